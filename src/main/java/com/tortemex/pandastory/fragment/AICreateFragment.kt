/*
 * Shows the create page in an AIStoryWebView that is loaded when the view is built and reloaded
 * whenever the app-wide pending message equals the home or logout address. The host can call
 * handleBackPress to step back through web history before leaving, and reloadAndScroll to reload
 * the page and then nudge it. webView is lateinit and assigned only in onCreateView, so both
 * public methods must be called only after the view exists.
 */
package com.tortemex.pandastory.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.tortemex.pandastory.MainApplication
import com.tortemex.pandastory.R
import com.tortemex.pandastory.webview.loadUrlSync
import com.tortemex.pandastory.webview.jsbridge.AIStoryWebView
import com.tortemex.pandastory.webview.jsbridge.Create_URL
import com.tortemex.pandastory.webview.jsbridge.Home_URL
import com.tortemex.pandastory.webview.jsbridge.Logout_URL
import com.tortemex.pandastory.webview.jsbridge.Mine_URL

class AICreateFragment : Fragment() {
    private lateinit var webView: AIStoryWebView

    companion object {
        const val CREATE_URL = Create_URL
        const val MINE_URL = Mine_URL
        const val HOME_URL = Home_URL
        const val LOGOUT_URL = Logout_URL
    }

    /**
     * Returns true when the web view consumed the back press by going back one page, false when it
     * has no history, so the caller can handle it.
     */
    fun handleBackPress(): Boolean {
        if (webView.canGoBack()) {
            webView.goBack()
            return true
        }
        return false
    }

    fun reloadAndScroll() {
        // Both tasks go on the web view's queue: the reload runs after 50 ms and the scroll after
        // 500 ms, so the scroll lands on the freshly loaded page.
        webView.postDelayed({ loadCreateUrl(webView) }, 50)
        webView.postDelayed({ nudgeScroll(this@AICreateFragment) }, 500)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val inflate: View = inflater.inflate(R.layout.fragment_ai_create, null)
        webView = inflate.findViewById(R.id.webview)
        webView.loadUrlSync(CREATE_URL)
        // The observer is registered only while attached to an activity; with no activity, home
        // and logout messages never trigger a reload.
        activity?.let {
            // Bound to the view's lifecycle, so each view has one observer, removed with the view.
            MainApplication.pendingMessage.observe(viewLifecycleOwner) { msg ->
                if (msg == HOME_URL || msg == LOGOUT_URL) {
                    reloadAndScroll()
                }
            }
        }
        return inflate
    }

    // Scrolls the web view by one pixel after the page has been reloaded
    private fun nudgeScroll(fragment: AICreateFragment) {
        fragment.webView.scrollBy(0, 1)
    }

    private fun loadCreateUrl(view: AIStoryWebView) {
        view.loadUrl(CREATE_URL)
    }

}
