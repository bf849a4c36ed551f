package com.tortemex.pandastory.mediaplayer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Registered by AudioPlayService for screen-off and user-present. Playback goes on with the screen
 * off (the service holds the wake and Wi-Fi locks), so there is nothing to change here.
 */
public class ScreenOffReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
