package com.tortemex.pandastory.webview

import android.webkit.WebView

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.tortemex.pandastory.MainApplication
import com.tortemex.pandastory.util.AppUtils

import java.util.Locale

/**
 * Build a User-Agent string that appends app information to the WebView's current one so that
 * the server-side can perform additional operations according to the information.
 */
fun WebView.buildUserAgent(): String {
    val oldUserAgent = settings.userAgentString

    val context = MainApplication.getAppContext()

    val jsonObject = JsonObject()
    // App version name passed to server side.
    jsonObject.addProperty("appVersion", AppUtils.getVersionName())
    // App package name passed to server side.
    jsonObject.addProperty("packageName", context.packageName)
    //平台
    jsonObject.addProperty("platForm", "android")
    // Screen width passed to server side, always 0.
    jsonObject.addProperty("screenWidth", 0)
    // Screen height passed to server side, always 0.
    jsonObject.addProperty("screenHeight", 0)

    val uaString = Gson().toJson(jsonObject)
    // The result is the old agent, a space, then the JSON, e.g. "<old UA>
    // UAByPandaStory:{"appVersion":"…","packageName":"…","platForm":"android","screenWidth":0,"screenHeight":0}".
    return String.format(Locale.getDefault(), "%s UAByPandaStory:%s", oldUserAgent, uaString)
}

/** Make sure that WebView's loadUrl is called from main thread. */
fun WebView.loadUrlSync(url: String) {
    // post queues the load on the view's message queue, so it runs later even when called on the
    // main thread.
    post {
        loadUrlInternal(this, url)
    }
}

private fun loadUrlInternal(webView: WebView, url: String) {

    webView.loadUrl(url)

}
