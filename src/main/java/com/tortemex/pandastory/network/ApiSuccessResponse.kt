/*
 * Wraps a successful response body together with the pagination links parsed from an HTTP Link
 * header. The secondary constructor turns the raw header into a map from rel to URL. nextPage then
 * lazily reads the page number from the "next" entry of that map.
 */
package com.tortemex.pandastory.network

import java.util.regex.Pattern

/**
 * Api请求成功的响应 body:响应体 links:翻页相关的链接
 */
data class ApiSuccessResponse<T>(
    val body: T,
    val links: Map<String, String>,
) : ApiResponse<T>() {

    /**
     * Computed once, on first read, without synchronization. A next link containing "page=3"
     * yields 3. A missing next link, a link with no page parameter, or a number too big for Int
     * yields null.
     */
    val nextPage: Int? by lazy(LazyThreadSafetyMode.NONE) {
        val value = links[NEXT_REL_KEY]
        if (value == null) {
            null
        } else {
            val matcher = PAGE_PATTERN.matcher(value)
            if (!matcher.find() || matcher.groupCount() != 1) {
                null
            } else {
                try {
                    matcher.group(1)!!.toInt()
                } catch (ex: NumberFormatException) {
                    null
                }
            }
        }
    }

    /**
     * A null header gives an empty map, so nextPage is null.
     */
    @Suppress("UNUSED_CONSTRUCTOR_PROPERTY")
    constructor(body: T, linkHeader: String?) : this(
        body = body,
        links = linkHeader?.extractLinks() ?: emptyMap()
    )


    companion object {
        private const val NEXT_REL_KEY = "next"

        // Matches entries of the form <url>; rel="name", where the rel name must be alphanumeric.
        private val LINK_PATTERN =
            Pattern.compile("<([^>]*)>[\\s]*;[\\s]*rel=\"([a-zA-Z0-9]+)\"")
        private val PAGE_PATTERN = Pattern.compile("\\bpage=(\\d+)")

        // 解析Link头，rel作为键，链接作为值
        private fun String.extractLinks(): Map<String, String> {
            val links: MutableMap<String, String> = LinkedHashMap()
            val matcher = LINK_PATTERN.matcher(this)

            while (matcher.find()) {
                if (matcher.groupCount() == 2) {
                    // If a rel appears twice, the later URL overwrites the earlier one.
                    links[matcher.group(2)!!] = matcher.group(1)!!
                }
            }

            return links
        }
    }
}
