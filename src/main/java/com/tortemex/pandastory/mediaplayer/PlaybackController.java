/*
 * Tracks the playback state of a playlist of Audio items and mirrors it to the system and to the
 * rest of the app. Callers move through the list with autoPlayNext, playPrevious and the skip
 * methods, then drive the state with startPlayback (READY), play (PLAYING), pause and stop. Each
 * status change is broadcast under ACTION_PLAYER_STATUS_CHANGED and each track change under
 * ACTION_PLAYER_AUDIO_INFO, which PlayerNotification listens for. Audio focus, a
 * RemoteControlClient for lock-screen and headset controls, and the wake and Wi-Fi locks are taken
 * on play and given back on stop, while a focus listener can pause playback and later resume it.
 */
package com.tortemex.pandastory.mediaplayer;

import static com.tortemex.pandastory.mediaplayer.PlayerConstants.ACTION_NO_NEXT;
import static com.tortemex.pandastory.mediaplayer.PlayerConstants.ACTION_NO_PREVIOUS;
import static com.tortemex.pandastory.mediaplayer.PlayerConstants.ACTION_PLAYER_AUDIO_INFO;
import static com.tortemex.pandastory.mediaplayer.PlayerConstants.ACTION_PLAYER_STATUS_CHANGED;
import static com.tortemex.pandastory.mediaplayer.PlayerConstants.KEY_AUDIO;
import static com.tortemex.pandastory.mediaplayer.PlayerConstants.KEY_PLAYER_STATUS;
import static com.tortemex.pandastory.mediaplayer.PlayerConstants.STATUS_PAUSED;
import static com.tortemex.pandastory.mediaplayer.PlayerConstants.STATUS_PLAYING;
import static com.tortemex.pandastory.mediaplayer.PlayerConstants.STATUS_READY;
import static com.tortemex.pandastory.mediaplayer.PlayerConstants.STATUS_STOPPED;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.RemoteControlClient;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.PowerManager;
import android.text.TextUtils;

import com.tortemex.pandastory.MainApplication;
import com.tortemex.pandastory.R;
import com.tortemex.pandastory.model.Audio;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.ArrayList;
import java.util.List;

public class PlaybackController {
    /**
     * 当前播放列表
     */
    private PlayList playList;
    /**
     * Names MediaButtonReceiver in this app's package; it is registered for media button events
     * and is also the target of the RemoteControlClient's PendingIntent.
     */
    private final ComponentName mediaButtonComponent;
    private AudioManager audioManager;
    /**
     * A new instance replaces this on every registerMediaButton call; it stays null until a call
     * first gets audio focus, and every use checks for that.
     */
    private RemoteControlClient remoteClient;
    /**
     * Both locks stay null when their system service is unavailable; the acquire methods check for
     * null, and the release methods absorb the resulting exception.
     */
    private WifiManager.WifiLock wifiLock;
    private PowerManager.WakeLock wakeLock;
    /**
     * Holds STOPPED, READY, PLAYING or PAUSED from PlayerConstants; STOPPED shares the value 0
     * with STATUS_IDLE.
     */
    private int playerStatus = STATUS_STOPPED;
    /**
     * Cached result of the last focus request, also updated by the focus listener, so
     * requestAudioFocus only asks the AudioManager while this is false.
     */
    private boolean hasAudioFocus;
    private final AudioManager.OnAudioFocusChangeListener audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
        // Set only when a transient loss paused active playback, so a later gain resumes just that
        // case; a permanent loss pauses without setting it, and playback stays paused after focus
        // returns.
        private boolean pausedByFocusLoss;

