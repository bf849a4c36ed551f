/*
 * Classifies the current connection, from the active NetworkInfo that ConnectivityManager reports,
 * as none, Wi-Fi or mobile.
 */
package com.tortemex.pandastory.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.tortemex.pandastory.MainApplication;

public class NetworkUtils {

    public enum NetworkState {
        NO_CONNECTION,
        WIFI,
        MOBILE
    }

    private static NetworkInfo currentNetworkInfo() {
        ConnectivityManager manager = (ConnectivityManager) MainApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when the service is unavailable; getActiveNetworkInfo is itself null when no
        // network is active, and callers treat both cases as not connected.
        if (manager == null) {
            return null;
        }
        return manager.getActiveNetworkInfo();
    }

    /**
     * 检测是否存在网络连接，以及连接的类型
     *
     * @return 网络连接类型
     */
    public static NetworkState getNetworkState() {
        NetworkInfo info = currentNetworkInfo();
        if (info == null || !info.isConnected())
            return NetworkState.NO_CONNECTION;
        // Any connected type other than Wi-Fi, Ethernet for example, is reported as MOBILE.
        if (info.getType() == ConnectivityManager.TYPE_WIFI) return NetworkState.WIFI;
        else return NetworkState.MOBILE;
    }

    public static boolean isConnected() {
        NetworkInfo info = currentNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isMobile() {
        return getNetworkState() == NetworkState.MOBILE;
    }
}
