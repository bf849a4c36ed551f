package com.tortemex.pandastory.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * The app's distribution channel: the manifest's application meta-data "UMENG_CHANNEL", or
 * "general" (the app's flavour) when the manifest names none.
 */
public class ChannelUtils {
    private static final String DEFAULT_CHANNEL = "general";

    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Object channel = info.metaData == null ? null : info.metaData.get("UMENG_CHANNEL");
            return channel == null ? DEFAULT_CHANNEL : String.valueOf(channel);
        } catch (PackageManager.NameNotFoundException e) {
            return DEFAULT_CHANNEL;
        }
    }

    public static String getChannelName(Context context) {
        return getChannel(context);
    }
}
