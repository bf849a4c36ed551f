/*
 * Names the story site and API addresses that AIStoryWebView compares loaded page and request URLs
 * against.
 */
package com.tortemex.pandastory.webview.jsbridge

// 终点用户页
const val Content_URL = "https://story.storyhost.example/result"
// 经典风格
const val Classic_URL = "http://classic-stories.example/#/category"
// 首页、创作页、我的页；退出登录
const val Home_URL = "https://story.storyhost.example/"
/**
 * Create_URL and Mine_URL are compared whole, ignoring case. Home_URL and Logout_URL must match
 * exactly, including the trailing slash.
 */
const val Create_URL = "https://story.storyhost.example/create"
const val Mine_URL = "https://story.storyhost.example/mine"
const val Logout_URL = "https://api.storyhost.example/api/login/logout"
// 解绑，登录
const val Login_URL = "https://story.storyhost.example/login?comefrom=2"
