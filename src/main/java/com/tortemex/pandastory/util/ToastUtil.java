package com.tortemex.pandastory.util;

import android.content.Context;

/**
 * The toast calls under the names the callers use; the one shared toast lives in
 * aistory.utils.ToastUtil.
 */
public class ToastUtil {
    public static void show(Context context, String text, int duration) {
        com.tortemex.pandastory.aistory.utils.ToastUtil.Companion.showToast(context, text, duration);
    }

    public static void showText(String text) {
        com.tortemex.pandastory.aistory.utils.ToastUtil.Companion.showShortToast(text);
    }

    public static void cancel() {
        com.tortemex.pandastory.aistory.utils.ToastUtil.Companion.cancelToast();
    }
}