        @Override
        public void onAudioFocusChange(int focusChange) {
            // Other focus changes, such as a loss where ducking is allowed, match no case and
            // change nothing.
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_GAIN:
                    if (pausedByFocusLoss) {
                        play();
                        pausedByFocusLoss = false;
                    }
                    hasAudioFocus = true;
                    break;
                case AudioManager.AUDIOFOCUS_LOSS:
                    pause();
                    hasAudioFocus = false;
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    hasAudioFocus = false;
                    // Only active playback is paused here, so a transient loss while paused or
                    // stopped sets no resume flag.
                    if (getPlayerStatus() == STATUS_PLAYING) {
                        pause();
                        pausedByFocusLoss = true;
                    }
                    break;
            }
        }
    };

    @SuppressLint("InvalidWakeLockTag")
    PlaybackController(PlayList playList) {
        Context context = MainApplication.getInstance();
        this.playList = playList;
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        mediaButtonComponent = new ComponentName(context.getPackageName(), MediaButtonReceiver.class.getName());

        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // Without the power service wakeLock stays null, and acquireWakeLock then skips it.
        if (powerManager != null) {
            wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, PlayerConstants.WAKE_LOCK_TAG);
        }

        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager != null) {
            wifiLock = wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL, PlayerConstants.WIFI_LOCK_TAG);
        }
    }

    public void onPositionUpdate(int currentPosition) {
    }

    /**
     * Swaps the reference outright, unlike replacePlayList, which copies items into the existing
     * list object; no status or broadcast is updated here.
     */
    public void setPlayList(PlayList playList) {
        this.playList = playList;
    }

    public int getPosition() {
        return -1;
    }

    public int getDuration() {
        return -1;
    }

    /**
     * Returns the cached flag when focus is already held; otherwise it asks for permanent focus on
     * the music stream and caches whether it was granted. After a denial the flag stays false, so
     * the next call asks again.
     */
    private boolean requestAudioFocus() {
        if (!hasAudioFocus) {
            hasAudioFocus = audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
        }

        return hasAudioFocus;
    }

    /**
     * 播放列表
     */
    public PlayList getPlayList() {
        return playList;
    }

    /**
     * 发送广播到对应的组件
     */
    private void broadcastAudioInfo() {
        // Receivers read the audio back under KEY_AUDIO, as PlayerNotification's StatusReceiver
        // does; when no audio is current, null is put.
        Intent intent = new Intent(ACTION_PLAYER_AUDIO_INFO);
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_AUDIO, (Parcelable) getCurrentAudio());
        intent.putExtras(bundle);
        MainApplication.getInstance().sendBroadcast(intent);
    }

    /**
     * Publishes the current audio to the remote control client. With no playlist or no current
     * audio nothing happens, and any exception thrown while building the metadata is swallowed so
     * the calling playback step carries on.
     */
    private void refreshMetadata() {
        try {
            if (getCurrentAudio() != null) {
                Audio audio = getCurrentAudio();
                if (audio != null) {
                    updateMetadata(audio);
                }
            }
        } catch (Exception e) {
        }
    }


    /**
     * 发送当前播放器状态
     */
    private void broadcastPlayerStatus() {
        // Sent on every status change; PlayerNotification maps the int to its play and pause
        // buttons.
        Intent intent = new Intent(ACTION_PLAYER_STATUS_CHANGED);
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_PLAYER_STATUS, playerStatus);
        intent.putExtras(bundle);
        MainApplication.getInstance().sendBroadcast(intent);
    }

    /**
     * Re-registers the media button first, which recreates remoteClient, so the metadata always
     * goes to the newest client. If focus is denied there, registerMediaButton stops playback, and
     * when no client was ever created this returns without publishing anything.
     */
    private void setMetadata(String title, String album, String artist,
                             long duration, long position, long playListLength, Bitmap bitmap) {
        registerMediaButton();

        if (remoteClient == null) {
            return;
        }

        // Passing true starts from empty metadata, so any key not written below is cleared instead
        // of being kept from the previous audio.
        RemoteControlClient.MetadataEditor editor = remoteClient.editMetadata(true);

        editor.putString(MediaMetadataRetriever.METADATA_KEY_TITLE, title);
        editor.putString(MediaMetadataRetriever.METADATA_KEY_ARTIST, artist);
        editor.putString(MediaMetadataRetriever.METADATA_KEY_ALBUM, album);
        editor.putLong(MediaMetadataRetriever.METADATA_KEY_DURATION, duration);
        // This carries the zero-based playlist index from updateMetadata, not a playback time: the
        // first audio is reported as track 0.
        editor.putLong(MediaMetadataRetriever.METADATA_KEY_CD_TRACK_NUMBER, position);

        try {
            // If the editor rejects this key with IllegalArgumentException, the rest of the
            // metadata is still applied.
            editor.putLong(MediaMetadataRetriever.METADATA_KEY_NUM_TRACKS, playListLength);
        } catch (IllegalArgumentException e) {
        }

        // cover image
        editor.putBitmap(RemoteControlClient.MetadataEditor.BITMAP_KEY_ARTWORK, bitmap);

        // Nothing reaches the system until apply() commits the edit.
        editor.apply();

        // The reported state follows the current player status.
        if (playerStatus == STATUS_PLAYING) {
            // READY and STOPPED publish no playback state here.
            updatePlaybackState(getPosition());
        } else if (playerStatus == STATUS_PAUSED) {
            remoteClient.setPlaybackState(RemoteControlClient.PLAYSTATE_PAUSED, getPosition(), 1.0f);
        }
    }

    /**
     * 更新当前音频的媒体信息
     */
    private void updateMetadata(Audio audio) {
        // Gathers the text and list fields first, then publishes them through setMetadata. An
        // empty background URL uses the bundled default artwork at once; otherwise Picasso loads
        // the image asynchronously and the Target callbacks publish.
        String title = audio.getTitle();
        String artist = audio.getProgramName();
        int duration = audio.getMillisDuration();
        // getPlayList() is dereferenced without a check; refreshMetadata calls this only after
        // getCurrentAudio returned non-null, which requires a playlist.
        int position = getPlayList().getPlayIndex();
        int playListLength = getPlayList().getPlayList().size();

        final String bg = audio.getPlayerBg();
        if (!TextUtils.isEmpty(bg)) {
            // The error drawable covers Picasso's own handling; the Target below still decodes
            // player_default_640 itself for each fallback.
            Picasso.with(MainApplication.getInstance()).load(bg)
                    .error(R.drawable.player_default_640)
                    .into(new Target() {
                        @Override
                        public void onBitmapFailed(Drawable drawable) {
                            setMetadata(title, artist, artist, duration,
                                    position, playListLength, BitmapFactory.decodeResource(MainApplication.getInstance().getResources(),
                                            R.drawable.player_default_640));
                        }

                        // Runs before the load starts, so the default artwork is published
                        // immediately; a successful load then calls setMetadata a second time,
                        // recreating the remote client with the real bitmap.
                        @Override
                        public void onPrepareLoad(Drawable drawable) {
                            setMetadata(title, artist, artist, duration,
                                    position, playListLength, BitmapFactory.decodeResource(MainApplication.getInstance().getResources(),
                                            R.drawable.player_default_640));
                        }

                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                            if (bitmap == null) {
                                setMetadata(title,
                                        artist,
                                        artist,
                                        duration,
                                        position, playListLength, BitmapFactory.decodeResource(MainApplication.getInstance().getResources(),
                                                R.drawable.player_default_640));
                            } else {
                                setMetadata(title, artist,
                                        artist,
                                        duration, position,
                                        playListLength, bitmap);
                            }
                        }
                    });
        } else {
            setMetadata(title, artist, artist,
                    duration, position, playListLength, BitmapFactory.decodeResource(MainApplication.getInstance().getResources(),
                            R.drawable.player_default_640));
        }
    }

    /**
     * Skipping when already held avoids a second acquire, so the single release in stop frees the
     * lock.
     */
    private void acquireWakeLock() {
        if (wakeLock != null && !wakeLock.isHeld()) {
            wakeLock.acquire();
        }
    }

    /**
     * An UnsupportedOperationException from acquiring is absorbed, and playback goes on without
     * the Wi-Fi lock.
     */
    private void acquireWifiLock() {
        try {
            if (wifiLock != null && !wifiLock.isHeld()) {
                wifiLock.acquire();
            }
        } catch (UnsupportedOperationException e) {
        }
    }

    /**
     * 注册线控事件
     */
    private void registerMediaButton() {
        // Each call creates and registers a new RemoteControlClient in place of the previous one,
        // which is unregistered first.
        if (audioManager == null) {
            return;
        }

        // Focus is required before taking over the media buttons. A denial goes through onError
        // into stop(), which unregisters everything, and no new client is built.
        if (requestAudioFocus() == false) {
            onError("获取音频焦点失败");
            return;
        }

        audioManager.registerMediaButtonEventReceiver(mediaButtonComponent);

        Intent mediaButtonIntent = new Intent(Intent.ACTION_MEDIA_BUTTON);
        mediaButtonIntent.setComponent(mediaButtonComponent);
        // Lock-screen and headset presses arrive as ACTION_MEDIA_BUTTON broadcasts to
        // MediaButtonReceiver; Android 12 and above require an explicit mutability flag on
        // PendingIntents.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(MainApplication.getInstance(), 0, mediaButtonIntent, PendingIntent.FLAG_IMMUTABLE);
        if (remoteClient != null) {
            audioManager.unregisterRemoteControlClient(remoteClient);
        }
        remoteClient = new RemoteControlClient(pendingIntent);


        audioManager.registerRemoteControlClient(remoteClient);
        // Advertises previous, play, pause, the play/pause toggle, stop and next to the system.
        remoteClient.setTransportControlFlags(RemoteControlClient.FLAG_KEY_MEDIA_PREVIOUS
                | RemoteControlClient.FLAG_KEY_MEDIA_PLAY | RemoteControlClient.FLAG_KEY_MEDIA_PLAY_PAUSE
                | RemoteControlClient.FLAG_KEY_MEDIA_PAUSE | RemoteControlClient.FLAG_KEY_MEDIA_STOP
                | RemoteControlClient.FLAG_KEY_MEDIA_NEXT);

        remoteClient.setOnGetPlaybackPositionListener(new RemoteControlClient.OnGetPlaybackPositionListener() {
            @Override
            public long onGetPlaybackPosition() {
                // Outside PLAYING and PAUSED, that is READY or STOPPED, the reported position is
                // 0.
                if (playerStatus == STATUS_PLAYING || playerStatus == STATUS_PAUSED) {
                    return PlaybackController.this.getPosition();
                } else {
                    return 0;
                }
            }
        });

        remoteClient.setPlaybackPositionUpdateListener(new RemoteControlClient.OnPlaybackPositionUpdateListener() {
            @Override
            public void onPlaybackPositionUpdate(long newPositionMs) {
                // Seek requests from the system come in milliseconds as a long and are narrowed to
                // int.
                PlaybackController.this.onPositionUpdate((int) newPositionMs);
            }
        });
    }

    /**
     * 取消线控事件
     */
    private void unregisterMediaButton() {
        // hasAudioFocus is cleared only when the abandon request is granted; if it is not granted,
        // the cached flag stays true.
        if (audioManager != null) {
            audioManager.unregisterMediaButtonEventReceiver(mediaButtonComponent);
            audioManager.unregisterRemoteControlClient(remoteClient);

            if (audioManager.abandonAudioFocus(audioFocusListener) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                hasAudioFocus = false;
            }
        }
    }

    /**
     * Any error, including focus denial or a missing playlist, ends in a full stop(); the message
     * text is not used.
     */
    void onError(String errorMsg) {
        stop();
    }

    /**
     * 设置当前播放列表
     */
    public boolean replacePlayList(PlayList playList) {
        // Rejects null or empty input. Items are copied into the existing list object instead of
        // swapping references, so anything holding the current PlayList sees the new items, and
        // the index is reset to 0. Returns false when there is no current list or when the copy
        // throws. If both PlayLists share one list object, clear() empties it before addAll,
        // leaving it empty.
        if (playList == null || playList.getPlayList() == null || playList.getPlayList().size() == 0) {
            return false;
        }

        if (this.playList != null && this.playList.getPlayList() != null) {
            try {
                this.playList.getPlayList().clear();
                this.playList.getPlayList().addAll(playList.getPlayList());
                this.playList.setPlayIndex(0);
                return true;
            } catch (Exception e) {
                return false;
            }
        }
        return false;
    }

    /**
     * Order: the locks first, then media buttons and audio focus, then the STOPPED broadcast. The
     * remote client, though unregistered, still gets a STOPPED state at position 0.
     */
    public void stop() {
        releaseWifiLock();
        releaseWakeLock();
        unregisterMediaButton();
        playerStatus = STATUS_STOPPED;
        broadcastPlayerStatus();

        if (remoteClient != null) {
            remoteClient.setPlaybackState(RemoteControlClient.PLAYSTATE_STOPPED, 0, 1.0f);
        }
    }

    /**
     * 设置为初始状态. 不释放 unregisterMediaButton, 保持线控事件监听
     */
    public void resetToIdle() {
        // Used before moving to another track, so listeners see STOPPED while the locks, focus and
        // remote client stay in place.
        playerStatus = STATUS_STOPPED;
        broadcastPlayerStatus();
        if (remoteClient != null) {
            remoteClient.setPlaybackState(RemoteControlClient.PLAYSTATE_STOPPED, (long) 0, 1.0f);
        }
    }

    /**
     * With a next item it marks the state idle, advances the index, broadcasts the new audio, then
     * calls startPlayback, which leaves the status at READY rather than PLAYING. At the end of the
     * list, isRemember decides whether to stop fully before ACTION_NO_NEXT is sent; when it is
     * false, status and locks stay as they are. Any exception is swallowed.
     */
    public void autoPlayNext(boolean isRemember) {
        try {
            if (hasNext()) {
                resetToIdle();
                skipToNext();
                notifyAudioChanged();
                startPlayback();
            } else {
                if (isRemember) {
                    stop();
                }
                notifyNoNext();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Same sequence as autoPlayNext in the other direction, but it never stops at the start of the
     * list and has no exception guard.
     */
    public void playPrevious() {
        if (hasPrevious()) {
            resetToIdle();
            skipToPrevious();
            notifyAudioChanged();
            startPlayback();
        } else {
            notifyNoPrevious();
        }
    }

    public void clearPlayList() {
        if (playList != null) {
            playList.clearData();
        }
    }

    /**
     * True for READY, PLAYING and PAUSED; STATUS_IDLE is also 0, so it counts as inactive too.
     */
    public boolean isActive() {
        return playerStatus != STATUS_STOPPED;
    }

    /**
     * Publishes PLAYING at the given position at normal speed (1.0); nothing happens until a
     * remote client exists.
     */
    public void updatePlaybackState(int position) {
        if (remoteClient != null) {
            remoteClient.setPlaybackState(RemoteControlClient.PLAYSTATE_PLAYING, position, 1.0f);
        }
    }

    /**
     * 返回当前播放音频内容
     */
    Audio getCurrentAudio() {
        if (playList != null) {
            return playList.getPlayAudio();
        }
        return null;
    }

    /**
     * 是否有下一首
     */
    public boolean hasNext() {
        // True while the index is before the last item. With 3 items, index 1 gives true and index
        // 2 gives false; an index past the end also gives false.
        PlayList mPlayList = getPlayList();
        if (mPlayList != null) {
            List<Audio> temp = mPlayList.getPlayList();
            if (temp != null && temp.size() > 0) {
                if (mPlayList.getPlayIndex() < temp.size() - 1) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 是否有上一首
     */
    public boolean hasPrevious() {
        // Needs at least two items and an index above 0, so a single-item list never has a
        // previous item.
        PlayList mPlayList = getPlayList();
        if (mPlayList != null) {
            List<Audio> temp = mPlayList.getPlayList();
            if (temp != null && temp.size() > 1) {
                if (mPlayList.getPlayIndex() > 0) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 是否为最后一个item
     */
    public boolean isLastAudio(Audio audio) {
        // Matches by equals through lastIndexOf, so with duplicates the last occurrence counts: in
        // [A, B, A], A is last. An audio not in the list yields -1 and false.
        PlayList mPlayList = getPlayList();
        if (mPlayList != null) {
            ArrayList<Audio> temp = mPlayList.getPlayList();
            if (temp != null && temp.size() > 0) {
                int index = temp.lastIndexOf(audio);
                if ((temp.size() - 1) == index && index != -1) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Moves the index without a bounds check; the callers in this class check hasNext first. A
     * missing playlist goes through onError into stop().
     */
    public void skipToNext() {
        if (playList == null) {
            onError(MainApplication.getInstance().getString(R.string.empty_playlist));
            return;
        }
        playList.setPlayIndex(playList.getPlayIndex() + 1);
    }

    /**
     * Same as skipToNext one step back; playPrevious checks hasPrevious first.
     */
    public void skipToPrevious() {
        if (playList == null) {
            onError(MainApplication.getInstance().getString(R.string.empty_playlist));
            return;
        }
        playList.setPlayIndex(playList.getPlayIndex() - 1);
    }

    /**
     * Only the status and the remote state change; the locks, focus and media button registration
     * are kept for a later play().
     */
    public void pause() {
        playerStatus = STATUS_PAUSED;
        broadcastPlayerStatus();
        if (remoteClient != null) {
            remoteClient.setPlaybackState(RemoteControlClient.PLAYSTATE_PAUSED, getPosition(), 1.0f);
        }
    }

    /**
     * The locks are taken before registering, and registration requests focus; the status becomes
     * PLAYING and is broadcast afterwards.
     */
    public void play() {
        acquireWifiLock();

        acquireWakeLock();

        registerMediaButton();

        playerStatus = STATUS_PLAYING;
        broadcastPlayerStatus();
    }

    /**
     * Moves to READY once focus is granted and publishes the current audio's metadata; reaching
     * PLAYING takes a separate play() call. A focus denial stops everything through onError.
     */
    public void startPlayback() {
        if (requestAudioFocus()) {
            playerStatus = STATUS_READY;
            broadcastPlayerStatus();

            refreshMetadata();
        } else {
            onError("获取音频焦点失败");
        }
    }

    public int getPlayerStatus() {
        return playerStatus;
    }

    public void notifyAudioChanged() {
        broadcastAudioInfo();
    }


    /**
     * Sent as an ordered broadcast, so receivers run one at a time by priority and any of them may
     * abort it; ACTION_NO_PREVIOUS below is a normal broadcast.
     */
    private void notifyNoNext() {
        Intent intent = new Intent(ACTION_NO_NEXT);
        MainApplication.getInstance().sendOrderedBroadcast(intent, null);
    }

    private void notifyNoPrevious() {
        Intent intent = new Intent(ACTION_NO_PREVIOUS);
        MainApplication.getInstance().sendBroadcast(intent);
    }

    /**
     * Releases without checking isHeld; the exception from a null or unheld lock is swallowed, so
     * stop() can run repeatedly.
     */
    private void releaseWakeLock() {
        try {
            wakeLock.release();
        } catch (Exception e) {

        }
    }

    private void releaseWifiLock() {
        try {
            wifiLock.release();
        } catch (Exception e) {

        }
    }
}
