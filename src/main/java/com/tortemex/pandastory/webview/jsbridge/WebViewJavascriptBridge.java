/*
 * Exposes one JavaScript-callable method that parses a JSON string into H5CallBackData with Gson
 * and forwards its action and object to the callback given at construction. Empty input is logged
 * and dropped, the literal "undefined" is dropped silently, and parse failures are logged.
 */
package com.tortemex.pandastory.webview.jsbridge;

import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

public class WebViewJavascriptBridge {
    private static final String TAG = "WebViewJavascriptBridge";

    private WebViewJsBridgeInterface mCallBack;
    public WebViewJavascriptBridge(WebViewJsBridgeInterface callback) {
        this.mCallBack = callback;
    }

    /**
     * Runs on the thread WebView uses for JavaScript calls, not necessarily the main thread, so
     * the callback must handle threading itself.
     */
    @JavascriptInterface
    public void H5CallBack(String json) {
        if(TextUtils.isEmpty(json)) {
            Log.e(TAG, "H5CallBack json is null");
            return;
        }
        if("undefined".equals(json)) {
            return;
        }
        try {
            // Any exception is caught and only its message is logged. This covers malformed JSON,
            // a JSON null that yields a null data object, and exceptions thrown inside the
            // callback.
            H5CallBackData data = new Gson().fromJson(json, H5CallBackData.class);
            mCallBack.onH5CallBack(data.action, data.obj);
        } catch (Exception e) {
            Log.e(TAG, "" + e.getMessage());
        }
    }

    public interface WebViewJsBridgeInterface {
        void onH5CallBack(String action, JsonObject obj);
    }
}
