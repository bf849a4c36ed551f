package com.tortemex.pandastory.webview.jsbridge

// 终点用户页
const val Content_URL = "https://story.storyhost.example/result"
// 经典风格
const val Classic_URL = "http://classic-stories.example/#/category"
// 解绑，登录
const val Login_URL = "https://story.storyhost.example/login?comefrom=2"
