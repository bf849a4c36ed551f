/*
 * A web view from the Tencent X5 SDK that reports page-finished and title events through one
 * listener call tagged with WebViewMessageType. It also asks the same listener whether to handle a
 * link itself and whether to print a console line. Only one listener is held at a time, and
 * release clears it before destroying the view so no late event reaches a screen that has gone.
 */
package com.tortemex.pandastory.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebViewClient;

import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

/**
 * The app's plain web view: JavaScript on, page events, console lines and link loads handed to
 * the screen's listener; release() when the screen goes.
 */
public class IfengWebViewBase extends WebView {

    public enum WebViewMessageType { PAGE_FINISHED, RECEIVED_TITLE }

    public interface IfengWebViewListener {
        void onWebViewMessage(WebView webView, WebViewMessageType type, Object args);

        boolean shouldOverrideUrlLoading(WebView webView, String url);

        boolean onConsoleMessage(ConsoleMessage consoleMessage);
    }

    /**
     * Every callback reads this field; when it is null, events are dropped and links load in the
     * view.
     */
    private IfengWebViewListener listener;

    public IfengWebViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        // DOM storage is switched on alongside JavaScript, so pages that keep data in localStorage
        // work.
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
                // Returning false lets the view load the url itself, which happens when there is
                // no listener or the listener declines.
                return listener != null && listener.shouldOverrideUrlLoading(IfengWebViewBase.this, url);
            }

            @Override
            public void onPageFinished(android.webkit.WebView view, String url) {
                if (listener != null) listener.onWebViewMessage(IfengWebViewBase.this, WebViewMessageType.PAGE_FINISHED, url);
            }
        });
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(android.webkit.WebView view, String title) {
                if (listener != null) listener.onWebViewMessage(IfengWebViewBase.this, WebViewMessageType.RECEIVED_TITLE, title);
            }

            @Override
            public boolean onConsoleMessage(android.webkit.ConsoleMessage consoleMessage) {
                // Only the message text is passed on, wrapped in the SDK's ConsoleMessage; level,
                // source and line are not carried over.
                return listener != null && listener.onConsoleMessage(new ConsoleMessage(consoleMessage.message()));
            }
        });
    }

    public void setIfengWebViewListener(IfengWebViewListener listener) {
        this.listener = listener;
    }

    /** Stops loading and frees the page; the view is not used afterwards. */
    public void release() {
        listener = null;
        stopLoading();
        destroy();
    }
}
