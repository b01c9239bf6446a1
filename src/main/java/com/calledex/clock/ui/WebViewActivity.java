/*
 * Shows one of three bundled HTML pages in a WebView under a title passed in by the caller. start
 * puts the title and URL into the intent. The base activity's initEventAndData then sets up the
 * WebView, reads the extras and picks the page, in that order. The page is chosen by the title
 * alone: the privacy policy title loads ys.html, or ysmz.html on Meizu devices, and any other
 * title loads xy.html. Links followed inside a page load in the same WebView.
 */
package com.calledex.clock.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.calledex.clock.ClockApplication;
import com.calledex.clock.R;
import com.calledex.clock.base.BaseAppCompatActivity;
import com.calledex.clock.base.BasePresenter;
import com.calledex.clock.utils.CommonUtils;

public class WebViewActivity extends BaseAppCompatActivity {
    private String title;
    private String url;

    /**
     * 网页
     */
    @BindView(R.id.web_view)
    WebView mWebView;

    /**
     * These extra keys must match the ones getData reads.
     */
    public static void start(Activity preActivity, String title, String url) {
        Intent intent = new Intent(preActivity, WebViewActivity.class);
        intent.putExtra("common_extra_key_web_title", title);
        intent.putExtra("common_extra_key_web_url", url);
        preActivity.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_web_view;
    }


    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        init();
    }

    private void init() {
        // Order matters: initPageView sets a placeholder title, getData fills in the real title,
        // and setView then replaces the placeholder with it.
        initPageView();
        getData();
        setView();
    }

    private void setView() {
        // If the intent carried no title, title stays null, so the bar shows empty text and
        // xy.html is loaded.
        mBaseTvTitle.setText(title);
        if ("隐私政策".equals(title)) {
            if (Build.MANUFACTURER.equalsIgnoreCase("Meizu")) {
                mWebView.loadUrl("file:////android_asset/ysmz.html");
            } else {
                mWebView.loadUrl("file:////android_asset/ys.html");
            }
        } else {
            mWebView.loadUrl("file:////android_asset/xy.html");
        }

    }

    private void getData() {
        Intent intent = getIntent();
        if (intent != null) {
            title = intent.getStringExtra("common_extra_key_web_title");
            url = intent.getStringExtra("common_extra_key_web_url");
        }
    }

    private void initPageView() {
        mBaseTvTitle.setText(R.string.ringtone_list_title);
        mBaseAbl.setVisibility(View.VISIBLE);

        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setUseWideViewPort(true);
        // The suffix from getUserAgentSuffix is appended to the WebView's default user agent, so
        // pages can see the app name and version name.
        webSettings.setUserAgentString(webSettings.getUserAgentString() + getUserAgentSuffix());
        // 支持缩放，适配到当前屏幕
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setLoadWithOverviewMode(true);

        // createInstance must run before CookieSyncManager.getInstance, which throws otherwise.
        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        CookieSyncManager.getInstance().sync();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Loading the URL here and returning true keeps navigation inside this WebView
                // instead of passing it to another app.
                view.loadUrl(request.getUrl().toString());
                return true;
            }
        });
    }

    public static String getUserAgentSuffix() {
        return "Cuckoo Clock_android/" + CommonUtils.getVersionName(ClockApplication.getInstance());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != mWebView) {
            // Passing true also deletes the disk cache; destroy and nulling the field then release
            // the view once the activity is gone.
            mWebView.clearCache(true);
            mWebView.destroy();
            mWebView = null;
        }
    }
}
