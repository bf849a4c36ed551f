/*
 * Turns exceptions from network and API calls into ERROR Resources with an ErrorMessage and null
 * data, and wraps good data in SUCCESS Resources. An HttpException keeps its HTTP status code and
 * gets text from describeCode. Timeouts, unknown hosts and empty results map to their ErrorCodes
 * entries. A refused connection is reported the same way as an unknown host. A failed API envelope
 * passes on its own status and msg, with fixed text when msg is null.
 */
package com.tortemex.pandastory.aistory.infrastructure

import errors.ErrorMessage
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import retrofit2.HttpException

open class ResultMapper {

    fun <T> toResource(exception: Exception): Resource<T> {
        return when (exception) {

            is HttpException -> Resource.error(
                ErrorMessage(
                    errorCode = exception.code(),
                    description = describeCode(exception.code())
                ),
                null
            )
            is SocketTimeoutException -> Resource.error(
                ErrorMessage(
                    errorCode = ErrorCodes.SocketTimeOut.code,
                    description = ErrorCodes.SocketTimeOut.info
                ),
                null
            )
            is UnknownHostException -> Resource.error(
                ErrorMessage(
                    errorCode = ErrorCodes.UnknownHost.code,
                    description = ErrorCodes.UnknownHost.info
                ),
                null
            )
            is ConnectException -> Resource.error(
                ErrorMessage(
                    errorCode = ErrorCodes.UnknownHost.code,
                    description = ErrorCodes.UnknownHost.info
                ),
                null
            )
            is APIFailedException -> Resource.error(
                ErrorMessage(
                    errorCode = exception.baseResponse.status,
                    description = exception.baseResponse.msg ?: "未知"
                ),
                null
            )
            is APIEmptyResultException -> Resource.error(
                ErrorMessage(
                    errorCode = ErrorCodes.EmptyResultError.code,
                    description = ErrorCodes.EmptyResultError.info
                ),
                null
            )
            else -> {
                // Any other exception, for example an IllegalStateException, gets code
                // Int.MAX_VALUE and the fixed unknown-cause text.
                Resource.error(
                    ErrorMessage(
                        errorCode = Int.MAX_VALUE,
                        description = describeCode(Int.MAX_VALUE)
                    ),
                    null
                )
            }
        }
    }

    /**
     * Unlike Resource.success, this accepts only non-null data.
     */
    fun  <T: Any> success(data: T): Resource<T> {
        return Resource.success(data)
    }

    /**
     * 401, 404 and Int.MAX_VALUE have fixed texts; any other code, such as 500, is embedded in a
     * generic message.
     */
    private fun describeCode(code: Int): String {
        return when (code) {
            401 -> "未授权"
            404 -> "页面未找到"
            Int.MAX_VALUE -> "错误原因未知"
            else -> "出错了，错误码：$code"
        }
    }
}
