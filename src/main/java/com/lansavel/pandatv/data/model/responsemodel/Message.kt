/*
 * The error code and text that an ERROR Resource carries.
 */
package com.lansavel.pandatv.data.model.responsemodel

data class Message(val code: Int, val info: String)
