/*
 * Displays the page named by the URL extra in a web view under a title bar, using the optional
 * title extra as heading. Back steps through the page history before closing, and the web view is
 * released when the screen is destroyed.
 */
package com.tortemex.pandastory.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.tortemex.pandastory.R;
import com.tortemex.pandastory.view.IfengWebViewBase;
import com.tortemex.pandastory.widget.TitleBar;
import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.sdk.WebView;

import analytics.Analytics;

public class WebViewActivity extends BaseActivity {
    public static final String URL_EXTRA = "URL";
    public static final String TITLE_EXTRA = "title";
    public static final String SHARE_EXTRA = "share";
    public static final String BACK_TO_MAIN_EXTRA = "BACK_TO_MAIN";

    private TitleBar titleBar;
    private IfengWebViewBase webView;
    private String title;

    /**
     * Back first moves through the page's history; only when none is left does the screen close.
     */
    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        hideActionBar();
        String url = getIntent().getStringExtra(URL_EXTRA);
        // Without a URL the screen closes before any view is bound, so webView stays null and
        // onDestroy skips releasing it.
        if(TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        title = getIntent().getStringExtra(TITLE_EXTRA);
        titleBar = findViewById(R.id.title_bar);
        titleBar.setBackButtonVisible(true);
        if(!TextUtils.isEmpty(title)) {
            titleBar.setTitle(title);
        }
        webView = findViewById(R.id.webView);
        webView.setIfengWebViewListener(new IfengWebViewBase.IfengWebViewListener() {

            @Override
            public void onWebViewMessage(WebView webView, IfengWebViewBase.WebViewMessageType type, Object args) {

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                // Returning false lets the web view load every link itself.
                return false;
            }

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                return false;
            }
        });
        webView.loadUrl(url);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            webView.release();
            webView = null;
        }
    }

    /**
     * Page-time analytics pair this call with the one in onResume.
     */
    @Override
    protected void onPause() {
        super.onPause();
        Analytics.onPageEnd(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Analytics.onPageStart(this);
    }

}
