/*
 * Rating dialog that asks for a star score. It fills the window, and tapping the background or
 * Cancel dismisses it. OK stays disabled until the rating bar reports a score above zero. On OK, a
 * score above 0 and up to 4 first opens feedback through CommonUtils.feedBack; any score above
 * zero then shows a thank-you toast and dismisses. For example, 3.5 opens feedback, while 4.5 or 5
 * only shows the thanks.
 */
package com.calledex.clock.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.calledex.clock.R;
import com.calledex.clock.utils.CommonUtils;
import com.calledex.clock.utils.ToastHandler;

public class RateUsDialog extends Dialog implements View.OnClickListener {
    private RatingBar mRatingBar;
    private TextView mTvOk;

    public RateUsDialog(@Nullable Context context) {
        // Defaults to the transparent bottom dialog style.
        this(context, R.style.BottomDialogTransparentStyle);
    }

    public RateUsDialog(@Nullable Context context, int themeResId) {
        super(context, themeResId);
        init();
    }

    private void init() {
        // Must be called before setContentView to remove the title bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View contentView = LayoutInflater.from(getContext()).inflate(
                R.layout.layout_rate_us_dialog, null);
        setContentView(contentView);

        Window window = getWindow();
        if (window != null){
            // A full-window layout makes the root view cover the screen, so tapping outside the
            // content hits root.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setGravity(Gravity.CENTER);
        }
        mRatingBar = contentView.findViewById(R.id.rating_bar);
        mRatingBar.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float ratingCount) {
                mTvOk.setEnabled(ratingCount > 0);
            }
        });
        contentView.findViewById(R.id.root).setOnClickListener(this);
        contentView.findViewById(R.id.tv_cancel).setOnClickListener(this);
        mTvOk = contentView.findViewById(R.id.tv_ok);
        mTvOk.setOnClickListener(this);
        // Disabled until the rating listener sees a score above zero.
        mTvOk.setEnabled(false);

        setCancelable(true);// 手机返回键，取消
        setCanceledOnTouchOutside(true);// 点击外部，取消
    }

    /**
     * Builds the dialog, shows it at once, and returns it so the caller can dismiss it.
     */
    public static RateUsDialog show(Context context) {
        RateUsDialog rateUsDialog = new RateUsDialog(context);
        rateUsDialog.show();
        return rateUsDialog;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.root:
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_ok:
                float star = mRatingBar.getStar();
                // A zero score shows a prompt and keeps the dialog open.
                if (star == 0) {
                    ToastHandler.showMessage(R.string.rate_us_please_select_a_score);
                    return;
                }
                // Scores of 4 or lower lead to the feedback flow before the thank-you.
                if (star > 0 && star <= 4) {
                    CommonUtils.feedBack(getContext());
                }
                ToastHandler.showMessage(R.string.rate_us_thank_you_for_your_comments);
                dismiss();
                break;

        }
    }
}
