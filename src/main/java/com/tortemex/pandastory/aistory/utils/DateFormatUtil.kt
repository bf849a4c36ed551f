/*
 * Turns a Unix timestamp in seconds into a "yyyy-MM-dd" or "yyyy-MM-dd HH:mm:ss" string, using two
 * shared SimpleDateFormat instances in the default time zone.
 */
package com.tortemex.pandastory.aistory.utils

import java.text.SimpleDateFormat

class DateFormatUtil {
    companion object {
        private val dateFormatter = SimpleDateFormat("yyyy-MM-dd")
        private val dateTimeFormatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")

        /**
         * 时间戳转标准时间（yyyy-MM-dd HH:mm:ss）
         */
        fun formatDateTime(timeMillsSecond: Long): String {
            // The input is taken as seconds and scaled to milliseconds, so 1700000000 becomes
            // 1700000000000.
            return dateTimeFormatter.format(timeMillsSecond * 1000)
        }

        /**
         * 时间戳转标准时间（yyyy-MM-dd）
         */
        fun formatDate(timeSecond: Long): String {
            return dateFormatter.format(timeSecond * 1000)
        }
    }
}
