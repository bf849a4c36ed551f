/*
 * Request helpers: an HMAC-SHA256 over UTF-8 strings, the current time formatted in GMT, and the
 * app's version name read from the package manager.
 */
package com.tortemex.pandastory.aistory.utils

import com.tortemex.pandastory.MainApplication
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

class RequestUtils {

    companion object {
        @Throws(NoSuchAlgorithmException::class, InvalidKeyException::class)
        fun hmacSha256(secret: String, message: String): ByteArray {
            val secretSpec = SecretKeySpec(secret.toByteArray(Charsets.UTF_8), "HmacSHA256")
            val mac = Mac.getInstance("HmacSHA256")
            mac.init(secretSpec)
            val result = mac.doFinal(message.toByteArray(Charsets.UTF_8))
            return result
        }

        fun getGmtDateString(): String {
            val gmtTimeZone = TimeZone.getTimeZone("GMT")
            val gmtCalendar = Calendar.getInstance(gmtTimeZone)

            // Locale.US keeps day and month names in English whatever the device language, and the
            // formatter's own zone makes the z field print GMT.
            val dateFormat = SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.US)
            dateFormat.timeZone = gmtTimeZone

            return dateFormat.format(gmtCalendar.time)
        }

        fun getAppVersionName(): String? {
            // Returns the empty string when the lookup throws, and may return null if the package
            // has no version name.
            var versionName: String? = ""
            try {
                // --获取包管理器
                val pm = MainApplication.getAppContext().packageManager
                // --获取包信息
                val packageInfo = pm.getPackageInfo(MainApplication.getAppContext().packageName, 0)
                // --获取版本号
                versionName = packageInfo.versionName

                return versionName

            } catch (e: Exception) {
                e.printStackTrace()
            }
            return versionName
        }
    }
}
