/*
 * Shows the privacy notice screen with a start button. When initEventAndData runs, views are
 * looked up by id, two phrases in the tip text become tappable links that open WebViewActivity,
 * and the status bar is then coloured white. Pressing start opens ContainerActivity and finishes
 * this screen.
 */
package com.calledex.clock.ui.menu;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.calledex.clock.R;
import com.calledex.clock.base.BaseAppCompatActivity;
import com.calledex.clock.base.BasePresenter;
import com.calledex.clock.ui.WebViewActivity;
import com.calledex.clock.ui.container.ContainerActivity;
import com.calledex.clock.utils.BarUtils;

public class PrivacyPolicyActivity extends BaseAppCompatActivity {

    /**
     * Both views are found with findViewById in initPageView rather than through ButterKnife, so
     * they are null until then.
     */
    TextView mTvPrivacyPolicy;
    TextView tv_start;

    public static void start(Activity fromActivity) {
        Intent intent = new Intent(fromActivity, PrivacyPolicyActivity.class);
        fromActivity.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_privacy_policy;
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void initEventAndData(@androidx.annotation.Nullable Bundle savedInstanceState) {
        init();
        // The status bar colour is set after the views have been initialised.
        BarUtils.setStatusBarColor(this, getResources().getColor(R.color.colorWhite));
    }

    private void init() {
        initPageView();
    }

    private void initPageView() {
        mTvPrivacyPolicy = findViewById(R.id.tv_privacy_policy);
        tv_start = findViewById(R.id.tv_start);
        tv_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContainerActivity.start(PrivacyPolicyActivity.this);
                // Finishing removes this screen from the back stack, so pressing back in the
                // container does not return to the notice.
                finish();
            }
        });
        // This must run after mTvPrivacyPolicy is looked up, since it reads and replaces that
        // view's text.
        setPrivacyPolicyTip();
    }

    /**
     * 显示隐私政策和用户协议的文字提示
     */
    private void setPrivacyPolicyTip() {
        // Links only appear when the layout text contains the phrase strings exactly; if they are
        // missing, the text stays plain.
        String tipStr = mTvPrivacyPolicy.getText().toString();
        String userAgreement = getResources().getString(R.string.privacy_policy_tip_user_agreement);
        String privacyPolicy = getResources().getString(R.string.privacy_policy_tip_privacy_policy);
        SpannableString spannableString = new SpannableString(tipStr);

        // 用户协议部分
        int userAgreementIndex = tipStr.indexOf(userAgreement);
        // A value of -1 means the phrase was not found; only the first occurrence becomes a link.
        if (userAgreementIndex != -1) {
            ClickableSpan userAgreementSpan = new ClickableSpan() {
                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    // super applies the default link styling, such as the underline, and the
                    // colour is then overridden with the accent colour.
                    super.updateDrawState(ds);
                    // 设置字体颜色
                    ds.setColor(getResources().getColor(R.color.colorAccent));
                }

                @Override
                public void onClick(@androidx.annotation.NonNull View widget) {
                    WebViewActivity.start(PrivacyPolicyActivity.this, getResources().getString(R.string.privacy_policy_tip_user_agreement),
                            "https://firebasestorage.googleapis.com/v0/b/your-project-id.appspot.com/o/pp.html?alt=media&token=YOUR_DOWNLOAD_TOKEN");
                }
            };
            // The span covers [index, index + length). For example, a phrase at index 5 with
            // length 4 covers characters 5 to 8. EXCLUSIVE_EXCLUSIVE keeps text inserted at either
            // edge out of the link.
            spannableString.setSpan(userAgreementSpan, userAgreementIndex,
                    userAgreementIndex + userAgreement.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // 隐私政策部分
        int privacyPolicyIndex = tipStr.indexOf(privacyPolicy);
        if (privacyPolicyIndex != -1) {
            ClickableSpan privacyPolicySpan = new ClickableSpan() {
                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    // 设置字体颜色
                    ds.setColor(getResources().getColor(R.color.colorAccent));
                }

                @Override
                public void onClick(@androidx.annotation.NonNull View widget) {
                    // This title comes from privacy_policy rather than from the phrase resource
                    // used to locate the span.
                    WebViewActivity.start(PrivacyPolicyActivity.this, getResources().getString(R.string.privacy_policy),
                            "https://firebasestorage.googleapis.com/v0/b/your-project-id.appspot.com/o/pp.html?alt=media&token=YOUR_DOWNLOAD_TOKEN");
                }
            };
            spannableString.setSpan(privacyPolicySpan, privacyPolicyIndex,
                    privacyPolicyIndex + privacyPolicy.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        mTvPrivacyPolicy.setText(spannableString);
        // A transparent highlight avoids a coloured background flash when a link is pressed.
        mTvPrivacyPolicy.setHighlightColor(Color.TRANSPARENT);
        // Without LinkMovementMethod the ClickableSpans would be drawn but never receive touches.
        mTvPrivacyPolicy.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
