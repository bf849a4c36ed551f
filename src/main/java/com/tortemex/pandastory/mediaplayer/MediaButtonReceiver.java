/*
 * Turns media key broadcasts into PlayController commands. Only key-down events act, so a press is
 * not handled again when the key is released. The play/pause toggle first asks PlayController for
 * the current state and decides inside the callback. Key codes that are not listed are ignored.
 */
package com.tortemex.pandastory.mediaplayer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

/**
 * Headset and remote-control buttons (registered by PlaybackController.registerMediaButton): each
 * key press becomes the matching PlayController command.
 */
public class MediaButtonReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        KeyEvent event = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
        if (event == null || event.getAction() != KeyEvent.ACTION_DOWN) {
            return;
        }
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_MEDIA_PLAY:
                PlayController.play();
                break;
            case KeyEvent.KEYCODE_MEDIA_PAUSE:
                PlayController.pause();
                break;
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
            // The headset hook button shares the play/pause toggle.
            case KeyEvent.KEYCODE_HEADSETHOOK:
                // The state arrives asynchronously. When onStateReady fires, STATUS_PLAYING pauses
                // and any other state plays.
                PlayController.fetchPlayState(new PlayController.PlayStateCallback() {
                    @Override
                    public void onStateReady(int playState) {
                        if (playState == PlayerConstants.STATUS_PLAYING) {
                            PlayController.pause();
                        } else {
                            PlayController.play();
                        }
                    }
                });
                break;
            case KeyEvent.KEYCODE_MEDIA_NEXT:
                PlayController.playNext();
                break;
            case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                PlayController.playPrevious();
                break;
            case KeyEvent.KEYCODE_MEDIA_STOP:
                PlayController.stop();
                break;
        }
    }
}
