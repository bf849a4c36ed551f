/*
 * UTF-8 form-encodes a string, so "a b" becomes "a+b"; if the encoding is rejected, the input is
 * returned unchanged.
 */
package com.tortemex.pandastory.util

import java.io.UnsupportedEncodingException
import java.net.URLEncoder

fun String.encodeUrl(): String {
    return try {
        URLEncoder.encode(this, "UTF-8")
    } catch (e: UnsupportedEncodingException) {
        this
    }
}
