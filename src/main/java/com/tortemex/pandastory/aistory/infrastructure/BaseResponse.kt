/*
 * Shared response envelope: status zero means success; msg describes failures.
 */
package com.tortemex.pandastory.aistory.infrastructure

open class BaseResponse {
    var status: Int = 0
    var msg: String? = ""

    fun isSuccess() = status == 0
}
