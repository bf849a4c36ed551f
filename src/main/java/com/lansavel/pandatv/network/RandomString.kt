/*
 * Builds random strings of ASCII letters and digits. Each character is drawn independently and
 * uniformly from the 62-character pool.
 */
package com.lansavel.pandatv.network

import kotlin.random.Random

object RandomString {

    private val charPool: List<Char> = ('a'..'z') + ('A'..'Z') + ('0'..'9')


    fun randomAlphanumeric(len: Int = 32): String {
        return (1..len)
            .map { Random.nextInt(0, charPool.size) }
            .map(charPool::get).joinToString("")
    }
}
