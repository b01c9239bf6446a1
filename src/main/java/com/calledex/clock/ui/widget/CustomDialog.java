/*
 * Builder assembles a dialog from a fixed layout with an optional message, an optional
 * cancel-style button and an optional list. Any part left unset is hidden rather than shown empty.
 * The dialog uses the CustomDialogStyle theme, has no title bar, and can be cancelled by the back
 * key or a touch outside.
 */
package com.calledex.clock.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calledex.clock.R;

/**
 * 标题、列表和取消按钮组成的对话框
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        private final Context mContext;
        /**
         * These are resource ids, and 0 means unset, because a valid resource id is never 0.
         */
        private int mMessageResId;
        private int mNegativeTextResId;
        private DialogInterface.OnClickListener mNegativeListener;
        private RecyclerView.Adapter mRvAdapter;

        public Builder(Context context) {
            this.mContext = context;
        }

        public Builder setMessage(int messageResId) {
            this.mMessageResId = messageResId;
            return this;
        }

        public Builder setNegativeButton(int textResId, DialogInterface.OnClickListener listener) {
            this.mNegativeTextResId = textResId;
            this.mNegativeListener = listener;
            return this;
        }

        public Builder setRvAdapter(RecyclerView.Adapter adapter) {
            this.mRvAdapter = adapter;
            return this;
        }

        public CustomDialog create() {
            final CustomDialog dialog = new CustomDialog(mContext, R.style.CustomDialogStyle);
            // This must come before setContentView; the platform rejects window features requested
            // after content has been added.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            View layout = LayoutInflater.from(mContext).inflate(R.layout.layout_custom_dialog, null);
            TextView tvMessage = layout.findViewById(R.id.tv_dialog_message);
            if (mMessageResId != 0) {
                tvMessage.setText(mMessageResId);
            } else {
                tvMessage.setVisibility(View.GONE);
            }
            TextView tvNegative = layout.findViewById(R.id.tv_dialog_negative);
            if (mNegativeTextResId != 0) {
                tvNegative.setText(mNegativeTextResId);
                // When a listener is set, the dialog is not dismissed automatically: the listener
                // gets the dialog and BUTTON_NEGATIVE and must dismiss it itself. With no
                // listener, a tap just dismisses.
                tvNegative.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mNegativeListener != null) {
                            mNegativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                        } else {
                            dialog.dismiss();
                        }
                    }
                });
            } else {
                tvNegative.setVisibility(View.GONE);
            }
            RecyclerView rv = layout.findViewById(R.id.rv_dialog_list);
            if (mRvAdapter != null) {
                // Without a layout manager the RecyclerView lays out no rows, so a vertical one is
                // set before the adapter.
                rv.setLayoutManager(new LinearLayoutManager(mContext));
                rv.setAdapter(mRvAdapter);
            } else {
                rv.setVisibility(View.GONE);
            }
            dialog.setContentView(layout);
            // The back key and outside taps close the dialog without calling the negative
            // listener.
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            return dialog;
        }
    }
}
