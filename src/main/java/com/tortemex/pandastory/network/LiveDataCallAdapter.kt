/*
 * Adapts a Retrofit Call into a LiveData that starts the request when it first gets an active
 * observer. Success and failure are both wrapped through ApiResponse.create and posted as the
 * LiveData's value.
 */
package com.tortemex.pandastory.network

import androidx.lifecycle.LiveData
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.Response
import java.lang.reflect.Type
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A Retrofit adapter that converts the Call into a LiveData of ApiResponse.
 *
 * LiveData适配器--返回结果适配器
 */
class LiveDataCallAdapter<R>(
    private val responseType: Type
) : CallAdapter<R, LiveData<ApiResponse<R>>> {

    override fun responseType() = responseType

    override fun adapt(call: Call<R>): LiveData<ApiResponse<R>> {
        return object : LiveData<ApiResponse<R>>() {
            private val started = AtomicBoolean(false)
            override fun onActive() {
                super.onActive()
                // A Retrofit Call can run only once. This flag makes sure later reactivations do
                // not enqueue it again; they just see the last posted value.
                if (started.compareAndSet(false, true)) {
                    call.enqueue(object : Callback<R> {
                        override fun onFailure(call: Call<R>, throwable: Throwable) {
                            // postValue is used because Retrofit may deliver callbacks off the
                            // main thread.
                            postValue(ApiResponse.create(throwable))
                        }

                        override fun onResponse(call: Call<R>, response: Response<R>) {
                            postValue(ApiResponse.create(response))
                        }
                    })
                }
            }
        }
    }
}
