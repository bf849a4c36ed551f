package com.tortemex.pandastory.util;

import android.content.Context;
import android.widget.Toast;

/**
 * The same toasts as ToastUtils under the names the player and download code use.
 */
public class ToastUtils2 {
    public static void show(Context context, int resId) {
        ToastUtils.show(context, resId);
    }

    public static void show(Context context, String text) {
        ToastUtil.show(context, text, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, int resId) {
        ToastUtils.show(context, resId);
    }
}
