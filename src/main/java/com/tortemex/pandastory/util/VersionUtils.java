/*
 * Tells whether the device runs API level 14 (Ice Cream Sandwich) or later.
 */
package com.tortemex.pandastory.util;

import android.os.Build;

/**
 * Platform version checks.
 */
public class VersionUtils {

    public static boolean hasIceCreamSandwich() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    }
}
