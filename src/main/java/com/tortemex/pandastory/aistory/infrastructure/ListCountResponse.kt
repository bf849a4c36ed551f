/*
 * Response envelope whose data holds a list plus a total.
 */
package com.tortemex.pandastory.aistory.infrastructure

class ListCountResponse<T> : BaseResponse() {
    var data: ListWithCount<T>? = null
}
