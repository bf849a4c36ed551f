/*
 * Builds an OkHttp client carrying ParamsInterceptor and a Gson-backed PandaApi implementation on
 * top of it, both on first use. Each RetrofitClient instance holds its own pair.
 */
package com.lansavel.pandatv.network

import com.google.gson.GsonBuilder
import com.tortemex.pandastory.MainApplication
import com.tortemex.pandastory.R

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class RetrofitClient {
    val okHttpClient: OkHttpClient by lazy {
        OkHttpClient().newBuilder()
            .addInterceptor(ParamsInterceptor())
            .build()
    }

    val webservice: PandaApi by lazy {
        val gson = GsonBuilder().create()
        // The base URL comes from a string resource, so the application instance must exist before
        // webservice is first read. Retrofit throws if that URL does not end with a slash.
        Retrofit.Builder().baseUrl(MainApplication.getInstance().getString(R.string.d_base_url))
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(PandaApi::class.java)
    }

}
