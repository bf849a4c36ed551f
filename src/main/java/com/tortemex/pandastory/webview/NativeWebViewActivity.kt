/*
 * Shows the intent's URL in an AIStoryWebView, falling back to Home_URL, with an optional title
 * and a close-after-login flag handed to the web view. Back presses walk the web history before
 * finishing. Messages from MainApplication.pendingMessage trigger reloads of the starting URL, and
 * reloadUrl lets callers do the same.
 */
package com.tortemex.pandastory.webview

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils

import com.tortemex.pandastory.MainApplication
import com.tortemex.pandastory.R
import com.tortemex.pandastory.activity.BaseActivity
import com.tortemex.pandastory.webview.jsbridge.AIStoryWebView
import com.tortemex.pandastory.webview.jsbridge.Home_URL
import com.tortemex.pandastory.webview.jsbridge.Logout_URL
import com.tortemex.pandastory.widget.TitleBar

class NativeWebViewActivity : BaseActivity() {
    /**
     * Null only until onCreate runs; afterwards it is always non-null, which the later !! uses
     * depend on.
     */
    private var myUrl: String? = null
    /**
     * Coalesced to an empty string, so setTitle is skipped when the title extra is missing.
     */
    private var title: String? = null
    private var closeAfterLogin = false

    private lateinit var titleBar: TitleBar

    companion object {
        const val EXTRA_URL = "url"
        const val EXTRA_TITLE = "title"
        const val EXTRA_CLOSE_AFTER_LOGIN = "close_after_login"
    }

    override fun onBackPressed() {
        // Returns to the previous page while the web view has history; the activity closes only
        // when there is none.
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            finish()
        }

    }


    private lateinit var webView: AIStoryWebView


    /**
     * Suppresses the lint warning raised by enabling JavaScript below.
     */
    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_x5_webview)
        hideActionBar()
        myUrl = intent.getStringExtra(EXTRA_URL)
        myUrl = myUrl ?: Home_URL
        title = intent.getStringExtra(EXTRA_TITLE)
        title = title ?: ""
        titleBar = findViewById(R.id.title_bar)
        titleBar.setBackVisible(true)
        if (!TextUtils.isEmpty(title)) {
            titleBar.setTitle(title)
        }

        webView = findViewById(R.id.webview)

        val settings = webView.settings

        // Set before the first load so the initial request already carries the app info appended
        // by buildUserAgent.
        settings.userAgentString = webView.buildUserAgent()
        settings.javaScriptEnabled = true

        // A missing extra counts as false.
        webView.setNeedCloseAfterLogin(intent.getBooleanExtra(EXTRA_CLOSE_AFTER_LOGIN,false))

        // loadUrlSync posts the load to the view, so it runs after this call returns rather than
        // inside it.
        webView.loadUrlSync(myUrl!!)

        // Tied to this activity's lifecycle. The root URL message reloads at once unless this
        // screen shows the root URL itself; the logout message reloads after 500 ms.
        MainApplication.pendingMessage.observe(this) {
            // Example: when myUrl equals Home_URL, the root message causes no reload; on any other
            // page it reloads myUrl, not Home_URL.
            if (Home_URL == it && Home_URL != myUrl) {
                webView.loadUrl(myUrl!!)
            } else if (Logout_URL == it) {
                webView.postDelayed({
                    webView.loadUrl(myUrl!!)
                }, 500)
            }
        }
    }

    /**
     * Reloads the URL the activity was started with, not whichever page the user has navigated to
     * since.
     */
    fun reloadUrl() {
        webView.loadUrlSync(myUrl!!)
    }
}
