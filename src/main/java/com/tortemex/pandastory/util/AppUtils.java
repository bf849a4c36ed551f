/*
 * Reads version, icon, network and device facts through MainApplication's application context, so
 * callers pass no context of their own. isFastDoubleClick keeps one shared timestamp for all
 * callers.
 */
package com.tortemex.pandastory.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;

import com.tortemex.pandastory.MainApplication;

/**
 * App and device facts the callers ask for.
 */
public class AppUtils {
    /**
     * Every caller of isFastDoubleClick shares this one timestamp, so a tap on one button followed
     * within 500 ms by a tap on another also counts as fast.
     */
    private static long lastClickTime;

    private static PackageInfo packageInfo() {
        Context context = MainApplication.getAppContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // A blank PackageInfo makes the version getters return 0 and null instead of throwing.
            return new PackageInfo();
        }
    }

    public static int getVersionCode() {
        return packageInfo().versionCode;
    }

    public static String getVersionName() {
        return packageInfo().versionName;
    }

    /** True when called again within 500 ms of the previous call. */
    public static boolean isFastDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        // elapsedRealtime is unaffected by changes to the wall clock. For example, calls at 1000
        // and 1300 ms give true, and a later call at 2000 ms gives false.
        boolean fast = now - lastClickTime < 500;
        lastClickTime = now;
        return fast;
    }

    public static int getAppIconRes() {
        return MainApplication.getAppContext().getApplicationInfo().icon;
    }

    /** 0 no connection, 1 WiFi, 2 mobile (the order of NetworkUtils.NetworkState). */
    public static int getNetworkType() {
        return NetworkUtils.getNetworkState().ordinal();
    }

    public static boolean isXiaomi() {
        return "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static String getDeviceId() {
        return Settings.Secure.getString(MainApplication.getAppContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }
}
