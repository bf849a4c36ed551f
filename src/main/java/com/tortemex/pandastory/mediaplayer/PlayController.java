/*
 * Routes playback requests from the app to AudioPlayService in two ways. Simple commands go as
 * intents through startService, each carrying an integer code under "key_play_command". Requests
 * that need the service's state bind to it, act once in onServiceConnected and unbind inside that
 * same callback. The play list, player status and current audio live in the service and its
 * PlaybackController, and this class keeps no state of its own. The bind-based calls are
 * asynchronous, and their work or callback is skipped when the binder or service is null.
 */
package com.tortemex.pandastory.mediaplayer;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;

import com.tortemex.pandastory.MainApplication;
import com.tortemex.pandastory.model.Audio;

/**
 * 统一的播放控制入口。是所有播控请求的中转站。
 *
 */
public class PlayController {

    private static final String playListCacheName = "play_list_cache";
    private static final String recordCacheName = "recordv_cache";
    private static final String TAG = "PlayController";

    /**
     * Builds the intent each fire-and-forget command uses: it targets AudioPlayService with action
     * "action_play_command" and stores the code in a Bundle. Passed to startService, it reaches
     * the service through onStartCommand, and callers may add further extras, as seekTo does.
     */
    public static Intent buildPlayCommandIntent(int command) {
        Intent intent = new Intent(MainApplication.getInstance(), AudioPlayService.class);
        intent.setAction("action_play_command");
        Bundle bundle = new Bundle();
        bundle.putInt("key_play_command", command);
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * Starting the service, not just binding to it, keeps it running after the one-shot
     * connections below unbind.
     */
    public static void startPlayService() {
        Context context = MainApplication.getInstance();
        context.startService(new Intent(context, AudioPlayService.class));
    }

    /**
     * A stopped service can stay alive while a client is still bound to it.
     */
    public static void stopPlayService() {
        Context context = MainApplication.getInstance();
        context.stopService(new Intent(context, AudioPlayService.class));
    }

    /**
     * Picks an action by comparing the requested list with the player's list. A null list only
     * resumes the current audio, and no player yet means the list is started. A list that is not
     * equals() to the current one stops playback and starts the new list, and the same list is
     * resumed according to status. Example: passing list A while list B plays stops B and starts
     * A, and passing A again while A is paused toggles it back.
     */
    public static void togglePlayList(final PlayList playList) {
        ServiceConnection conn = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                // The cast expects the service's own LocalBinder, as returned to an in-process
                // bind.
                AudioPlayService.LocalBinder binder = (AudioPlayService.LocalBinder) iBinder;
                if (binder != null) {
                    AudioPlayService service = binder.getService();
                    if (service != null) {
                        PlaybackController mediaPlayerBackend = service.getPlayer();
                        if (playList == null) {
                            if (mediaPlayerBackend != null) {
                                // Only STATUS_STOPPED and STATUS_PAUSED trigger anything; any other
                                // status leaves playback untouched, as does a missing player.
                                if (mediaPlayerBackend.getPlayerStatus() == PlayerConstants.STATUS_STOPPED) {
                                    service.startCurrentAudio();
                                } else if (mediaPlayerBackend.getPlayerStatus() == PlayerConstants.STATUS_PAUSED) {
                                    service.togglePlayback();
                                }
                            }
                        } else if (mediaPlayerBackend == null) {
                            service.startPlayList(playList);
                        } else if (!playList.equals(mediaPlayerBackend.getPlayList())) {
                            //播单发生改变，则刷新整个播放队列
                            service.stopPlayback();
                            service.startPlayList(playList);
                        } else if (mediaPlayerBackend.getPlayerStatus() == PlayerConstants.STATUS_STOPPED) {
                            service.startCurrentAudio();
                        } else if (mediaPlayerBackend.getPlayerStatus() == PlayerConstants.STATUS_PAUSED) {
                            service.togglePlayback();
                        }
                    }
                }
                // Unbinding here makes the connection single-use, so every call performs one full
                // bind and unbind.
                MainApplication.getInstance().unbindService(this);
            }

            @Override
            public void onServiceDisconnected(ComponentName componentName) {
            }
        };
        Intent intent = new Intent(MainApplication.getInstance(), AudioPlayService.class);
        MainApplication.getInstance().bindService(intent, conn, Context.BIND_AUTO_CREATE);
        // Called after bindService so the service ends up both bound and started, and the started
        // state keeps it and its playback alive once the connection above unbinds.
        startPlayService();
    }

    /**
     * Delivers the audio that the service's play list currently points at. The callback gets null
     * when there is no player or no play list, and it is not called at all when the binder or
     * service is null. There is no startService here, so if nothing else started the service, the
     * instance created by this bind ends again when the connection unbinds.
     */
    public static void fetchCurrentAudio(final AudioCallback callback) {
        ServiceConnection conn = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                AudioPlayService.LocalBinder binder = (AudioPlayService.LocalBinder) iBinder;
                if (binder != null) {
                    AudioPlayService service = binder.getService();
                    if (service != null) {
                        Audio audio = getCurrentAudio(service);
                        if (callback != null) {
                            callback.onAudioReady(audio);
                        }
                    }
                }
                MainApplication.getInstance().unbindService(this);
            }

            @Override
            public void onServiceDisconnected(ComponentName componentName) {
            }
        };
        Intent intent = new Intent(MainApplication.getInstance(), AudioPlayService.class);
        MainApplication.getInstance().bindService(intent, conn, Context.BIND_AUTO_CREATE);
    }

    /**
     * Installs a new play list without starting it. Any existing player is stopped first, then the
     * list goes to service.updatePlayList even when there was no player. startPlayService keeps
     * the service alive after the unbind, as in togglePlayList.
     */
    public static void replacePlayList(final PlayList playList) {
        ServiceConnection conn = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                AudioPlayService.LocalBinder binder = (AudioPlayService.LocalBinder) iBinder;
                if (binder != null) {
                    AudioPlayService service = binder.getService();
                    if (service != null) {
                        PlaybackController player = service.getPlayer();
                        if (player != null) {
                            player.stop();
                        }
                        service.updatePlayList(playList);
                    }
                }
                MainApplication.getInstance().unbindService(this);
            }
            @Override
            public void onServiceDisconnected(ComponentName componentName) {
            }
        };
        Intent intent = new Intent(MainApplication.getInstance(), AudioPlayService.class);
        MainApplication.getInstance().bindService(intent, conn, Context.BIND_AUTO_CREATE);
        startPlayService();
    }


    /**
     * Each command below differs only in the code passed to buildPlayCommandIntent, and
     * startService creates the service if it is not running, so no bind is needed first.
     */
    public static void playNext() {
        Intent intent = buildPlayCommandIntent(105);
        MainApplication.getInstance().startService(intent);
    }

    public static void playPrevious() {
        Intent intent = buildPlayCommandIntent(106);
        MainApplication.getInstance().startService(intent);
    }

    public static void pause() {
        Intent intent = buildPlayCommandIntent(102);
        MainApplication.getInstance().startService(intent);
    }

    public static void play() {
        Intent intent = buildPlayCommandIntent(101);
        MainApplication.getInstance().startService(intent);
    }


    public static void stop() {
        Intent intent = buildPlayCommandIntent(104);
        MainApplication.getInstance().startService(intent);
    }

    public static void seekTo(int position) {
        Intent intent = buildPlayCommandIntent(107);
        // putExtra merges into the extras already set by buildPlayCommandIntent, so the command
        // and the position arrive in one intent.
        intent.putExtra("key_seek_position", position);
        MainApplication.getInstance().startService(intent);
    }


    /**
     * Works like fetchCurrentAudio, but the callback receives the player's status, and a missing
     * player produces no callback at all.
     */
    public static void fetchPlayState(final PlayStateCallback callback) {
        ServiceConnection conn = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                AudioPlayService.LocalBinder binder = (AudioPlayService.LocalBinder) iBinder;
                if (binder != null) {
                    AudioPlayService service = binder.getService();
                    if (service != null) {
                        PlaybackController mediaPlayerBackend = service.getPlayer();
                        if (mediaPlayerBackend != null) {
                            int playerStatus = mediaPlayerBackend.getPlayerStatus();
                            if (callback != null) {
                                callback.onStateReady(playerStatus);
                            }
                        }
                    }
                }
                MainApplication.getInstance().unbindService(this);
            }

            @Override
            public void onServiceDisconnected(ComponentName componentName) {
            }
        };
        Intent intent = new Intent(MainApplication.getInstance(), AudioPlayService.class);
        MainApplication.getInstance().bindService(intent, conn, Context.BIND_AUTO_CREATE);
    }

    /**
     * Synchronous variant for code that already holds the service: it returns the player's status,
     * or 0 when the service or its player is null.
     */
    public static int getPlayState(AudioPlayService service) {
        if (service != null) {
            PlaybackController mediaPlayerBackend = service.getPlayer();
            if (mediaPlayerBackend != null) {
                return mediaPlayerBackend.getPlayerStatus();
            }

        }
        return 0;
    }

    /**
     * Unlike getPlayState, this needs a non-null service. It returns null when there is no player
     * or no play list, and otherwise the list's current audio.
     */
    public static Audio getCurrentAudio(AudioPlayService service) {
        PlaybackController mediaPlayerBackend = service.getPlayer();
        if (mediaPlayerBackend != null) {
            PlayList playList = mediaPlayerBackend.getPlayList();
            if (playList != null) {
                return playList.getPlayAudio();
            }
        }
        return null;
    }




    /**
     * Receives the value from PlaybackController.getPlayerStatus, the same value compared with
     * PlayerConstants above.
     */
    public interface PlayStateCallback {
        void onStateReady(int playState);
    }

    /**
     * The audio is null when the service has no player or no play list.
     */
    public interface AudioCallback {
        void onAudioReady(Audio audio);
    }

    /**
     * Builds the same action as buildPlayCommandIntent by hand, because command 108 also carries
     * the "rid" and "pid" strings, which are passed through as given.
     */
    public static void playRecord(String rId, String pId){
        Intent intent = new Intent(MainApplication.getInstance(), AudioPlayService.class);
        intent.setAction("action_play_command");
        Bundle bundle = new Bundle();
        bundle.putInt("key_play_command", 108);
        bundle.putString("rid", rId);
        bundle.putString("pid", pId);
        intent.putExtras(bundle);
        MainApplication.getInstance().startService(intent);
    }
}
