/*
 * Runs audio playback as an Android service that owns one PlaybackController at a time and
 * replaces it whenever a new playlist arrives. Commands arrive as intents with action
 * "action_play_command" and an integer "key_play_command" extra. onStartCommand sends each command
 * to a play, pause, stop, toggle, seek, previous, stop-auto-next or playlist-loading helper.
 * Clients that bind get this same instance through LocalBinder and can call the public methods
 * directly. Receivers registered in onCreate pause playback on headset unplug or when audio
 * becomes noisy. onDestroy unregisters them, cancels network requests tagged with TAG, and stops
 * and drops the player.
 */
package com.tortemex.pandastory.mediaplayer;

import android.annotation.TargetApi;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.tortemex.pandastory.MainApplication;
import com.tortemex.pandastory.model.Audio;
import com.tortemex.pandastory.model.DemandAudio;
import com.tortemex.pandastory.model.http.HttpResponse;
import com.tortemex.pandastory.util.JsonUtils;
import com.tortemex.pandastory.util.ApiRequests;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class AudioPlayService extends Service {
    private static final String TAG = "AudioPlayService";

    /**
     * One binder per service instance; onBind returns it, so every bound client reaches this same
     * service object.
     */
    private final IBinder binder = new LocalBinder();

    /**
     * getService returns the enclosing service, letting bound clients call its public methods such
     * as togglePlayback or startPlayList directly.
     */
    public class LocalBinder extends Binder {
        public AudioPlayService getService(){
            return AudioPlayService.this;
        }
    }

    /**
     * Null before the first playlist starts and after releasePlayer; each helper that uses it
     * checks for null first.
     */
    private PlaybackController player;

    private ScreenOffReceiver screenOffReceiver;

    private PlayEventReceiver playReceiver;

    /**
     * 加载该分类下可播放的曲目
     *
     * @param audioType 分类类型
     */
    private void loadDemandAudios(int audioType) {
        // Runs on Volley's response callback. It walks code, then data, then resourceList, and
        // returns silently at any missing or unexpected level.
        Response.Listener<String> listener = new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                HttpResponse response = ApiRequests.parseHttpResponse(s);
                if (response == null) {
                    return;
                }
                int code = response.getCode();
                // Only a code that ApiRequests.isZero accepts counts as success; any other code
                // leaves the playlist unchanged.
                boolean isOk = ApiRequests.isZero(code);
                if (isOk) {
                    JsonElement data = response.getData();
                    // Null, JSON null or primitive data stops here. Array data also does nothing,
                    // because only an object is read below.
                    if (data == null || data.isJsonNull() || data.isJsonPrimitive()) {
                        return;
                    }
                    if (data.isJsonObject()) {
                        JsonElement audioArray = data.getAsJsonObject().get("resourceList");
                        if (audioArray == null || audioArray.isJsonNull()
                                || audioArray.isJsonPrimitive()) {
                            return;
                        }

                        // The TypeToken subclass keeps the generic element type, so Gson builds
                        // DemandAudio items rather than untyped maps.
                        Type type = new TypeToken<ArrayList<DemandAudio>>() {
                        }.getType();
                        ArrayList<DemandAudio> demandAudios = JsonUtils.fromJsonList(
                                audioArray.toString(), type);
                        // An empty or unparsed list leaves the current playlist untouched.
                        if (demandAudios != null && demandAudios.size() > 0) {
                            // The fetched list only replaces the playlist of an existing player;
                            // with no player nothing is stored.
                            if (getPlayer() != null && getPlayer().getPlayList() != null) {
                                Audio playAudio = getPlayer().getPlayList().getPlayAudio();
                                // Puts the track now playing at the head of the new list, so index
                                // 0 of the new PlayList still points at it. Example: playing A and
                                // fetching [B, C] gives [A, B, C] at index 0. If the playing audio
                                // is not a DemandAudio it is left out, and index 0 is the first
                                // fetched item.
                                if(playAudio != null && playAudio instanceof DemandAudio){
                                    demandAudios.add(0, (DemandAudio)playAudio);
                                }
                                ArrayList<Audio> audios = new ArrayList<Audio>();
                                audios.addAll(demandAudios);
                                // isNativePlay is false, so MediaPlayerBackend.onCompletion does
                                // not rewind this list to index -1 when it runs out.
                                PlayList playList = new PlayList(audios, 0,
                                        false);
                                if (player != null) {
                                    // Hands the list to the existing controller instead of
                                    // building a new MediaPlayerBackend, unlike startPlayList.
                                    player.setPlayList(playList);
                                }
                            }
                        }
                    }
                }

            }
        };
        // Request failures are ignored, and the current playlist stays as it was.
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        };
        // 以秒为单位的时间戳，毫秒值超出 int 范围
        ApiRequests.getPlayList(audioType, -1, (int) (System
                .currentTimeMillis() / 1000), listener, errorListener, TAG);
    }

    /**
     * Only STATUS_PLAYING, the state togglePlayback also pauses from, is paused. Other states are
     * left alone.
     */
    private void pausePlayback() {
        if (player != null) {
            int status = player.getPlayerStatus();
            // 暂停播放
            if (status == PlayerConstants.STATUS_PLAYING) {
                player.pause();
            }
        }
    }

    /**
     * Called from onCreate. Both receivers are kept in fields so unregisterReceivers can remove
     * them in onDestroy.
     */
    private void registerReceivers() {
        // 播放事件广播接收器
        playReceiver = new PlayEventReceiver();
        IntentFilter playFilter = new IntentFilter();
        // Headset plug broadcasts carry a "state" extra; PlayEventReceiver pauses only when it is
        // 0.
        playFilter.addAction(Intent.ACTION_HEADSET_PLUG);
        // The system sends this broadcast when audio output is about to move to the speaker, and
        // it also pauses playback.
        playFilter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        registerReceiver(playReceiver, playFilter);
        // 屏幕关闭广播接收器
        screenOffReceiver = new ScreenOffReceiver();
        // This receiver is registered for both screen-off and user-present (unlock) broadcasts.
        IntentFilter screenFilter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        screenFilter.addAction(Intent.ACTION_USER_PRESENT);
        registerReceiver(screenOffReceiver, screenFilter);
    }

    /**
     * Called last in onDestroy, after stopPlayback has stopped the controller and hidden the
     * notification.
     */
    private void releasePlayer() {
        if (player != null) {
            player.stop();
            player = null;
        }
    }

    private void showNotification(String bigImageUrl, String smallImageUrl,
                                  String audioInfo, String programName, int playState, int audioId) {
        // The shared PlayerNotification is updated first, so startForeground gets its current
        // Notification under id 1331.
        PlayerNotification.getInstance(this).show(this,
                bigImageUrl, smallImageUrl,
                audioInfo, programName, playState, audioId);
        startForeground(1331, PlayerNotification.getInstance(this)
                .getNotification());
    }

    private void hideNotification() {
        PlayerNotification.getInstance(getApplicationContext()).cancel();
        // true also removes the foreground notification when the service leaves the foreground
        // state.
        stopForeground(true);
    }

    private void stopAutoNext() {
        if (player != null) {
            // Command 105 leads here: it turns the controller's automatic advance off.
            player.autoPlayNext(false);
        }
    }

    private void playPrevious() {
        if (player != null) {
            player.playPrevious();
        }
    }

    /**
     * unregisterReceiver throws for a receiver that is not registered. onDestroy is its only
     * caller here, and the null checks cover receivers that were never created.
     */
    private void unregisterReceivers() {
        if (playReceiver != null) {
            unregisterReceiver(playReceiver);
        }
        if (screenOffReceiver != null) {
            unregisterReceiver(screenOffReceiver);
        }
    }

    /**
     * STATUS_PLAYING pauses and STATUS_PAUSED resumes. Any other status, such as STATUS_STOPPED
     * before the first start, does nothing.
     */
    public void togglePlayback() {
        if (player != null) {
            int status = player.getPlayerStatus();
            // 暂停播放
            if (status == PlayerConstants.STATUS_PLAYING) {
                player.pause();
            }
            // 继续播放
            else if (status == PlayerConstants.STATUS_PAUSED) {
                player.play();
            }
        }
    }

    /**
     * Forwards to onPositionUpdate. In MediaPlayerBackend that records the position and calls
     * MediaPlayer.seekTo, which takes milliseconds.
     */
    public void seekTo(int position) {
        if (player != null) {
            player.onPositionUpdate(position);
        }
    }

    /**
     * Stops any previous controller before adopting the new one; the new player is not started
     * here.
     */
    public void setPlayer(PlaybackController player) {
        if (this.player != null) {
            this.player.stop();
            this.player = null;
        }
        this.player = player;
    }

    /**
     * Always builds a fresh MediaPlayerBackend for the list, after stopping the old controller,
     * then starts its current audio.
     */
    public void startPlayList(PlayList playList) {
        if (player != null) {
            player.stop();
            player = null;
        }
        player = new MediaPlayerBackend(playList);
        startCurrentAudio();
    }

    public void startCurrentAudio() {
        // Order matters: in MediaPlayerBackend, notifyAudioChanged creates the MediaPlayer that
        // startPlayback needs, and startPlayback reports mediaplayer_not_init without it. Any
        // exception from these steps or from the notification is swallowed.
        try {
            if (player != null) {
                PlayList playList = player.getPlayList();
                player.notifyAudioChanged();
                player.startPlayback();
                if (playList != null) {
                    Audio audio = playList.getPlayAudio();
                    if (audio != null) {
                        showNotification(audio.getNotificationBigImage(), audio
                                        .getNotificationSmallImage(), audio.getTitle(),
                                audio.getProgramName(), player.getPlayerStatus(), audio
                                        .getId());
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    public void stopPlayback() {
        // The notification is hidden only when a player exists. The controller is kept, so a later
        // command 101 can restart it.
        if (player != null) {
            player.stop();
            hideNotification();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        registerReceivers();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Teardown order: requests tagged TAG are cancelled, so loadDemandAudios callbacks do not
        // arrive later. The receivers are then removed, and finally playback stops and the
        // controller is dropped.
        PlayerConstants.isServiceRunning = false;
        MainApplication.getInstance().cancelPendingRequests(TAG);
        unregisterReceivers();
        stopPlayback();
        releasePlayer();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Under START_STICKY the system may restart the service with a null intent, which is
        // skipped here.
        if (intent != null) {
            String action = intent.getAction();
            if ("action_play_command".equals(action)) {
                Bundle extras = intent.getExtras();
                if (extras != null) {
                    // getInt returns 0 when the key is missing, which matches no case and falls
                    // through to default.
                    int command = extras.getInt("key_play_command");
                    switch (command) {
                        case 101:
                            // A null playlist resumes the current one. A different list (by
                            // PlayList.equals) replaces the player. An equal list only starts if
                            // status is STATUS_STOPPED.
                            PlayList playList = extras.getParcelable("key_play_fmplayer");
                            if (playList == null) {
                                if (player != null) {
                                    int status = player.getPlayerStatus();
                                    // 从未播放状态播放
                                    if (status == PlayerConstants.STATUS_STOPPED) {
                                        startCurrentAudio();
                                    }
                                    // 暂停状态播放
                                    else if (status == PlayerConstants.STATUS_PAUSED) {
                                        togglePlayback();
                                    }
                                }
                            } else if (player == null) {
                                startPlayList(playList);
                            } else if(!playList.equals(player.getPlayList())){
                                // stopPlayback also hides the notification before startPlayList
                                // replaces the controller.
                                stopPlayback();
                                startPlayList(playList);
                            }
                            else {
                                int status = player.getPlayerStatus();
                                if (status == PlayerConstants.STATUS_STOPPED) {
                                    startCurrentAudio();
                                }
                            }
                            break;
                        case 102:
                            pausePlayback();
                            break;
                        case 104:
                            stopPlayback();
                            break;
                        case 103:
                            togglePlayback();
                            break;
                        case 107:
                            // The seek position is read from the intent itself; a missing extra
                            // seeks to 0.
                            seekTo(intent.getIntExtra(
                                    "key_seek_position", 0));
                            break;
                        case 111:
                            // Leaves the foreground state and removes its notification without
                            // touching the player.
                            stopForeground(true);
                            break;
                        case 105:
                            stopAutoNext();
                            break;
                        case 106:
                            playPrevious();
                            break;
                        case 108:
                            // The category comes from the "type" extra and is 0 when absent.
                            loadDemandAudios(extras.getInt("type"));
                            break;
                        default:
                            break;
                    }
                }
            }
        }
        // START_STICKY asks the system to recreate the service after it is killed.
        return Service.START_STICKY;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        // Removing the app's task stops the service, which then runs onDestroy and its cleanup.
        stopSelf();
    }

    public PlaybackController getPlayer() {
        return player;
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }

    /**
     * 监听耳机事件的广播接受者
     */
    public class PlayEventReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Null intents and empty actions are ignored.
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                return;
            }
            if (action.equals(Intent.ACTION_HEADSET_PLUG)) {
                // A headset broadcast without "state" is ignored. State 0 pauses; any other value
                // changes nothing.
                if (!intent.hasExtra("state")) {
                    return;
                }
                if (intent.getIntExtra("state", 0) == 0) {
                    pausePlayback();
                }
            } else if (action.equals(AudioManager.ACTION_AUDIO_BECOMING_NOISY)) {
                pausePlayback();
            }
        }
    }

    public void updatePlayList(PlayList list){
        // With a player, stops the current audio and swaps its list on the same controller;
        // nothing here starts playback again. Without a player, nothing happens.
        if(this.player != null){
            this.player.stop();
            this.player.setPlayList(list);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
