/*
 * Response envelope whose data is a possibly null plain list, kept outside the ListResponse
 * hierarchy.
 */
package com.lansavel.pandatv.data.model.responsemodel

class ProgramListWithoutListResponse<T> : BaseResponse() {
    var data: List<T>? = null
}
