/*
 * Shows an ongoing player notification built from two custom layouts, a collapsed one and an
 * expanded one, and keeps it up to date. The single instance registers a receiver for the player
 * status and audio info broadcasts. Status changes toggle the play and pause buttons and re-post
 * the notification, while audio changes rewrite the titles and load cover images with Picasso
 * straight into the notification's views. show() must run first to build the notification and wire
 * its buttons; cancel() unregisters the receiver, clears the singleton and removes the
 * notification.
 */
package com.tortemex.pandastory.mediaplayer;

import static com.tortemex.pandastory.mediaplayer.PlayerConstants.ACTION_PLAYER_AUDIO_INFO;
import static com.tortemex.pandastory.mediaplayer.PlayerConstants.ACTION_PLAYER_STATUS_CHANGED;
import static com.tortemex.pandastory.mediaplayer.PlayerConstants.KEY_AUDIO;
import static com.tortemex.pandastory.mediaplayer.PlayerConstants.KEY_PLAYER_STATUS;
import static com.tortemex.pandastory.mediaplayer.PlayerConstants.REQUEST_NEXT;
import static com.tortemex.pandastory.mediaplayer.PlayerConstants.REQUEST_PAUSE;
import static com.tortemex.pandastory.mediaplayer.PlayerConstants.REQUEST_PLAY;
import static com.tortemex.pandastory.mediaplayer.PlayerConstants.REQUEST_PREVIOUS;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.tortemex.pandastory.MainApplication;
import com.tortemex.pandastory.R;
import com.tortemex.pandastory.activity.MainActivity;
import com.tortemex.pandastory.model.Audio;
import com.tortemex.pandastory.util.AppUtils;
import com.squareup.picasso.Picasso;

public class PlayerNotification {

    private int status;
    private RemoteViews smallRemoteViews;
    private StatusReceiver statusReceiver;
    private Context context;
    /**
     * Cleared by cancel(), so the next getInstance builds a fresh instance with a new receiver.
     */
    private static PlayerNotification instance;
    private Notification notification;
    private RemoteViews bigRemoteViews;

    /**
     * Synchronized so that concurrent first calls create only one instance; later calls ignore
     * their context argument.
     */
    public static synchronized PlayerNotification getInstance(Context mContext) {
        if (null == instance) {
            instance = new PlayerNotification(mContext);
        }
        return instance;
    }

