/*
 * Response envelope whose data holds a list together with a count.
 */
package com.lansavel.pandatv.data.model.responsemodel

class ListCountResponse<T> : BaseResponse() {
    var data: ListWithCount<T>? = null
}
