/*
 * Keeps one cached Toast and reuses it for every message. A later call overwrites the text and
 * duration of the visible toast instead of queuing another one.
 */
package com.tortemex.pandastory.aistory.utils

import android.annotation.SuppressLint
import android.content.Context
import android.widget.Toast
import com.tortemex.pandastory.MainApplication

class ToastUtil {
    companion object {
        private var toast: Toast? = null

        fun getToast(): Toast? {
            return toast
        }

        fun setToast(toast: Toast?) {
            Companion.toast = toast
        }

        @SuppressLint("ShowToast")
        fun showToast(context: Context, string: String, duration: Int) {

            // The first call creates the toast with the caller's context; every later call keeps
            // that toast and only changes its text and duration.
            if (getToast() == null) {
                setToast(Toast.makeText(context, string, duration))
            } else {
                getToast()?.setText(string)
                getToast()?.setDuration(duration)
            }
            getToast()?.show()
        }

        @SuppressLint("ShowToast")
        fun showShortToast(string: String) {
            if (getToast() == null) {
                // Uses the application context, so this works without an Activity.
                setToast(Toast.makeText(MainApplication.getInstance(), string, Toast.LENGTH_SHORT))
            } else {
                getToast()?.setText(string)
                getToast()?.setDuration(Toast.LENGTH_SHORT)
            }
            getToast()?.show()
        }

        fun cancelToast() {
            // Only hides the toast; the reference stays cached, so the next show reuses it.
            getToast()?.cancel()
        }

    }
}
