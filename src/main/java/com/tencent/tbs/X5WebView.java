/*
 * Wraps a web view so page, title, console and link events reach one optional listener, and
 * file-chooser requests reach one optional image chooser. The constructor turns on JavaScript and
 * DOM storage and installs a WebViewClient and a WebChromeClient. Their callbacks read the
 * listener and imageChooser fields when each event fires, so the setters may be called after
 * construction, and a later call replaces the earlier target. With no listener, events are dropped
 * and link loads go ahead normally.
 */
package com.tencent.tbs;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.WebViewClient;

import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tortemex.pandastory.activity.X5WebViewActivity;

/**
 * The app's X5 web view: JavaScript on, page events, console lines and link loads handed to the
 * screen's listener, file choosers to the screen's image chooser.
 */
public class X5WebView extends WebView {

    public enum WebViewMessageType { PAGE_STARTED, PAGE_FINISHED, RECEIVED_TITLE }

    public interface OnWebViewListener {
        void onWebViewMessage(WebView webView, WebViewMessageType type, Object message);

        boolean onConsoleMessage(ConsoleMessage consoleMessage);

        boolean shouldOverrideUrlLoading(WebView webView, String url);
    }

    private OnWebViewListener listener;
    private X5WebViewActivity.FileChooserCallback imageChooser;

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
                // With no listener this returns false, so the view loads the url itself; the
                // listener gets this X5WebView rather than the platform view passed in.
                return listener != null && listener.shouldOverrideUrlLoading(X5WebView.this, url);
            }

            @Override
            public void onPageStarted(android.webkit.WebView view, String url, Bitmap favicon) {
                message(WebViewMessageType.PAGE_STARTED, url);
            }

            @Override
            public void onPageFinished(android.webkit.WebView view, String url) {
                message(WebViewMessageType.PAGE_FINISHED, url);
            }
        });
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(android.webkit.WebView view, String title) {
                message(WebViewMessageType.RECEIVED_TITLE, title);
            }

            @Override
            public boolean onConsoleMessage(android.webkit.ConsoleMessage consoleMessage) {
                // Only the message text is carried into the new ConsoleMessage; returning false
                // with no listener leaves the default console handling in place.
                return listener != null && listener.onConsoleMessage(new ConsoleMessage(consoleMessage.message()));
            }

            @Override
            public boolean onShowFileChooser(android.webkit.WebView view, android.webkit.ValueCallback<Uri[]> callback,
                                             android.webkit.WebChromeClient.FileChooserParams params) {
                // False tells the view that no chooser was shown, so the page's file input gets no
                // result.
                if (imageChooser == null) {
                    return false;
                }
                // The chooser sees only the accept types, and the method reference passes its
                // result straight to the page's callback; after returning true, the page waits for
                // that callback to be called.
                imageChooser.openChooser(callback::onReceiveValue, new WebChromeClient.FileChooserParams() {
                    @Override
                    public String[] getAcceptTypes() {
                        return params.getAcceptTypes();
                    }
                });
                return true;
            }
        });
    }

    /**
     * The page-started, page-finished and title callbacks all go through here, so a null listener
     * drops all three the same way.
     */
    private void message(WebViewMessageType type, Object message) {
        if (listener != null) {
            listener.onWebViewMessage(this, type, message);
        }
    }

    public void setOnWebViewListener(OnWebViewListener listener) {
        this.listener = listener;
    }

    public void setImageChooser(X5WebViewActivity.FileChooserCallback imageChooser) {
        this.imageChooser = imageChooser;
    }
}
