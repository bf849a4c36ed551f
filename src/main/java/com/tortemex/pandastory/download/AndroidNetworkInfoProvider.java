/*
 * Answers network questions from the connectivity service, sends download broadcasts through the
 * application context, and supplies the current time.
 */
package com.tortemex.pandastory.download;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * DownloadNetworkHelper on the device's connectivity service.
 */
class AndroidNetworkInfoProvider implements DownloadNetworkHelper {
    private final Context context;

    AndroidNetworkInfoProvider(Context context) {
        // The application context is kept, so holding this provider does not keep an activity
        // alive.
        this.context = context.getApplicationContext();
    }

    @Override
    public boolean isNetworkUsable() {
        NetworkInfo info = getActiveNetworkInfo();
        // The network counts as usable only when there is an active network that reports
        // connected. A missing service or no active network gives false.
        return info != null && info.isConnected();
    }

    @Override
    public boolean isRoamingAllowed() {
        // Roaming is never refused.
        return true;
    }

    @Override
    public NetworkInfo getActiveNetworkInfo() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    @Override
    public void handleBroadcast(Intent intent) {
        context.sendBroadcast(intent);
    }

    /**
     * The current time in milliseconds (DownloadInfo compares retry times with it).
     */
    @Override
    public long getCurrentBytes() {
        return System.currentTimeMillis();
    }
}
