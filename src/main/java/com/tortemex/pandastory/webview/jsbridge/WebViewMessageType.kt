/*
 * Tags the events sent through OnWebViewListener.onWebViewMessage. AIStoryWebView sends only
 * onProgressChanged, onPageStarted, onPageFinished, onReceivedTitle, onReceivedError and
 * onOurHost.
 */
package com.tortemex.pandastory.webview.jsbridge

enum class WebViewMessageType {
    onProgressChanged,//progress
    onPageStarted,//webpage

    onPageFinished,//webpage
    onReceivedTitle,//title
    onReceivedError,//desc

    onGoAppLogin,
    openBookCatalogue,
    onShare,
    onTitleBar,
    onShowBookControllerView,
    onReload,
    onBuyVip,
    onGoBack,
    onLoadMoreSpecial,
    onShareSpecial,
    onPlayAudioList,
    onPlaySpecialAudioList,
    onShareH5,
    onOpenProgram,
    onPlayVideo,
    onStartNewWebView,
    onChangeWebView,

    //默认值 为false
    onOurHost,
}
