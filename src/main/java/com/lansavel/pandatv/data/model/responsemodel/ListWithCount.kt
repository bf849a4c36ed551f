/*
 * Pairs a list with a count, and either of them may be null.
 */
package com.lansavel.pandatv.data.model.responsemodel

data class ListWithCount<T>(val list: List<T>?, val count: Int?)
