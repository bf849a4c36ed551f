/*
 * List response that also carries the total item count and total page count, both defaulting to 0.
 */
package com.lansavel.pandatv.data.model.responsemodel

class PageListResponse<T> : ListResponse<T>() {
    var totalNums: Int = 0
    var totalPage: Int = 0
}
