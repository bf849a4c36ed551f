/*
 * Carries out navigation and data requests that the page raises through the bridge. It keeps the
 * context it was created with, and reload and close act only when that context is a
 * NativeWebViewActivity. It also keeps the view, through whose onAppCallBack user info is sent
 * back to the page.
 */
package com.tortemex.pandastory.webview.jsbridge

import android.content.Context
import android.os.Handler

import com.google.gson.JsonObject
import com.tortemex.pandastory.util.ActivityNavigator
import com.tortemex.pandastory.webview.NativeWebViewActivity

/*
  WebView 的Presenter层，主要提供的一些常用页面跳转的方法

 */
class WebViewPresenter : IWebViewInterface {

    private var mContext: Context? = null
    private var mView: IWebViewInterface.View? = null

    constructor(context: Context, view: IWebViewInterface.View?) {
        this.mContext = context
        this.mView = view
    }

    /**
     * 登录后
     */
    override fun afterLogin() {
        if (mContext is NativeWebViewActivity) {
            (mContext as NativeWebViewActivity).reloadUrl()
        }
    }

    /**
     * 关闭 WebView
     */
    override fun close() {
        if (mContext is NativeWebViewActivity) {
            (mContext as NativeWebViewActivity).finish()
        }
    }

    /**
     * 跳转到指定 tab
     * @param obj
     */
    override fun jumpToTab(obj: JsonObject?) {
        if (obj == null) return
        var tabId = -1
        try {
            // A missing tabId makes get return null and asInt throw, and a non-numeric value
            // throws as well. Both are swallowed and leave -1, so the request is dropped. Example:
            // {"tabId": 2} opens tab 2, while {"tabId": "x"} does nothing.
            tabId = obj.get("tabId").asInt
        } catch (e: Exception) {
        }
        if (tabId < 0) return
        // 切换tab 并关闭当前页面
        if (mContext is NativeWebViewActivity) {
            (mContext as NativeWebViewActivity).finish()
        }
        // The host activity is finished first, and the tab opens 100 ms later through the stored
        // context. The no-argument Handler binds to the calling thread's Looper.
        Handler().postDelayed(
            Runnable {
                val context = mContext
                if (context != null) {
                    ActivityNavigator.openMainTab(context,tabId)
                }
            }, 100
        )
    }


    /**
     * 获取用户信息并回调
     * @param obj
     */
    override fun getUserInfo(obj: JsonObject?) {
        // The obj argument is ignored. The reply carries the current user info, or an empty obj
        // when none is held.
        mView?.onAppCallBack(AppCallBackManager.getUserInfo())
    }


}
