/*
 * Turns exceptions from network or API calls into ERROR Resources that carry a Message, and wraps
 * successful data as SUCCESS. handleException chooses a code by exception type: the HTTP status, a
 * fixed ErrorCodes entry, the server's own code, or Int.MAX_VALUE for anything else.
 * getErrorMessage supplies the text for the HTTP and unknown cases. The class is open so that
 * subclasses can reuse both methods.
 */
package com.lansavel.pandatv.data.model.responsemodel

import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

import retrofit2.HttpException

open class PandaResponseHandler {

    fun <T> handleException(e: Exception): Resource<T> {
        return when (e) {
            is HttpException -> {
                // Uses the HTTP status as the code. For example, a 500 gets the fallback text with
                // 500 appended.
                Resource.error(
                    msg = Message(e.code(), getErrorMessage(e.code())),
                    data = null
                )
            }
            is SocketTimeoutException -> {
                Resource.error(
                    msg = Message(ErrorCodes.SocketTimeOut.code, ErrorCodes.SocketTimeOut.info),
                    data = null
                )

            }
            is UnknownHostException -> {
                Resource.error(
                    msg = Message(ErrorCodes.UnknownHost.code, ErrorCodes.UnknownHost.info),
                    data = null
                )
            }
            is ConnectException -> {
                // A refused connection reuses the UnknownHost entry, so callers cannot tell the
                // two cases apart.
                Resource.error(
                    msg = Message(ErrorCodes.UnknownHost.code, ErrorCodes.UnknownHost.info),
                    data = null
                )
            }
            is APIFailedException -> {
                // If the server sent no msg, a fixed placeholder text is used instead.
                val message = e.baseResponse.msg ?: "未知"
                Resource.error(
                    msg = Message(e.baseResponse.code, message),
                    data = null
                )
            }
            is APIEmptyResultException -> {
                Resource.error(
                    msg = Message(ErrorCodes.EmptyResultError.code, ErrorCodes.EmptyResultError.info),
                    data = null
                )
            }
            else -> {
                // Int.MAX_VALUE marks an unknown cause, and getErrorMessage gives it its own text.
                Resource.error(
                    msg = Message(Int.MAX_VALUE, getErrorMessage(Int.MAX_VALUE)),
                    data = null
                )
            }
        }
    }



    fun <T : Any> handleSuccess(data: T): Resource<T> {
        return Resource.success(data)
    }

    private fun getErrorMessage(code: Int): String {
        return when (code) {
            401 -> "未授权"
            404 -> "页面未找到"
            Int.MAX_VALUE -> "错误原因未知"
            else -> "出错了，错误码：${code}"
        }
    }
}
