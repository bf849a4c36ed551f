/*
 * Carries a failed BaseResponse so the handler can report the server's own code and msg.
 */
package com.lansavel.pandatv.data.model.responsemodel

class APIFailedException(val baseResponse: BaseResponse) : Exception()
