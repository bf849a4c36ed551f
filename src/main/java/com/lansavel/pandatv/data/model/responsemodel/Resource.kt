package com.lansavel.pandatv.data.model.responsemodel

/**
 * Wraps a result with a status, optional data and an optional Message. The factory functions set
 * the status, and only error fills in the message.
 */
data class Resource<T>(val status: Status, val data: T?, val message: Message?) {

    companion object {
        fun <T> success(data: T?): Resource<T> = Resource(status = Status.SUCCESS, data = data, message = null)

        fun <T> error(msg: Message, data: T?): Resource<T> = Resource(status = Status.ERROR, data = data, message = msg)

        fun <T> loading(data: T?): Resource<T> = Resource(status = Status.LOADING, data = data, message = null)
    }

    enum class Status {
        SUCCESS,
        ERROR,
        LOADING
    }

}
