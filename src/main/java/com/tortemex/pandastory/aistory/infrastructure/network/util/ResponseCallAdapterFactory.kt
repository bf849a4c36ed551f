package com.tortemex.pandastory.aistory.infrastructure.network.util

import java.lang.reflect.Type
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit

/**
 * Lets a StoryService method return its response body directly: the call runs on the caller's
 * thread and a failed reply arrives as the {status, msg} body ApiClient.ErrorInterceptor writes.
 * Call<T> (and suspend functions) are left to Retrofit's own adapters.
 */
class ResponseCallAdapterFactory : CallAdapter.Factory() {
    override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        if (getRawType(returnType) == Call::class.java) return null
        return object : CallAdapter<Any, Any?> {
            override fun responseType(): Type = returnType
            override fun adapt(call: Call<Any>): Any? = call.execute().body()
        }
    }
}
