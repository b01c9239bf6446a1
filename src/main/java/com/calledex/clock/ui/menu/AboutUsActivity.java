/*
 * Shows the about screen. When initEventAndData runs, it reveals the title bar inherited from the
 * base activity, fills in the version line, and turns two phrases of the policy tip text into
 * tappable links. Each link, like a tap on the whole tip view, opens WebViewActivity with a title
 * string and a web address. No presenter backs this screen.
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
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.calledex.clock.ClockApplication;
import com.calledex.clock.R;
import com.calledex.clock.base.BaseAppCompatActivity;
import com.calledex.clock.base.BasePresenter;
import com.calledex.clock.ui.WebViewActivity;
import com.calledex.clock.utils.CommonUtils;

public class AboutUsActivity extends BaseAppCompatActivity {

    /**
     * ButterKnife binds this from the layout; it shows the formatted version line.
     */
    @BindView(R.id.tv_version_name)
    TextView mTvVersionName;
    /**
     * Holds the tip text whose phrases become links; a tap on the view itself is handled by
     * clickPrivacyPolicy.
     */
    @BindView(R.id.tv_privacy_policy)
    TextView mTvPrivacyPolicy;

    /**
     * Starts this screen from the given activity with an explicit intent that carries no extras.
     */
    public static void start(Activity fromActivity) {
        Intent intent = new Intent(fromActivity, AboutUsActivity.class);
        fromActivity.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_about_us;
    }

    @Override
    protected BasePresenter getPresenter() {
        // Returning null means no presenter is attached to this screen.
        return null;
    }

    @Override
    protected void initEventAndData(@Nullable Bundle savedInstanceState) {
        initPageView();
    }

    private void initPageView() {
        // The title bar and its title view belong to the base activity, so this screen only fills
        // them in.
        mBaseAbl.setVisibility(View.VISIBLE);
        mBaseTvTitle.setText(R.string.main_menu_about_us_title);
        // The format string takes one argument, the version name that CommonUtils reads for the
        // application instance.
        mTvVersionName.setText(getResources().getString(R.string.main_menu_version_name,
                CommonUtils.getVersionName(ClockApplication.getInstance())));
        // This must run after the layout text exists, because the link spans are built from the
        // text already in the view.
        setPrivacyPolicyTip();
    }

    /**
     * 显示隐私政策和用户协议的文字提示
     */
    private void setPrivacyPolicyTip() {
        // Links only appear if this layout text contains the two phrase resources exactly as
        // written; otherwise indexOf finds nothing.
        String tipStr = mTvPrivacyPolicy.getText().toString();
        String userAgreement = getResources().getString(R.string.privacy_policy_tip_user_agreement);
        String privacyPolicy = getResources().getString(R.string.privacy_policy_tip_privacy_policy);
        SpannableString spannableString = new SpannableString(tipStr);

        // 用户协议部分
        int userAgreementIndex = tipStr.indexOf(userAgreement);
        // indexOf returns the first match only, and -1 when the phrase is absent, in which case
        // the text stays plain.
        if (userAgreementIndex != -1) {
            ClickableSpan userAgreementSpan = new ClickableSpan() {
                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    // super applies the default link styling, such as the underline, and the
                    // colour is then replaced with the accent colour.
                    super.updateDrawState(ds);
                    // 设置字体颜色
                    ds.setColor(getResources().getColor(R.color.colorAccent));
                }

                @Override
                public void onClick(@androidx.annotation.NonNull View widget) {
                    WebViewActivity.start(AboutUsActivity.this, getResources().getString(R.string.privacy_policy_tip_user_agreement),
                            "https://firebasestorage.googleapis.com/v0/b/your-project-id.appspot.com/o/pp.html?alt=media&token=YOUR_DOWNLOAD_TOKEN");
                }
            };
            // The span covers [index, index + length). For example, a phrase at index 10 with
            // length 4 covers characters 10 to 13. EXCLUSIVE_EXCLUSIVE keeps text inserted at
            // either edge out of the link.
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
                    // This page title comes from privacy_policy, not from the tip phrase resource
                    // used to find the span.
                    WebViewActivity.start(AboutUsActivity.this, getResources().getString(R.string.privacy_policy),
                            "https://firebasestorage.googleapis.com/v0/b/your-project-id.appspot.com/o/pp.html?alt=media&token=YOUR_DOWNLOAD_TOKEN");
                }
            };
            spannableString.setSpan(privacyPolicySpan, privacyPolicyIndex,
                    privacyPolicyIndex + privacyPolicy.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        mTvPrivacyPolicy.setText(spannableString);
        // A transparent highlight stops a pressed link from being painted with a coloured
        // background.
        mTvPrivacyPolicy.setHighlightColor(Color.TRANSPARENT);
        // LinkMovementMethod routes touches to the ClickableSpans; without it the spans are drawn
        // but never receive clicks.
        mTvPrivacyPolicy.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * This opens the same page as the links, titled with the privacy policy tip phrase.
     */
    @OnClick(R.id.tv_privacy_policy)
    public void clickPrivacyPolicy(View view) {
        WebViewActivity.start(AboutUsActivity.this, getResources().getString(R.string.privacy_policy_tip_privacy_policy),
                "https://firebasestorage.googleapis.com/v0/b/your-project-id.appspot.com/o/pp.html?alt=media&token=YOUR_DOWNLOAD_TOKEN");
    }
}
