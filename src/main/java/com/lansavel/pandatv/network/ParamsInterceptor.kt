/*
 * Adds identifying and timing headers to every request that passes through the OkHttp client, then
 * hands the request on.
 */
package com.lansavel.pandatv.network

import com.tortemex.pandastory.aistory.infrastructure.network.randomString
import okhttp3.Interceptor
import okhttp3.Response

class ParamsInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        // Seconds since the epoch. reqTs and the first part of reqId share this value, so the two
        // always match within one request.
        val ts = (System.currentTimeMillis() / 1000).toString()
        val reqId = "${ts}_${randomString(5)}"
        val addedRequest = request.newBuilder()
            .header("appId", "panda_android")         // 平台-标示符
            .header("apiVersion", "1")     // api版本号
            .header("appVersion", "1.4.6")   // 客户端请求版本号
            .header("reqTs", ts)           // 客户端请求时间戳，单位秒
            .header("reqId", reqId)        // 客户端唯一id[时间戳_随机数(5位)]
            .build()
        return chain.proceed(addedRequest)
    }
}
