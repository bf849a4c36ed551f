/*
 * Saves and restores the current user as Gson JSON under the "current_user" preference key; if
 * PreferenceHelper.getInstance() returns null, reads give null and saves are skipped.
 */
package com.tortemex.pandastory.aistory.account

import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.tortemex.pandastory.aistory.utils.PreferenceHelper

class CurrentUserStore {
    companion object {
        fun getCurrentUser(): UserInfo? {
            var userInfo: UserInfo? = null
            try {
                val json: String? =
                    PreferenceHelper.getInstance()?.getString("current_user")
                if (json != null && !TextUtils.isEmpty(json)) userInfo =
                    Gson().fromJson(json, UserInfo::class.java)
            } catch (e: JsonSyntaxException) {
                e.printStackTrace()
            }
            return userInfo
        }

        fun saveCurrentUser(userInfo: UserInfo?) {
            // Saving null stores the JSON text null, which reads back as a null user.
            PreferenceHelper.getInstance()
                ?.putString("current_user", Gson().toJson(userInfo))
        }
    }

}
