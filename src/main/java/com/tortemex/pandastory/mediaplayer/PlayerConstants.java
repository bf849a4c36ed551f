/*
 * Constants shared by the player: request codes for playback commands, the status values carried
 * in status broadcasts, broadcast actions and extra keys, lock tags, and a few process-wide
 * mutable flags.
 */
package com.tortemex.pandastory.mediaplayer;

public class PlayerConstants {

    // pandastory服务类型
    public static final int REQUEST_PLAY = 101;// 播放
    public static final int REQUEST_PAUSE = 102;// 暂停
    public static final int REQUEST_STOP = 103;// 停止
    public static final int REQUEST_EXIT = 104;// 退出
    public static final int REQUEST_NEXT = 105;// 下一个
    public static final int REQUEST_PREVIOUS = 106;// 上一个
    public static final int REQUEST_SEEK = 107;
    public static final int REQUEST_PLAY_VIDEO = 108;
    public static final int REQUEST_PLAY_FM = 109;
    public static final int REQUEST_REFRESH = 110;
    public static final int REQUEST_CLEAR = 111;


    /**
     * PlayerNotification compares status broadcasts against COMMAND_PAUSE, so a PLAYING status,
     * also 2, shows its pause button.
     */
    public static final int COMMAND_PLAY = 1;
    public static final int COMMAND_PAUSE = 2;

    // notification id
    public static final int NOTIFICATION_ID = 1331;

    /**
     * The status values overlap: IDLE and STOPPED are both 0, and READY and PREPARING are both 1,
     * so a received int cannot tell either pair apart.
     */
    public static final int STATUS_IDLE = 0;
    public static final int STATUS_READY = 1;

    // 正在播放
    public static final int STATUS_PLAYING = 2;
    public static final int STATUS_PAUSED = 3;
    public static final String KEY_VIDEO_URL = "key_video_url";
    public static final String KEY_VIDEO_TITLE = "key_video_title";
    public static final String KEY_DOWNLOAD_STREAM_SELECT = "key_download_stream_select";


    public static final String WIFI_LOCK_TAG = "wifi_lock";
    public static final String WAKE_LOCK_TAG = "wake_lock";
    public final static int STATUS_STOPPED = 0;
    public final static int STATUS_PREPARING = 1;
    public final static int STATUS_COMPLETED = 4;
    public final static int STATUS_ERROR = 5;
    /**
     * PlaybackController sends this action and ACTION_PLAYER_AUDIO_INFO, and PlayerNotification
     * registers a receiver for both.
     */
    public final static String ACTION_PLAYER_STATUS_CHANGED =
            "action_player_status_changed_panda_story";
    public final static String ACTION_PLAY_COMMAND = "action_play_command";
    // 播放信息发送
    public final static String ACTION_PLAYER_AUDIO_INFO = "action_player_audio_info_panda_story";
    // 当前播放器状态
    public final static String KEY_PLAYER_STATUS = "key_player_status";
    public final static String KEY_PLAY_COMMAND = "key_play_command";
    public final static String KEY_PLAY_FMPLAYER = "key_play_fmplayer";
    // 当前播放音频
    public final static String KEY_AUDIO = "key_audio";
    public final static String KEY_SEEK_POSITION = "key_seek_position";
    /**
     * -1 marks an unknown position or duration.
     */
    public static final int INVALID_POSITION = -1;
    public static final int INVALID_DURATION = -1;
    /**
     * These static flags are shared across the whole process and lost when it ends; nothing here
     * synchronizes access to them.
     */
    public static boolean isServiceRunning;
    public static boolean isNotificationShowing;
    /**
     * Set once the user agrees to play over mobile data; the radio tab, the player and the program
     * page all read it.
     */
    public static boolean FLAG_MOBILE_PLAY_ALLOWED;
    public static final String ACTION_NO_NEXT = "com.tortemex.pandastory.ACTION_NO_NEXT";
    public static final String ACTION_NO_PREVIOUS = "com.tortemex.pandastory.ACTION_NO_PREVIOUS";

}
