/*
 * Local error codes, all negative, each paired with display text.
 */
package com.tortemex.pandastory.aistory.infrastructure

enum class ErrorCodes(val code: Int, val info: String) {
    SocketTimeOut(-1, "超时"),
    UnknownHost(-2, "网络无法连接"),
    EmptyResultError(-3, "内容数据缺失")
}
