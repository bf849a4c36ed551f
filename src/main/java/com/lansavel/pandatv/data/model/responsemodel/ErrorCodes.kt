/*
 * Negative codes with fixed texts that the handler uses for failures that are not HTTP errors.
 */
package com.lansavel.pandatv.data.model.responsemodel

enum class ErrorCodes(val code: Int, val info: String) {
    SocketTimeOut(-1, "超时"),
    UnknownHost(-2, "网络无法连接"),
    EmptyResultError(-3, "内容数据缺失")

}
