package com.tortemex.pandastory.network

import com.lansavel.pandatv.network.RetrofitClient

/**
 * Hands out the programme server's services (type 2, d_base_url) from one shared RetrofitClient,
 * so every caller reuses its connection pool. PandaApi is the only service it serves.
 */
class RetrofitClient2 private constructor() {
    private val client = RetrofitClient()

    fun <T> createService(type: Int, service: Class<T>): T = service.cast(client.webservice)!!

    companion object FACTORY {
        private val shared by lazy { RetrofitClient2() }

        fun getInstance(): RetrofitClient2 = shared

        fun <T> getService(type: Int, service: Class<T>): T = shared.createService(type, service)

        fun <T> createService(type: Int, service: Class<T>): T = shared.createService(type, service)
    }
}
