/*
 * Wraps one SharedPreferences file, named by a string resource, behind a lazily built singleton.
 * The first getInstance call runs init, which opens the file and one editor held in companion
 * fields. Each getter falls back to zero, false or null, and each put or remove applies through
 * that shared editor.
 */
package com.tortemex.pandastory.aistory.utils

import android.content.Context
import android.content.SharedPreferences
import com.tortemex.pandastory.MainApplication
import com.tortemex.pandastory.R

class PreferenceHelper private constructor() {
    companion object {
        /**
         * Companion-level, so they outlive any instance; init fills them only while they are still
         * null.
         */
        private var preferences: SharedPreferences? = null
        private var editor: SharedPreferences.Editor? = null

        const val WIZARD_SHOWN = "wizard_shown"
        const val CURRENT_USER = "current_user"
        const val USER_AGREE = "user_agree"

        private var instance: PreferenceHelper? = null
        /**
         * Double-checked locking on the class object: the outer check skips the lock once the
         * instance exists, and the inner check stops two threads that both saw null from building
         * two instances.
         */
        fun getInstance(): PreferenceHelper? {
            if (instance == null) {
                synchronized(
                    PreferenceHelper::class.java
                ) {
                    if (instance == null) {
                        instance = PreferenceHelper()
                    }
                }
            }
            return instance
        }
    }

    init {
        if (preferences == null) {
            preferences = MainApplication.getInstance().getSharedPreferences(
                MainApplication.getInstance().resources.getString(R.string.pref_name),
                Context.MODE_MULTI_PROCESS
            )
        }
        if (editor == null) {
            editor = preferences?.edit()
        }
    }

    fun containsKey(key: String?): Boolean {
        return preferences?.contains(key) == true
    }

    fun getBoolean(key: String?): Boolean {
        // A missing key reads as false, the same as a stored false; containsKey tells the two
        // apart.
        var value: Boolean = preferences?.getBoolean(key, false) ?: false
        return value
    }

    fun getBooleanOrDefault(key: String?, defalutValue: Boolean): Boolean {
        // defalutValue applies only to a missing key; if preferences were never opened, the result
        // is false even when defalutValue is true.
        var value: Boolean = preferences?.getBoolean(key, defalutValue) ?: false
        return value
    }

    fun getFloat(key: String?): Float {
        var value: Float = preferences?.getFloat(key, 0f) ?: 0f
        return value
    }

    fun getInt(key: String?): Int {
        var value: Int = preferences?.getInt(key, 0) ?: 0
        return value
    }

    fun getLong(key: String?): Long {
        var value: Long = preferences?.getLong(key, 0) ?: 0
        return value
    }

    fun getString(key: String?): String? {
        var value: String? = preferences?.getString(key, null)
        return value
    }


    fun putBoolean(key: String?, value: Boolean) {
        // apply queues the disk write without blocking, and later getters see the new value at
        // once.
        editor?.putBoolean(key, value)?.apply()
    }

    fun putFloat(key: String?, value: Float) {
        editor?.putFloat(key, value)?.apply()
    }

    fun putInt(key: String?, value: Int) {
        editor?.putInt(key, value)?.apply()
    }

    fun putLong(key: String?, value: Long) {
        editor?.putLong(key, value)?.apply()
    }

    fun putString(key: String?, value: String?) {
        editor?.putString(key, value)?.apply()
    }

    fun remove(key: String?) {
        editor?.remove(key)?.apply()
    }
}
