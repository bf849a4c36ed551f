/*
 * Lets a host receive WebView events and override console output and handling of non-web links.
 */
package com.tortemex.pandastory.webview.jsbridge

import android.webkit.ConsoleMessage
import android.webkit.WebView

interface OnWebViewListener {

    /**
     * The type of args depends on type: an Int for onProgressChanged, a String URL, title or
     * description for page events, and a Boolean for onOurHost.
     */
    fun onWebViewMessage(view: WebView, type: WebViewMessageType?, args: Any?)

    /*
     * @Description 控制台输出
     */
    fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean

    /**
     * 拦截转向
     */
    fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean
}
