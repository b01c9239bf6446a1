/*
 * Shows a modal progress dialog with an optional message. The static showLoadingDialog helpers
 * build the dialog, set the message and the key listener, then show it and return it so the caller
 * can dismiss it. Key presses go first to the listener and then to the normal Dialog handling.
 */
package com.calledex.clock.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.calledex.clock.R;

/**
 * 加载框：进度圈和可选的提示文字，按键交给 OnKeyDownListener
 */
public class LoadingDialog extends Dialog {
    private TextView mTvMessage;
    private OnKeyDownListener mOnKeyDownListener;

    /**
     * The window feature is requested before setContentView, because Android rejects feature
     * requests once content is set. Touches outside the dialog do not cancel it.
     */
    public LoadingDialog(Context context) {
        super(context, R.style.CustomDialogStyle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_loading_dialog);
        mTvMessage = findViewById(R.id.tv_loading_message);
        setCanceledOnTouchOutside(false);
    }

    public static LoadingDialog showLoadingDialog(Context context, OnKeyDownListener listener) {
        // An empty message makes setMessage hide the text, leaving only the progress circle.
        return showLoadingDialog(context, "", listener);
    }

    public static LoadingDialog showLoadingDialog(Context context, int resId, OnKeyDownListener listener) {
        return showLoadingDialog(context, context.getString(resId), listener);
    }

    public static LoadingDialog showLoadingDialog(Context context, String message, OnKeyDownListener listener) {
        LoadingDialog dialog = new LoadingDialog(context);
        dialog.setMessage(message);
        dialog.setOnKeyDownListener(listener);
        dialog.show();
        return dialog;
    }

    public void setMessage(int resId) {
        setMessage(getContext().getString(resId));
    }

    /**
     * 空文字时隐藏提示
     */
    public void setMessage(String message) {
        mTvMessage.setText(message);
        mTvMessage.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
    }

    public void setOnKeyDownListener(OnKeyDownListener onKeyDownListener) {
        this.mOnKeyDownListener = onKeyDownListener;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The listener only observes the key; the event still goes to Dialog's own handling, so
        // keys such as back keep their default effect.
        if (mOnKeyDownListener != null) {
            mOnKeyDownListener.onLoadingDialogKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    public interface OnKeyDownListener {
        void onLoadingDialogKeyDown(int keyCode, KeyEvent event);
    }
}
