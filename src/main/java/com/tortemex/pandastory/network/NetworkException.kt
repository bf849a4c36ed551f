/*
 * An exception carrying an integer error code and a message for API failures. The code and message
 * come either directly from the caller or from an ERROR's key and value, optionally with a cause.
 */
package com.tortemex.pandastory.network

import com.tortemex.fhdt.network.ERROR

/**
 * 代表API请求需要返回错误信息的异常
 */
class NetworkException : Exception {
    val errorCode: Int
    val errorMessage: String

    constructor(errorCode: Int, errorMessage: String) : super() {
        this.errorCode = errorCode
        this.errorMessage = errorMessage
    }
    /**
     * errorMessage is not passed to super, so Exception.message is null, or the cause's text when
     * a cause is given.
     */
    constructor(error: ERROR, e: Throwable? = null): super(e) {
        this.errorCode = error.key
        this.errorMessage = error.value
    }
    constructor(errorCode: Int, message: String, e: Throwable? = null): super(e) {
        this.errorCode = errorCode
        this.errorMessage = message
    }

    override fun toString(): String {
        return "NetworkException(errorCode=$errorCode, errorMessage='$errorMessage')"
    }
}
