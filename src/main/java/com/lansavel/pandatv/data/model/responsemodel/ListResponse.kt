/*
 * Response envelope whose data is a possibly null plain list. It is open so that paging responses
 * can extend it.
 */
package com.lansavel.pandatv.data.model.responsemodel

open class ListResponse<T> : BaseResponse() {
    var data: List<T>? = null
}
