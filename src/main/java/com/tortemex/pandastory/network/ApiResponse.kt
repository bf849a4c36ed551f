package com.tortemex.pandastory.network

import retrofit2.Response

/**
 * What LiveDataCallAdapter hands out for a call: ApiSuccessResponse with the body and the paging
 * links, ApiEmptyResponse for a successful answer without a body (or 204), ApiErrorResponse for a
 * failure.
 */
sealed class ApiResponse<T> {
    companion object {
        fun <T> create(error: Throwable): ApiErrorResponse<T> =
            ApiErrorResponse(error.message ?: "unknown error")

        fun <T> create(response: Response<T>): ApiResponse<T> {
            if (!response.isSuccessful) {
                val msg = response.errorBody()?.string()
                return ApiErrorResponse(if (msg.isNullOrEmpty()) response.message() else msg)
            }
            val body = response.body()
            return if (body == null || response.code() == 204) {
                ApiEmptyResponse()
            } else {
                ApiSuccessResponse(body = body, linkHeader = response.headers()["link"])
            }
        }
    }
}

class ApiEmptyResponse<T> : ApiResponse<T>()

data class ApiErrorResponse<T>(val errorMessage: String) : ApiResponse<T>()
