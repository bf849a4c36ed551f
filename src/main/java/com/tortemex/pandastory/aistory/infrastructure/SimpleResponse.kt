/*
 * Response envelope holding one typed data value, which Gson reads through
 * EmptyObjectAsNullDeserializer instead of its default adapter for T.
 */
package com.tortemex.pandastory.aistory.infrastructure

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.tortemex.pandastory.aistory.infrastructure.network.EmptyObjectAsNullDeserializer

class SimpleResponse<T> : BaseResponse() {
    @SerializedName("data")
    @JsonAdapter(EmptyObjectAsNullDeserializer::class)
    var data: T? = null
}
