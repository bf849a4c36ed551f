/*
 * Static formatting helpers for data-binding expressions that turn user fields and numbers into
 * display strings or View visibility constants.
 */
package com.tortemex.pandastory.aistory.utils

import android.text.TextUtils
import android.view.View
import com.tortemex.pandastory.aistory.account.UserInfo

object UserFormatter {
    @JvmStatic
    fun getVisibility(styleName: String?): Int {
        return if (styleName == null) {
            View.GONE
        } else {
            if (!TextUtils.isEmpty(styleName)) View.VISIBLE else View.GONE
        }
    }

    @JvmStatic
    fun formatBirthday(userInfo: UserInfo): String {
        return "${userInfo.birthYear}-${userInfo.birthMonth}-${userInfo.birthDay}"
    }

    @JvmStatic
    fun formatScaled(value: Int, time: Float): String {
        val scaledNum = value * time
        return if (value == 1) {
            "1"
        } else {
            scaledNum.toInt().let {
                if (it < 0) {
                    "0"
                } else {
                    "${it}"
                }
            }
        }
    }

    @JvmStatic
    fun genderLabel(gender: Int): String {
        return if (gender == 1) {
            "男"
        } else {
            "女"
        }
    }

    @JvmStatic
    fun intToText(value: Int): String {
        return "$value"
    }

    @JvmStatic
    fun formatCountShort(value: Long): String {
        return DateFormatUtil.formatDate(value)
    }

    @JvmStatic
    fun formatCountLong(value: Long): String {
        return DateFormatUtil.formatDateTime(value)
    }
}
