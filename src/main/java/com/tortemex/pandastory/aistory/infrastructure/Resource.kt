/*
 * Wraps a result in a SUCCESS, ERROR or LOADING status with optional data and an error message.
 * The factories set the status themselves; only error supplies a message, and success and loading
 * leave it null.
 */
package com.tortemex.pandastory.aistory.infrastructure

import errors.ErrorMessage

data class Resource<out T>(
    val status: Status,
    val data: T?,
    val message: ErrorMessage?
) {
    companion object Factory {

        fun <T> success(data: T?): Resource<T> {
            return Resource(Status.SUCCESS, data, null)
        }

        fun <T> error(msg: ErrorMessage, data: T?): Resource<T> {
            return Resource(Status.ERROR, data, msg)
        }

        fun <T> loading(data: T?): Resource<T> {
            return Resource(Status.LOADING, data, null)
        }

    }

    enum class Status {
        SUCCESS,
        ERROR,
        LOADING
    }

}
