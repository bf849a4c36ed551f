/*
 * Pairs an item list with a total count; both may be null.
 */
package com.tortemex.pandastory.aistory.infrastructure

data class ListWithCount<T>(
    val list: List<T>?,
    val total: Int?
)
