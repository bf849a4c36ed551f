/*
 * Implements PlaybackController on Android's MediaPlayer, streaming each audio from its play URL.
 * Each track gets a fresh MediaPlayer: notifyAudioChanged creates it and registers this class as
 * its listener. startPlayback then sets the data source and calls prepareAsync, and onPrepared
 * starts playback through play. stop and resetToIdle release the player and null the field.
 * onCompletion stops the finished track before asking the base class to advance. Setup and
 * MediaPlayer errors are reported through the inherited onError(String).
 */
package com.tortemex.pandastory.mediaplayer;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;

import com.tortemex.pandastory.MainApplication;
import com.tortemex.pandastory.R;
import com.tortemex.pandastory.model.Audio;
import com.tortemex.pandastory.util.ToastUtils2;
import com.tortemex.pandastory.util.AppUtils;
import com.tortemex.pandastory.util.ApiRequests;

import java.io.IOException;

public class MediaPlayerBackend extends PlaybackController implements
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnInfoListener {
    /**
     * Null between tracks. Methods that need it report mediaplayer_not_init or fall back to the
     * base class while it is null.
     */
    private MediaPlayer mediaPlayer;

    private boolean loading;

    /**
     * Set by the MediaPlayer error callback; cleared whenever a player is created or released.
     */
    private boolean hasError;

    @Override
    public void onPositionUpdate(int position) {
        // Records the position in the base state before seeking, so the position is kept even when
        // no MediaPlayer exists.
        updatePlaybackState(position);
        if (mediaPlayer != null) {
            mediaPlayer.seekTo(position);
        }
    }

    @Override
    public void stop() {
        if (mediaPlayer == null) {
            return;
        }
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        // A released MediaPlayer cannot be reused, so the field is nulled. notifyAudioChanged must
        // then create a new one before the next startPlayback.
        mediaPlayer.release();
        mediaPlayer = null;
        hasError = false;
        super.stop();
    }

    @Override
    public void resetToIdle() {
        if (mediaPlayer == null) {
            return;
        }
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        mediaPlayer.release();
        mediaPlayer = null;
        hasError = false;
        super.resetToIdle();
    }

    @Override
    public int getPosition() {
        if (mediaPlayer != null) {
            // Each read also refreshes the base state, so the base class keeps the last known
            // position after the player is released.
            updatePlaybackState(mediaPlayer.getCurrentPosition());
            return mediaPlayer.getCurrentPosition();
        }
        return super.getPosition();
    }

    @Override
    public int getDuration() {
        if (mediaPlayer != null) {
            return mediaPlayer.getDuration();
        }
        return super.getDuration();
    }

    @Override
    public void notifyAudioChanged() {
        hasError = false;
        mediaPlayer = new MediaPlayer();
        // Output goes to the music stream. Looping is off, so onCompletion fires at the end of
        // each track.
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setLooping(false);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnInfoListener(this);
        super.notifyAudioChanged();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // The finished player is released first; moving to the next track is left to autoPlayNext
        // in the base class.
        stop();
        if (hasNext()) {
            autoPlayNext(true);
        } else {
            // 循环播放
            if (getPlayList().isNativePlay()) {
                getPlayList().setPlayIndex(-1);
                autoPlayNext(true);
            } else {
                autoPlayNext(true);
            }
        }

    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        this.hasError = true;
        onError(MainApplication.getInstance().getString(R.string.media_player_error,
                String.valueOf(what), String.valueOf(extra)));
        // For this what/extra pair, the toast depends on AppUtils.getNetworkType(): 0 shows
        // no_connection_error, and any other value shows url_waited.
        if (what == 1 && extra == -1004) {
            if (AppUtils.getNetworkType() == 0) {
                ToastUtils2.show(MainApplication.getInstance(),
                        R.string.no_connection_error);
            } else {
                ToastUtils2.show(MainApplication.getInstance(),
                        R.string.url_waited);
            }
        }
        // Returning true marks the error as handled, so MediaPlayer does not call onCompletion
        // afterwards.
        return true;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        return false;
    }

    @Override
    public boolean isActive() {
        // Both the base state and the real MediaPlayer must be playing; isPlaying is false while
        // the player is still preparing.
        return super.isActive() && mediaPlayer != null
                && mediaPlayer.isPlaying();
    }

    @Override
    public void pause() {
        // Only a playing player is paused. Other states return quietly.
        if (getPlayerStatus() != PlayerConstants.STATUS_PLAYING) {
            return;
        }
        if (mediaPlayer == null) {
            onError(MainApplication.getInstance().getString(R.string.mediaplayer_not_init));
            return;
        }
        super.pause();
        mediaPlayer.pause();
    }

    @Override
    public void play() {
        // Called from onPrepared after asynchronous preparation, and by togglePlayback to resume.
        // The base state is updated before start().
        if (mediaPlayer == null) {
            onError(MainApplication.getInstance().getString(R.string.mediaplayer_not_init));
            return;
        }
        super.play();
        try {
            mediaPlayer.start();
        } catch (NullPointerException e) {
        }

    }

    public MediaPlayerBackend(PlayList playList) {
        super(playList);
    }

    @Override
    public void startPlayback() {
        if (mediaPlayer == null) {
            onError(MainApplication.getInstance().getString(R.string.mediaplayer_not_init));
            return;
        }
        // With no network a toast is shown, but preparation is still attempted.
        if (AppUtils.getNetworkType() == 0) {
            ToastUtils2.show(MainApplication.getInstance(),
                    R.string.no_connection_error);
        }
        Audio audio = getCurrentAudio();
        if (audio != null) {
            loading = false;
            String playUrl = audio.getPlayUrl();
            if (!TextUtils.isEmpty(playUrl)) {
                try {
                    // setDataSource runs before prepareAsync. The base startPlayback and the click
                    // event run only if neither call throws.
                    mediaPlayer.setDataSource(playUrl);
                    mediaPlayer.prepareAsync();
                    super.startPlayback();
                    ApiRequests.postEventClick(MainApplication.getInstance().getString(
                            R.string.event_audio_key), String.valueOf(audio
                            .getId()));
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                    onError(e.getMessage());
                } catch (IOException e) {
                    // IOException is printed and reported through onError.
                    e.printStackTrace();
                    onError(e.getMessage());
                }

            } else {
                // An empty URL is reported through onError with the audio's title, and nothing is
                // prepared.
                onError(audio.getTitle() + "播放地址为空");
            }

        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Playback starts as soon as prepareAsync finishes.
        play();
    }
}
