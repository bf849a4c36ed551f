/*
 * Builds a WebView that hosts the story web pages and links them to native code in both
 * directions. Construction applies settings, installs a chrome client and a page client, then
 * registers a JavaScript bridge and a WebViewPresenter. Page events go to the optional
 * OnWebViewListener as WebViewMessageType messages. Pages call in through onH5CallBack, which
 * dispatches on the action name, and replies go back out through callAppCallBack as a javascript:
 * URL. When certain pages finish loading, injected scripts remove chosen elements, and two request
 * URLs are relayed to MainApplication.pendingMessage.
 */
package com.tortemex.pandastory.webview.jsbridge

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Log
import android.webkit.ConsoleMessage
import android.webkit.DownloadListener
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.lifecycle.ViewModelProvider

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.tortemex.pandastory.MainApplication
import com.tortemex.pandastory.aistory.GlobalGetUserInfoViewModel
import com.tortemex.pandastory.aistory.account.UserToken
import com.tortemex.pandastory.util.ChannelUtils
import com.tortemex.pandastory.webview.buildUserAgent
import com.tortemex.pandastory.webview.loadUrlSync

/**
 * Also serves as its own DownloadListener and as the view side of WebViewPresenter, so presenter
 * replies arrive in onAppCallBack.
 */
class AIStoryWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    WebView(context, attrs), WebViewJavascriptBridge.WebViewJsBridgeInterface, IWebViewInterface.View, DownloadListener {


    /**
     * May be called at any time after construction. Until then mListener is null and every
     * callback skips forwarding.
     */
    fun setOnWebViewListener(mListener: OnWebViewListener?) {
        this.mListener = mListener
    }

    /**
     * Keep this declaration above the init block. Kotlin runs property initializers and init
     * blocks in source order, so an "= null" placed after init would wipe the presenter that
     * setWebViewJavascriptBridge creates.
     */
    private var mWebViewPresenter: WebViewPresenter? = null

    private var mListener: OnWebViewListener? = null

    init {
        init()
    }


    /**
     * Runs from the constructor, before any URL is loaded.
     */
    private fun init() {
        // webview 配置
        initWebViewSettings()

        initWebViewClient()

        setWebViewJavascriptBridge()

    }


    private fun initWebViewClient() {
        // 添加下载监听
        this.setDownloadListener(this)

        //浏览器具备处理各种通知、请求事件的能力，如：处理javaScript的对话框、网站图标、网页标题等
        webChromeClient = object : WebChromeClient() {
            // Returning true marks the message as handled and skips super. Only a listener that
            // returns true suppresses the default handling.
            override fun onConsoleMessage(cm: ConsoleMessage?): Boolean {
                //优先 监听回调
                if (mListener != null && mListener?.onConsoleMessage(cm) == true) {
                    return true;
                }
                //默认返回值
                return super.onConsoleMessage(cm)
            }

            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                if (mListener != null) {
                    mListener!!.onWebViewMessage(
                        view!!,
                        WebViewMessageType.onProgressChanged,
                        newProgress
                    )
                }
            }

            override fun onReceivedTitle(view: WebView?, title: String) {
                super.onReceivedTitle(view, title)
                // onReceivedHttpError is only delivered from API 23, so older versions look for
                // error words in the title instead. For example, a title of "Error 500" matches.
                // The check is case-sensitive.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    if (title.contains("404") || title.contains("500") || title.contains("Error")) {
                        errorPage();
                    }
                }

