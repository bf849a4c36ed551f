/*
 * Holds the status codes ErrorInterceptor writes into rewritten bodies, and builds random strings
 * drawn from 62 letters and digits.
 */
package com.tortemex.pandastory.aistory.infrastructure.network

import kotlin.random.Random

const val CODE_UNAUTHORIZED = 1001
const val CODE_ERROR = 1000

private val CHARSET = ('a'..'z') +
        ('A'..'Z') +
        ('0'..'9')

fun randomString(len: Int = 32): String {
    return (1..len).joinToString("") { "${CHARSET[Random.nextInt(CHARSET.size)]}" }
}
