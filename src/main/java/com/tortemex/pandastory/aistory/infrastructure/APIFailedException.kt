/*
 * Carries the failed envelope so ResultMapper can report its status and msg.
 */
package com.tortemex.pandastory.aistory.infrastructure

class APIFailedException(val baseResponse: BaseResponse) : Exception()
