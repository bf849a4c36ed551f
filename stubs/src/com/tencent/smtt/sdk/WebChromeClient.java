// Stand-in for the Tencent X5 (TBS) SDK's com.tencent.smtt.sdk.WebChromeClient: Android's own,
// with the file chooser's parameters as X5 hands them on.
package com.tencent.smtt.sdk;

public class WebChromeClient extends android.webkit.WebChromeClient {

    public abstract static class FileChooserParams {
        public abstract String[] getAcceptTypes();
    }
}
