/*
 * Looks up a string resource and passes its text to ToastUtil, using the caller's context or, with
 * no context at hand, the application instance.
 */
package com.tortemex.pandastory.util;

import android.content.Context;
import android.widget.Toast;

import com.tortemex.pandastory.MainApplication;

/**
 * Toasts of string resources, shown through ToastUtil's one shared toast.
 */
public class ToastUtils {
    public static void show(Context context, int resId) {
        ToastUtil.show(context, context.getString(resId), Toast.LENGTH_SHORT);
    }

    public static void showToast(int resId) {
        ToastUtil.showText(MainApplication.getInstance().getString(resId));
    }

    public static void showMessage(String message) {
        ToastUtil.showText(message);
    }
}
