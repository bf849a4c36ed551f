/*
 * Wraps a single integer, info, with data-class equality and copying.
 */
package com.tortemex.pandastory.aistory.top.home

data class CheckInData(
    val info: Int
)
