/*
 * A list together with its total page count and total item count, any of which may be null.
 */
package com.lansavel.pandatv.data.model.responsemodel

data class PandaPageList<T>(val list: List<T>?, val totalPage: Int?, val totalCount: Int?)
