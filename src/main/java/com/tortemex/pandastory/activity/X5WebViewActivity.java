/*
 * Displays the URL from the "url" extra in an X5WebView, with a title bar showing the "title"
 * extra or, if that is empty, a logo. File uploads requested by the page are turned into a system
 * ACTION_GET_CONTENT chooser. openFileChooser keeps the page's callback. onActivityResult routes
 * request code 1000 to handleFileChooserResult, which delivers the chosen URI (or null) and clears
 * the callback. Downloads are handed to whatever app can VIEW the URL, and back walks the web
 * history before closing.
 */
package com.tortemex.pandastory.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.tortemex.pandastory.R;
import com.tortemex.pandastory.widget.TitleBar;
import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.tbs.X5WebView;

/**
 * JavaScript is enabled inside X5WebView rather than in this class.
 */
@SuppressLint({"SetJavaScriptEnabled"})
public class X5WebViewActivity extends BaseActivity implements DownloadListener, View.OnClickListener {
    // Intent extra keys; onCreate reads the same literal strings "title" and "url".
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_URL = "url";
    private TitleBar titleBar;
    private String title;
    private String url;
    private X5WebView webView;
    private static Activity currentActivity;
    // Request code used to match the chooser result in onActivityResult.
    private final int fileChooserRequestCode = 1000;
    // The page's pending upload callback; at most one is outstanding at a time.
    private ValueCallback<Uri[]> filePathCallback;

    private void openFileChooser(ValueCallback<Uri[]> uploadFile, WebChromeClient.FileChooserParams params) {

        // A previous request still waiting is answered with null first, so the page is not left
        // blocked on it.
        if (filePathCallback != null) {
            filePathCallback.onReceiveValue(null);
        }
        filePathCallback = uploadFile;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        if (params != null && params.getAcceptTypes() != null && params.getAcceptTypes().length > 0) {
            intent.setType(params.getAcceptTypes()[0]);
        } else {
            intent.setType("*/*");
        }
        startActivityForResult(Intent.createChooser(intent, "File Chooser"), fileChooserRequestCode);
    }

    private void handleFileChooserResult(int resultCode, Intent data) {
        // A result that arrives with no pending request is ignored.
        if (filePathCallback == null) {
            return;
        }
        Uri[] uri;
        // A cancelled chooser or a missing Intent resolves the page's request with null. Otherwise
        // only data.getData() is passed back, as a one-element array.
        if (resultCode == Activity.RESULT_OK && data != null) {
            Uri dataUri = data.getData();
            uri = new Uri[]{dataUri};
            filePathCallback.onReceiveValue(uri);
        } else {
            filePathCallback.onReceiveValue(null);
        }

        // Cleared so that a later openFileChooser does not send null to an already answered
        // callback.
        filePathCallback = null;
    }




    public X5WebViewActivity() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes are left to the superclass.
        if (requestCode == fileChooserRequestCode) {
            handleFileChooserResult(resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // Navigates back through the web history first and closes the activity only when no
        // history remains.
        if (this.webView.canGoBack()) {
            this.webView.goBack();
        } else {
            this.finish();
        }
    }

    public void onClick(View v) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_web_view_x5);
        this.hideActionBar();
        // The URL is read into a local variable and passed straight to loadUrl.
        String url = this.getIntent().getStringExtra("url");
        // With an empty or missing URL, the activity closes at once and webView stays null, which
        // is why onDestroy checks it.
        if (TextUtils.isEmpty(url)) {
            this.finish();
        } else {
            this.title = this.getIntent().getStringExtra("title");
            this.titleBar = findViewById(R.id.title_bar);
            this.titleBar.setBackVisible(true);
            if (!TextUtils.isEmpty(this.title)) {
                this.titleBar.setTitleText(this.title);
            } else {
                // The logo replaces the text title when no title extra is given.
                this.titleBar.setTitleImage(R.mipmap.action_bar_logo_icon);
            }

            this.webView = this.findViewById(R.id.activity_web_view_x5);
            // Connects the web view's chooser requests to openFileChooser.
            this.webView.setImageChooser(new FileChooserCallback() {
                @Override
                public void openChooser(ValueCallback<Uri[]> uploadFile, WebChromeClient.FileChooserParams params) {
                    openFileChooser(uploadFile, params);
                }
            });

            // Returning false from both callbacks leaves console messages and URL loading to the
            // web view's default handling.
            this.webView.setOnWebViewListener(new X5WebView.OnWebViewListener() {
                public void onWebViewMessage(WebView wv, X5WebView.WebViewMessageType type, Object message) {
                }

                public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                    return false;
                }

                public boolean shouldOverrideUrlLoading(WebView wv, String url) {
                    return false;
                }
            });
            // This activity receives download events through onDownloadStart.
            this.webView.setDownloadListener(this);
            this.webView.loadUrl(url);

        }
    }

    protected void onDestroy() {
        super.onDestroy();
        // Destroying and nulling the view releases it; the null check covers the early-finish
        // path.
        if (this.webView != null) {
            this.webView.destroy();
            this.webView = null;
        }

    }

    // Only the URL is used; the user agent, headers, MIME type and length are ignored.
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            // When no app can handle the view intent, the exception is swallowed and nothing
            // happens.
            this.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No app on the device can handle this download.
        }
    }

    public static Activity getCurrentActivity() {
        return currentActivity;
    }

    // Lets the web view hand file-chooser requests back to this activity.
    public interface FileChooserCallback {
        void openChooser(ValueCallback<Uri[]> uploadFile, WebChromeClient.FileChooserParams params);
    }
}
