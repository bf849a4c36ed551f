/*
 * Declares the network checks and byte counter that download code can query, plus a hook for
 * passing it broadcast intents.
 */
package com.tortemex.pandastory.download;

import android.content.Intent;
import android.net.NetworkInfo;

interface DownloadNetworkHelper {
     boolean isNetworkUsable();
     boolean isRoamingAllowed();
     NetworkInfo getActiveNetworkInfo();
     void handleBroadcast(Intent intent);
     long getCurrentBytes();
}