    /**
     * 初始化
     */
    private void init(Context mContext) {
        // The context from the first getInstance is kept for the singleton's lifetime and used for
        // Picasso, notify and cancel.
        context = mContext;
        smallRemoteViews = new RemoteViews(mContext.getPackageName(),
                R.layout.notification_play_samll_layout);
        bigRemoteViews = new RemoteViews(mContext.getPackageName(),
                R.layout.notification_play_big_layout);
        statusReceiver = new StatusReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_PLAYER_STATUS_CHANGED);
        filter.addAction(ACTION_PLAYER_AUDIO_INFO);
        // On Android 13 and above a runtime receiver must declare its export state;
        // RECEIVER_NOT_EXPORTED admits only this app's own broadcasts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mContext.getApplicationContext().registerReceiver(statusReceiver, filter,
                    Context.RECEIVER_NOT_EXPORTED);
        } else {
            mContext.getApplicationContext().registerReceiver(statusReceiver, filter);
        }

    }

    private PlayerNotification(Context mContext) {
        init(mContext);
    }

    /**
     * The texts go into both layouts. Picasso loads each image into that layout's R.id.image and
     * re-posts NOTIFICATION_ID with the given notification once it arrives; an empty URL uses the
     * bundled default drawable of that size.
     */
    private void updateContent(String imageBigUrl, String imageSmallUrl,
                               String title, String tip) {
        if (smallRemoteViews != null) {
            smallRemoteViews.setTextViewText(R.id.title, title);
            smallRemoteViews.setTextViewText(R.id.tip, tip);
        }
        if (bigRemoteViews != null) {
            bigRemoteViews.setTextViewText(R.id.title, title);
            bigRemoteViews.setTextViewText(R.id.tip, tip);
        }
        if (TextUtils.isEmpty(imageBigUrl)) {
            if (bigRemoteViews != null) {
                Picasso.with(context).load(R.drawable.player_default_370).into(bigRemoteViews, R.id.image, PlayerConstants.NOTIFICATION_ID, notification);
            }
        } else {
            if (bigRemoteViews != null) {
                Picasso.with(context).load(imageBigUrl).into(bigRemoteViews, R.id.image, PlayerConstants.NOTIFICATION_ID, notification);
            }
        }

        if (TextUtils.isEmpty(imageSmallUrl)) {
            if (smallRemoteViews != null) {
                Picasso.with(context).load(R.drawable.player_default_100).into(smallRemoteViews, R.id.image, PlayerConstants.NOTIFICATION_ID, notification);
            }
        } else {
            if (smallRemoteViews != null) {
                try {
                    Picasso.with(context).load(imageSmallUrl).into(smallRemoteViews, R.id.image, PlayerConstants.NOTIFICATION_ID, notification);
                } catch (Exception e) {
                }

            }
        }
    }

    /**
     * A status equal to COMMAND_PAUSE (2, the same value as STATUS_PLAYING) shows the pause
     * button; any other status, such as PAUSED (3) or STOPPED (0), shows play. Visibility changes
     * take effect only when the notification is re-posted under NOTIFICATION_ID, which is skipped
     * until show() has built it. After cancel() the views are null and the else branch's exception
     * is swallowed.
     */
    private void updateControls(int status) {
        try {
            if (status == PlayerConstants.COMMAND_PAUSE) {
                if (smallRemoteViews != null) {
                    smallRemoteViews.setViewVisibility(R.id.play, View.GONE);
                    smallRemoteViews.setViewVisibility(R.id.pause, View.VISIBLE);
                }
                if (bigRemoteViews != null) {
                    bigRemoteViews.setViewVisibility(R.id.play, View.GONE);
                    bigRemoteViews.setViewVisibility(R.id.pause, View.VISIBLE);
                }

            } else {
                smallRemoteViews.setViewVisibility(R.id.play, View.VISIBLE);
                smallRemoteViews.setViewVisibility(R.id.pause, View.GONE);

                bigRemoteViews.setViewVisibility(R.id.play, View.VISIBLE);
                bigRemoteViews.setViewVisibility(R.id.pause, View.GONE);
            }
            if (notification != null) {
                NotificationManager nm = (NotificationManager) context
                        .getSystemService(Context.NOTIFICATION_SERVICE);
                nm.notify(PlayerConstants.NOTIFICATION_ID, notification);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Wires each button to its own PendingIntent, makes sure the channel exists and builds the
     * notification, and only then fills the content and controls, because updateContent and
     * updateControls both use the built notification.
     */
    public void show(Context context, String imageBigUrl, String imageSmallUrl,
                     String title, String tip, int status, int actionId) {
        // 注册事件
        Intent playIntent = PlayController.buildPlayCommandIntent(REQUEST_PLAY);
        Intent pauseIntent = PlayController.buildPlayCommandIntent(REQUEST_PAUSE);
        Intent nextIntent = PlayController.buildPlayCommandIntent(REQUEST_NEXT);
        Intent preIntent = PlayController.buildPlayCommandIntent(REQUEST_PREVIOUS);

        // The exit buttons launch MainActivity with the appExit extra set, clearing any activities
        // above it.
        Intent exitI = new Intent(MainApplication.getInstance(), MainActivity.class);
        exitI.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        exitI.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        exitI.putExtra("appExit", true);

        // The time-derived request codes id to id+9 keep every PendingIntent distinct, so
        // FLAG_UPDATE_CURRENT never overwrites one button's intent with another's.
        int id = (int) System.currentTimeMillis();

        smallRemoteViews.setOnClickPendingIntent(R.id.play, PendingIntent
                .getService(context, id, playIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT));
        smallRemoteViews.setOnClickPendingIntent(R.id.pause, PendingIntent
                .getService(context, id + 1, pauseIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT));
        smallRemoteViews.setOnClickPendingIntent(R.id.next, PendingIntent
                .getService(context, id + 2, nextIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT));
        smallRemoteViews.setOnClickPendingIntent(R.id.exit, PendingIntent
                .getActivity(context, id + 3, exitI,
                        PendingIntent.FLAG_UPDATE_CURRENT));

        bigRemoteViews.setOnClickPendingIntent(R.id.play, PendingIntent
                .getService(context, id + 4, playIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT));
        bigRemoteViews.setOnClickPendingIntent(R.id.pause, PendingIntent
                .getService(context, id + 5, pauseIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT));
        bigRemoteViews.setOnClickPendingIntent(R.id.pre, PendingIntent
                .getService(context, id + 6, preIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT));
        bigRemoteViews.setOnClickPendingIntent(R.id.next, PendingIntent
                .getService(context, id + 7, nextIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT));
        bigRemoteViews.setOnClickPendingIntent(R.id.exit, PendingIntent
                .getActivity(context, id + 8, exitI,
                        PendingIntent.FLAG_UPDATE_CURRENT));

        // Tapping the notification body brings MainActivity forward with KEY_INDEX 1 instead of
        // starting a new copy.
        Intent intent = new Intent();
        intent.setClass(context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("KEY_INDEX", 1);
        // android 8.0 及以上需要通知渠道
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("defaultId", "默认通知", NotificationManager.IMPORTANCE_HIGH);
            channel.setSound(null,null);
            NotificationManager mNotificationManager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (mNotificationManager != null) {
                mNotificationManager.createNotificationChannel(channel);
            }
        }

        PendingIntent pending = PendingIntent.getActivity(context, id + 9, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        // 创建notification对象
        notification = new NotificationCompat.Builder(context, "defaultId")
                .setContent(smallRemoteViews)
                .setSmallIcon(AppUtils.getAppIconRes())
                .setOngoing(true)
                .setContentIntent(pending)
                .setCustomBigContentView(bigRemoteViews)
                .build();
        notification.contentIntent = pending;
        updateContent(imageBigUrl, imageSmallUrl, title, tip);
        updateControls(status);
    }

    /**
     * The receiver is unregistered only once because its field is then nulled. The views and the
     * singleton are dropped, and the posted notification is removed; a later getInstance registers
     * a new receiver.
     */
    public void cancel() {
        if (statusReceiver != null) {
            context.getApplicationContext().unregisterReceiver(statusReceiver);
            statusReceiver = null;
        }
        smallRemoteViews = null;
        bigRemoteViews = null;
        instance=null;
        NotificationManager nm = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        nm.cancel(PlayerConstants.NOTIFICATION_ID);
    }

    public Notification getNotification() {
        return notification;
    }

    /**
     * Registered without a handler, so onReceive runs on the main thread for each status or audio
     * broadcast.
     */
    private class StatusReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // 根据广播类型更新通知
            if (ACTION_PLAYER_STATUS_CHANGED.equals(intent.getAction())) {
                // A missing status extra reads as 0, which shows the play button.
                int status = intent.getExtras().getInt(KEY_PLAYER_STATUS);
                updateControls(status);
            } else if (ACTION_PLAYER_AUDIO_INFO.equals(intent.getAction())) {
                // A missing or null audio throws inside the try, and the notification is left
                // unchanged.
                Audio audio = intent.getExtras().getParcelable(KEY_AUDIO);
                try {
                    updateContent(audio.getNotificationBigImage(),
                            audio.getNotificationSmallImage(), audio.getTitle(),
                            audio.getProgramName());
                } catch (Exception e) {
                }
            }
        }
    }
}
