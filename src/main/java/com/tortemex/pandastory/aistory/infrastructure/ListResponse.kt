/*
 * Response envelope whose data is a plain list, null when absent.
 */
package com.tortemex.pandastory.aistory.infrastructure

open class ListResponse<T> : BaseResponse() {
    var data: List<T>? = null
}