                if (mListener != null) {
                    mListener!!.onWebViewMessage(
                        view!!,
                        WebViewMessageType.onReceivedTitle,
                        title
                    )
                }
            }
        }

        webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                //会调用多少次 (如果有重定向 会调用多次)
                Log.d("WebURL_Finished", url!!)

                super.onPageFinished(view, url)
                if (view != null && mListener != null) {
                    mListener?.onWebViewMessage(
                        view,
                        WebViewMessageType.onPageFinished,
                        url
                    );
                }
                // 隐藏创作页左上角控制按钮
                if (view != null && Create_URL.equals(url, true)) {
                    // removeLeftFixButton must run first. It defines the page-global
                    // removeElementsByClass, which the removeVoice and removeBanner scripts call.
                    // The URL is compared whole, ignoring case, so a query string or fragment
                    // skips this cleanup.
                    removeLeftFixButton(view)
                    removeVoice(view)
                    removeBanner(view)
                    removeBottomView(view)
                }
                // 隐藏我的页底部引导
                if (view != null && Mine_URL.equals(url, true)) {
                    // Only removeBottomView is needed here, and it does not depend on
                    // removeElementsByClass.
                    removeBottomView(view)
                }
            }

            override fun onPageStarted(view: WebView?, url: String, favicon: Bitmap?) {
                //开始加载
                Log.d("WebURL_Started", url)
                super.onPageStarted(view, url, favicon)
                if (mListener != null) {
                    mListener!!.onWebViewMessage(
                        view!!,
                        WebViewMessageType.onPageStarted,
                        url
                    );
                }

                // onPageStarted has already been forwarded by this point, so the listener still
                // sees an empty URL but gets no onOurHost message for it.
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                //是否为我们自己的 host
                val index = url.indexOf("storyhost", 0, false);
                val isOurHost = index in 0..29
                if (mListener != null) {
                    mListener!!.onWebViewMessage(
                        view!!,
                        WebViewMessageType.onOurHost,
                        isOurHost
                    );
                }
            }

            override fun onReceivedError(
                view: WebView?,
                errorCode: Int,
                description: String?,
                failingUrl: String?
            ) {
                super.onReceivedError(view, errorCode, description, failingUrl)
                // Only these four failure codes call errorPage. Others, such as ERROR_BAD_URL, are
                // only passed on to the listener.
                if (errorCode == ERROR_TIMEOUT || errorCode == ERROR_CONNECT || errorCode == ERROR_HOST_LOOKUP || errorCode == ERROR_UNKNOWN) {
                    errorPage();
                }
                if (view != null && mListener != null) {
                    mListener?.onWebViewMessage(
                        view,
                        WebViewMessageType.onReceivedError,
                        description
                    );
                }
            }

            @TargetApi(Build.VERSION_CODES.M)
            override fun onReceivedHttpError(
                view: WebView?,
                request: WebResourceRequest?,
                errorResponse: WebResourceResponse
            ) {
                super.onReceivedHttpError(view, request, errorResponse)
                // android6.0以上执行
                val statusCode = errorResponse.statusCode
                // Other statuses, such as 403 or 503, do not call errorPage.
                if (404 == statusCode || 500 == statusCode) {
                    errorPage();
                }
            }

            override fun onReceivedSslError(
                view: WebView?,
                handler: SslErrorHandler,
                error: SslError?
            ) {
                // The dialog is built on the view's context, and each button settles the handler
                // by proceeding or cancelling. Without a view, the request is cancelled at once.
                if (view != null) {
                    val builder: AlertDialog.Builder = AlertDialog.Builder(view.context)
                    builder.setMessage("SSL认证失败，是否继续访问？")
                    builder.setPositiveButton(
                        "确认"
                    ) { dialog, which ->
                        handler.proceed() //接受证书
                    }
                    builder.setNegativeButton(
                        "取消"
                    ) { dialog, which -> handler.cancel() } // Android默认的处理方式
                    val dialog: AlertDialog = builder.create()
                    dialog.show()
                } else {
                    handler.cancel()
                }
            }

            override fun shouldInterceptRequest(
                view: WebView,
                request: WebResourceRequest
            ): WebResourceResponse? {
                Log.d("shouldInterceptRequest", request.url.toString())

                // WebView calls this method off the main thread, which is why postValue is used
                // rather than setValue. Matching is on the full URL string, so Home_URL only
                // matches with its trailing slash and no query.
                if (Home_URL == request.url.toString()) {
                    MainApplication.pendingMessage.postValue(Home_URL)
                }
                if (Logout_URL == request.url.toString()) {
                    MainApplication.pendingMessage.postValue(Logout_URL)
                }
                return super.shouldInterceptRequest(view, request)
            }

            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                Log.d("WebURL_Should", url)
                // Only URLs starting with http: or https: (case-sensitive) return false and load
                // inside the WebView. Any other scheme, such as tel: or mailto:, is offered to the
                // system as an ACTION_VIEW intent.
                if (!url.startsWith("http:") && !url.startsWith("https:")) {
                    // If no app handles the intent, startActivity throws. The listener then gets a
                    // chance to take the URL; otherwise the default handling applies.
                    try {
                        startActivity(Uri.parse(url))
                        return true
                    } catch (e: java.lang.Exception) {
                        //自定义处理行为 有可能不符合预期
                        if (mListener != null && mListener!!.shouldOverrideUrlLoading(
                                view,
                                url
                            )
                        ) {
                            return true;
                        }
                        return super.shouldOverrideUrlLoading(view, url)
                    }
                }
                return false;
            }
        }
    }

    private fun errorPage() {
    }

    /**
     * Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK, hence the
     * flag. If no app handles the URI, startActivity throws, and callers catch that.
     */
    private fun startActivity(intent: Uri) {
        val intent = Intent(Intent.ACTION_VIEW, intent)
        if (context !is Activity) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }


    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebViewSettings() {

        val webSettings = this.settings
        //支持js
        webSettings.javaScriptEnabled = true
        webSettings.javaScriptCanOpenWindowsAutomatically = true;
        webSettings.allowFileAccess = true
        //设置适应屏幕
        webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
        //是否支持 viewport  默认就是true
        webSettings.useWideViewPort = true
        // 是否允许多窗口
        webSettings.setSupportMultipleWindows(true)
        //开启 DOM storage 缓存 API
        webSettings.domStorageEnabled = true
        //定位开启
        webSettings.setGeolocationEnabled(true)
        webSettings.pluginState = WebSettings.PluginState.ON_DEMAND
        // 默认缓存策略
        webSettings.cacheMode = WebSettings.LOAD_DEFAULT
        webSettings.blockNetworkImage = false
        // Lets an https page load http subresources.
        webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        //不保存密码
        webSettings.savePassword = false
        //禁用file类型请求访问
        webSettings.allowFileAccess = false
        webSettings.allowFileAccessFromFileURLs = false
        webSettings.allowUniversalAccessFromFileURLs = false
        // Replaces the whole user agent string with the result of buildUserAgent.
        webSettings.userAgentString = buildUserAgent()
    }

    /**
     * Registers the bridge under the name that page scripts must use on window, and creates the
     * presenter for navigation requests. It also turns off remote debugging, a process-wide switch
     * that covers every WebView in the app.
     */
    private fun setWebViewJavascriptBridge() {
        //webview 可以墙裂 通过js回调 处理消息
        addJavascriptInterface(WebViewJavascriptBridge(this), "IfengFMBridge")
        mWebViewPresenter = WebViewPresenter(context, this)
        // 关闭 WebView 远程调试
        WebView.setWebContentsDebuggingEnabled(false)
    }


    /**
     * app 回调 html 方法
     * @param callBackContent
     */
    fun callAppCallBack(callBackContent: String) {
        // 转义反斜杠和单引号, 避免破坏 JS 字符串字面量
        val escaped = callBackContent.replace("\\", "\\\\").replace("'", "\\'")
        // Backslashes must be doubled before quotes are escaped. In the other order, the backslash
        // added before each quote would itself be doubled. Example: it's becomes it\'s, which
        // keeps the single-quoted argument intact.
        loadUrlSync("javascript:IfengFMBridgeH5.AppCallBack('$escaped')")
    }

    /**
     * 回调给 H5
     * @param message
     */

    override fun onAppCallBack(message: String) {
        // Presenter replies go straight to the page through the same javascript: path.
        callAppCallBack(message)
    }

    /**
     * setUserInfo and GetUserInfo are matched case-sensitively, while jumpToTab and getAppInfo
     * ignore case. A null or unknown action is only logged.
     */
    override fun onH5CallBack(action: String?, obj: JsonObject?) {
        action?.let { Log.d("H5Callback", it) };
        if (action == "setUserInfo") {
            // The JSON object is reparsed into a UserToken through its string form.
            val gson = obj.toString()
            Log.d("SetUserInfo", gson)

            val userToken = Gson().fromJson(gson, UserToken::class.java)
            val application = MainApplication.getAppContext()
            // ViewModelProvider on the application object returns the same
            // GlobalGetUserInfoViewModel to every caller using that store, so this request is
            // shared app-wide.
            val mGlobalGetUserInfoViewModel = ViewModelProvider(application).get(
                GlobalGetUserInfoViewModel::class.java
            )
            mGlobalGetUserInfoViewModel.getUserInfo(userToken)

            // When the flag is set through setNeedCloseAfterLogin, the page closes after the token
            // is handed over. close only finishes a NativeWebViewActivity.
            if (needCloseAfterLogin) {
                mWebViewPresenter?.close()
            }
        } else if ("GetUserInfo" == action) { // h5主动获取userInfo相关信息
            mWebViewPresenter?.getUserInfo(obj)
        }
        else if ("jumpToTab".equals(action, true)) {
            mWebViewPresenter?.jumpToTab(obj)
        } else if ("getAppInfo".equals(action, true)) {
            // This local map shadows the obj parameter. It is serialised to a JSON object and
            // wrapped as {"obj":{...},"action":"getAppInfo"}.
            val obj = HashMap<String, String>();

            obj["FLAVOR"] = "general";
            obj["BUILD_TIME"] = "2024-08-06 17:44:33";// 构建日期
            obj["BUILD_VERSION"] = "1.4.6";// 版本
            obj["BUILD_CODE"] = "1040600";// 版本号
            obj["APP_ID"] = "com.tortemex.pandastory";// applicationId
            obj["GIT"] = "be506f5";// 构建commit
            // 渠道
            obj["CHANNEL"] = ChannelUtils.getChannelName(MainApplication.getAppContext());
            onAppCallBack(AppCallBackManager.buildAppCallBackJson("getAppInfo", Gson().toJsonTree(obj).asJsonObject))
        }
    }


    /**
     * 下载
     *
     * @param url
     * @param userAgent
     * @param contentDisposition
     * @param mimetype
     * @param contentLength
     */
    override fun onDownloadStart(
        url: String?,
        userAgent: String?,
        contentDisposition: String?,
        mimetype: String?,
        contentLength: Long
    ) {
        // The URL is handed to whichever app opens it. Any failure, including having no such app,
        // is swallowed, and nothing happens.
        try {
            startActivity(Uri.parse(url))
        } catch (e: java.lang.Exception) {
        }
    }


    fun getNeedCloseAfterLogin(): Boolean {
        return needCloseAfterLogin
    }

    fun setNeedCloseAfterLogin(needCloseAfterLogin: Boolean) {
        this.needCloseAfterLogin = needCloseAfterLogin
    }

    /**
     * Defaults to false and is read only by the setUserInfo branch of onH5CallBack.
     */
    private var needCloseAfterLogin = false;

    fun removeBottomView(webView: WebView) {
        // Removes every element whose inline style contains the exact text "z-index: 100;", so a
        // different spacing such as "z-index:100" does not match. The trailing void(0) makes the
        // javascript: URL evaluate to undefined, so the current page is not replaced.
        webView.loadUrl("javascript:${"document.querySelectorAll('[style*=\"z-index: 100;\"]').forEach(function (el){\n" +
                "el.remove();\n" +
                "});"}void(0)")
    }

    fun removeBanner(webView: WebView) {
        // Depends on removeElementsByClass having been defined by removeLeftFixButton. Called
        // alone, it throws a ReferenceError in the page and removes nothing.
        webView.loadUrl("javascript:${"removeElementsByClass(\"aiBanner\");"}void(0)")
    }

    fun removeLeftFixButton(webView: WebView) {
        // getElementsByClassName returns a live collection, so removing elements[0] shrinks it and
        // the loop ends once none are left. The function stays global for later scripts.
        webView.loadUrl("javascript:${"function removeElementsByClass(className){\n" +
                "    const elements = document.getElementsByClassName(className);\n" +
                "    while(elements.length > 0){\n" +
                "        elements[0].parentNode.removeChild(elements[0]);\n" +
                "    }\n" +
                "}\n" +
                "removeElementsByClass(\"nav-fixed\");"}void(0)")
    }

    fun removeVoice(webView: WebView) {
        // Has the same dependency on removeElementsByClass as removeBanner.
        webView.loadUrl("javascript:${"removeElementsByClass(\"btn-voice\");"}void(0)")
    }
}
