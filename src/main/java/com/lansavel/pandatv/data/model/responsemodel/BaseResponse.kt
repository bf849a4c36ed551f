/*
 * Common response envelope with a code and a msg, where a code of 0 counts as success.
 */
package com.lansavel.pandatv.data.model.responsemodel

open class BaseResponse {
    var code: Int = 0
    var msg: String? = ""

    val isSuccess: Boolean get() = code == 0
}
