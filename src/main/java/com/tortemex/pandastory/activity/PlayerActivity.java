/*
 * Runs the full-screen audio player screen: it binds to AudioPlayService, reads playback state
 * through the service's PlaybackController, and drives playback through the static PlayController.
 * Playlists come from PlayListController, either per category tab or as further pages of a Program
 * passed in the starting intent, and every start goes through a mobile-data confirmation first.
 * Broadcast receivers push status changes, finished downloads, end-of-list events and connectivity
 * changes back into the views. A self-rearming one-second timer, started in onResume and cancelled
 * in onPause, polls position and duration for the seek bar. A remote version check decides whether
 * tapping the encyclopedia tab first shows an evaluation dialog.
 */
package com.tortemex.pandastory.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.tortemex.pandastory.MainApplication;
import com.tortemex.pandastory.R;
import com.tortemex.pandastory.aistory.infrastructure.network.StoryService;
import com.tortemex.pandastory.aistory.infrastructure.network.WrapperForJava;
import com.tortemex.pandastory.download.DownloadController;
import com.tortemex.pandastory.downloads.DownloadDatabase;
import com.tortemex.pandastory.fragment.homepage.data.Program;
import com.tortemex.pandastory.mediaplayer.AudioPlayService;
import com.tortemex.pandastory.mediaplayer.MediaPlayerBackend;
import com.tortemex.pandastory.mediaplayer.PlayController;
import com.tortemex.pandastory.mediaplayer.PlayList;
import com.tortemex.pandastory.mediaplayer.PlayListController;
import com.tortemex.pandastory.mediaplayer.PlaybackController;
import com.tortemex.pandastory.mediaplayer.PlayerConstants;
import com.tortemex.pandastory.model.Audio;
import com.tortemex.pandastory.model.DemandAudio;
import com.tortemex.pandastory.model.http.HttpResponse;
import com.tortemex.pandastory.util.ActivityCollector;
import com.tortemex.pandastory.util.ActivityNavigator;
import com.tortemex.pandastory.util.AppUtils;
import com.tortemex.pandastory.util.ApiRequests;
import com.tortemex.pandastory.util.DelayedTask;
import com.tortemex.pandastory.util.DialogHelper;
import com.tortemex.pandastory.util.JsonUtils;
import com.tortemex.pandastory.util.NetworkUtils;
import com.tortemex.pandastory.util.RotateAnimationHelper;
import com.tortemex.pandastory.util.ScreenUtil;
import com.tortemex.pandastory.util.SharedPrefsHelper;
import com.tortemex.pandastory.util.TimeFormatter;
import com.tortemex.pandastory.util.ToastUtil;
import com.tortemex.pandastory.util.ToastUtils2;
import com.tortemex.pandastory.util.bottomdialog.MoreBottomDialog;
import com.tortemex.pandastory.widget.CircleImageView;
import com.tortemex.pandastory.widget.TitleBar;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import dagger.android.AndroidInjection;
import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasAndroidInjector;

import java.lang.reflect.Type;
import java.util.ArrayList;

import javax.inject.Inject;
import javax.inject.Named;

public class PlayerActivity extends AppCompatActivity implements View.OnClickListener, HasAndroidInjector {

    private static final String TAG = "PlayerActivity";
    /**
     * Intent extra read in onNewIntent; when true the activity stops playback and finishes instead
     * of updating its state.
     */
    public static final String EXTRA_APP_EXIT = "appExit";
    @Inject
    DispatchingAndroidInjector<Object> dispatchingAndroidInjector;
    @Inject
    @Named("staticAPI")
    StoryService storyApi;

    /**
     * Intent extra read in both onCreate and onNewIntent; it makes the download button show as
     * done and changes what playNext does at the end of the list.
     */
    public static final String EXTRA_IS_NATIVE_PLAY = "IS_NATIVE_PLAY";
    private boolean nativePlay = false;
    private Button nativePlayBackButton;
    private Button downloadedIconButton;
    private ImageView downloadedRedDot;

    private LinearLayout categoryLayout;
    private TextView sinologyTab;
    private TextView storyTab;
    private TextView encyclopediaTab;
    /**
     * Category id that requests are made for; it is replaced from a tab's tag in
     * selectCategoryView, and 1 is also the value the play button falls back to when it marks the
     * sinology tab selected.
     */
    private int selectedCategory = 1;
    /**
     * Limits the downloaded-items red dot to at most one showing per activity instance, however
     * many downloads finish.
     */
    private boolean downloadRemindShown = false;

    private AudioPlayService playService;
    /**
     * On connect, if the player has no current audio, it loads and plays the selected category and
     * highlights its tab. It then syncs the views with the player state and resumes a paused audio
     * or starts a stopped one, so opening the screen always tries to get sound going.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            AudioPlayService.LocalBinder binder = (AudioPlayService.LocalBinder) service;
            if (binder != null) {
                playService = binder.getService();
                if (playService != null) {
                    if (getCurrentAudio() == null) {
                        playerManager.loadAndPlay(playService, selectedCategory, false);
                        selectCategoryByType(selectedCategory);
                    }
                    PlaybackController player = playService.getPlayer();
                    onPlayStatusChanged(getPlayState());
                    if (player != null) {
                        int statusInService = player.getPlayerStatus();
                        // A paused audio goes through togglePlayback rather than startCurrentAudio
                        // so it continues from its position.
                        if (statusInService == PlayerConstants.STATUS_PAUSED) {
                            playService.togglePlayback();
                        } else if (statusInService == PlayerConstants.STATUS_STOPPED) {
                            playService.startCurrentAudio();
                        }
                    }
                }
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    /**
     * Shared singleton that both fetches category and program playlists and, on first connect,
     * loads and plays a category.
     */
    private PlayListController playerManager = PlayListController.getInstance();

    private ImageView playButton;
    private SeekBar seekBar;
    private TextView currentPositionView;
    private TextView durationView;
    private ImageView downloadButton;
    /**
     * Set by checkVersion when the local version code is not above the remote one; until that
     * response arrives it stays false and the evaluation dialog never appears.
     */
    private boolean canEvaluate = false;

    private TextView programNameView;
    private TextView programInfoView;

    private RotateAnimationHelper coverAnimator;
    private CircleImageView coverImage;
    private PlayStatusReceiver playStatusReceiver;
    private DownloadStatusReceiver downloadStatusReceiver;
    private WifiChangeBroadCast wifiChangeReceiver;
    private NoNextReceiver noNextReceiver;

    private Context instance;
    private DelayedTask progressTimer;

    private Program program = null;
    /**
     * Last status value delivered by PlayStatusReceiver.
     */
    private int playStatus;
    /**
     * Gate for loadProgramPlaylist: it is false while a program page request is in flight and set
     * back to true in both callbacks, so a second end-of-list event during a request is dropped
     * instead of fetching the same page twice.
     */
    private volatile boolean loadingPlaylist = true;

    private void bindPlayService() {
        bindService(new Intent(this, AudioPlayService.class), serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Result of the mobile-data check in checkMobileData: onConfirm runs when playback may go
     * ahead, onCancel when the user declines the dialog.
     */
    private interface ConfirmCallback {
        void onConfirm();

        void onCancel();
    }

    private interface ResultCallback {
        void onFailure();

        void onSuccess(PlayList playList);
    }

    /**
     * Lets playback go ahead at once on Wi-Fi or once mobile playback has been allowed; otherwise
     * it pauses and asks. Confirming sets the global FLAG_MOBILE_PLAY_ALLOWED, so after one
     * confirmation later checks call onConfirm directly for as long as the flag stays set.
     */
    private void checkMobileData(final ConfirmCallback callback) {
        if (NetworkUtils.isMobile() && !PlayerConstants.FLAG_MOBILE_PLAY_ALLOWED) {
            PlayController.pause();
            new AlertDialog.Builder(this)
                    .setTitle(R.string.toast_title)
                    .setMessage(R.string.wifi_mobile_change_remind)
                    .setNegativeButton(R.string.cancel,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface arg0, int arg1) {
                                    arg0.dismiss();
                                    if (callback != null) {
                                        callback.onCancel();
                                    }
                                }
                            })
                    .setPositiveButton("继续播放",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface arg0, int arg1) {
                                    arg0.dismiss();
                                    PlayerConstants.FLAG_MOBILE_PLAY_ALLOWED = true;
                                    if (callback != null) {
                                        callback.onConfirm();
                                    }
                                }
                            })
                    .create().show();
        } else {
            if (callback != null) {
                callback.onConfirm();
            }
        }
    }

    /**
     * Only DemandAudio items can be downloaded; anything else returns at once. On mobile data the
     * download is queued only from the warning dialog's button, and the queued toast appears only
     * when DownloadController.download reports true.
     */
    private void downloadAudio(final Audio audio) {
        if (!(audio instanceof DemandAudio)) {
            return;
        }
        if (NetworkUtils.isMobile()) {
            DialogHelper.getInstance().showMobileDataWarning(PlayerActivity.this, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (DownloadController.download(PlayerActivity.this, (DemandAudio) audio, " desc")) {
                        ToastUtils2.show(MainApplication.getInstance(), R.string.download_queued);
                    }
                }
            });
            return;
        } else {
            if (DownloadController.download(PlayerActivity.this, (DemandAudio) audio, " desc")) {
                ToastUtils2.show(MainApplication.getInstance(), R.string.download_queued);
            }
        }
    }

    private void setNativePlay(boolean nativePlay) {
    }

    /**
     * Requests a channel's audio list with -1 and the current time in whole seconds, then parses
     * data.list into DemandAudio items and wraps them in a non-native PlayList starting at index
     * 0. A parse error, a non-zero code or an empty list reports onFailure; an empty response body
     * returns without calling either callback.
     */
    private void fetchDemandAudios(int channelId, final ResultCallback callback) {
        ApiRequests.getPlayList(
                channelId,
                -1,
                Integer.valueOf(String.valueOf(System.currentTimeMillis() / 1000L)),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        if (TextUtils.isEmpty(s)) {
                            return;
                        }
                        HttpResponse response = ApiRequests.parseHttpResponse(s);

                        if (response != null && ApiRequests.isZero(
                                response.getCode())) {
                            try {
                                JsonElement listJson = response.getData().getAsJsonObject().getAsJsonArray("list");

                                Type type = new TypeToken<ArrayList<DemandAudio>>() {
                                }.getType();
                                // TypeToken keeps the ArrayList<DemandAudio> element type so Gson
                                // builds DemandAudio objects rather than generic maps.
                                ArrayList<DemandAudio> list = JsonUtils.fromJsonList(listJson.toString(), type);
                                if (list != null && list.size() > 0) {
                                    ArrayList<Audio> audios = new ArrayList<Audio>();
                                    audios.addAll(list);
                                    if (callback != null) {
                                        callback.onSuccess(new PlayList(audios, 0, false));
                                    }
                                    return;
                                }
                            } catch (Exception e) {
                            }
                        }
                        if (callback != null) {
                            callback.onFailure();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        if (callback != null) {
                            callback.onFailure();
                        }
                    }
                },
                "PlayerActivity");
    }

    /**
     * 请求播放列表,添加播放列表
     */
    private void loadProgramPlaylist(Program program) {

        // Appends the next page of the program's related audios to the current list. Pages are
        // taken as 20 items: with 45 items, (45 - 1) / 20 + 1 = 3, so page 4 is requested; with 20
        // items page 2; with an empty list (-1) / 20 truncates to 0, giving page 1 and a request
        // for page 2.
        PlayList playList = getPlayList();

        if (playList != null) {
            // The captured list is used by both callbacks: a clone is replayed on failure and it
            // is prepended on success.
            final ArrayList<Audio> items = playList.getPlayList();
            if (items != null) {
                final int count = items.size();
                final int page = (count - 1) / 20 + 1;

                if (!loadingPlaylist) {
                    return;
                } else {
                    loadingPlaylist = false;
                }
                playerManager.fetchRelatedPlayList(String.valueOf(program.getId()),
                        page + 1,
                        new PlayListController.PlayListCallback() {
                            @Override
                            public void onFailure() {
                                loadingPlaylist = true;
                                // On failure the existing items are replayed as a fresh list from
                                // index 0, so playback restarts the program from its first item
                                // rather than stopping.
                                ArrayList<Audio> itemsClone = (ArrayList<Audio>) items.clone();
                                PlayList playList1 = new PlayList(itemsClone, 0, false);
                                playList(playList1);
                            }

                            @Override
                            public void onSuccess(PlayList playList) {
                                loadingPlaylist = true;
                                // 把已有列表拼到新列表前面,新列表非空时从新的部分开始播放
                                boolean isEmpty = (playList == null || playList.getPlayList() == null || playList.getPlayList().size() == 0);
                                playList.getPlayList().addAll(0, items);
                                // With 45 old items and 20 new ones the merged list has 65 entries
                                // and playback resumes at index 45, the first new item; with no
                                // new items the index becomes -1.
                                playList.setPlayIndex(isEmpty ? -1 : count);
                                playList(playList);
                            }
                        });
            }
        }
    }

    /**
     * Every user-triggered list start passes through here so the mobile-data check runs first.
     * Passing null lets PlayController.togglePlayList act on whatever list the player already
     * holds.
     */
    private void playList(final PlayList playList) {
        //播放之前检测一下非wifi
        checkMobileData(new ConfirmCallback() {
            @Override
            public void onConfirm() {
                PlayController.togglePlayList(playList);
            }

            @Override
            public void onCancel() {

                if (null != playList && null != playList.getPlayList()) {
                    if (playService == null) {
                        return;
                    }
                    PlaybackController player = playService.getPlayer();
                    if (player != null) {
                        player.replacePlayList(playList);
                    } else {
                        MediaPlayerBackend target = new MediaPlayerBackend(playList);
                        playService.setPlayer(target);
                    }
                }
            }
        });
    }

    /**
     * The getters below all read through playService to its PlaybackController and fall back to
     * null or 0 while the service is not bound or has no player, so callers can use them before
     * onServiceConnected has run.
     */
    private Audio getCurrentAudio() {
        PlayList playList = getPlayList();
        if (playList != null) {
            return playList.getPlayAudio();
        }

        return null;
    }

    private int getPlayPosition() {
        PlaybackController playback = getPlayerController();
        if (playback != null) {
            return playback.getPosition();
        }

        return 0;
    }

    private int getPlayState() {
        PlaybackController playback = getPlayerController();
        if (playback != null) {
            return playback.getPlayerStatus();
        }

        return 0;
    }

    private int getDuration() {
        PlaybackController playback = getPlayerController();
        if (playback != null) {
            return playback.getDuration();
        }

        return 0;
    }

    private PlayList getPlayList() {
        PlaybackController playback = getPlayerController();
        if (playback != null) {
            return playback.getPlayList();
        }
        return null;
    }

    private PlaybackController getPlayerController() {
        if (playService != null) {
            return playService.getPlayer();
        } else {
            return null;
        }
    }

    @Deprecated
    private void loadCoverImage() {
        if (coverAnimator != null) {
            coverAnimator.reset();
        }

        ApiRequests.getPlayerCover(
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        if (!TextUtils.isEmpty(s)) {
                            HttpResponse response = ApiRequests.parseHttpResponse(s);
                            if (response != null && ApiRequests.isZero(
                                    response.getCode())) {
                                try {
                                    JsonElement dataJson = response.getData();
                                    JsonElement imgJson = dataJson.getAsJsonObject()
                                            .get("img");
                                    String url = imgJson.getAsString();
                                    if (!TextUtils.isEmpty(url)) {
                                        Picasso.with(
                                                coverImage.getContext()).load(url).placeholder(
                                                R.mipmap.player_cover_bg)
                                                .error(R.mipmap.player_cover_bg)
                                                .into(coverImage, new Callback() {
                                                    @Override
                                                    public void onSuccess() {
                                                        if (coverAnimator != null) {
                                                            coverAnimator.start();
                                                        }
                                                    }

                                                    @Override
                                                    public void onError() {

                                                    }
                                                });
                                    }
                                } catch (Exception e) {
                                }
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                    }
                },
                "PlayerActivity");
    }

    /**
     * Releases the task and drops the reference, so a later startProgressTimer builds a new one.
     */
    private void releaseProgressTimer() {
        if (progressTimer != null) {
            progressTimer.release();
        }
        progressTimer = null;
    }

    /**
     * Builds the task only once and re-arms it every time, so an onPause/onResume cycle reuses the
     * same task. Each tick refreshes the progress if the service is bound and then re-arms itself
     * for another 1000 ms, giving a once-per-second poll until pauseProgressTimer cancels it.
     */
    private void startProgressTimer() {
        if (progressTimer == null) {
            progressTimer = new DelayedTask(
                    new DelayedTask.TaskCallback() {
                        @Override
                        public void onTriggered(Object arg, DelayedTask delayedTask) {
                            if (playService != null) {
                                refreshProgress();
                            }
                            delayedTask.start(1000);
                        }
                    }, 0);
        }

        progressTimer.start(1000);
    }

    private void pauseProgressTimer() {
        if (progressTimer != null) {
            progressTimer.cancel();
        }
    }

    /**
     * Position and duration are read only while the raw status is 2 or 3; in any other state the
     * seek bar and labels keep their last values.
     */
    private void refreshProgress() {
        int playState = getPlayState();
        if (playState == 3 || playState == 2) {
            int playPosition = getPlayPosition();
            int duration = getDuration();
            updateProgressViews(playPosition, duration);
        }
    }

    /**
     * Shows the current audio's title and program name and marks the download button. An audio
     * with a local download path, or any audio in native play, always shows as downloaded;
     * otherwise the mark follows DownloadDatabase.isDownloadComplete for its id.
     */
    private void refreshPlayerInfo() {
        Audio audio = getCurrentAudio();
        if (audio != null) {
            if (programNameView != null) {
                programNameView.setText(audio.getTitle());
            }

            if (programInfoView != null) {
                programInfoView.setText(audio.getProgramName());
            }

            if (TextUtils.isEmpty(audio.getDownloadPath()) && !nativePlay) {
                if (DownloadDatabase.isDownloadComplete(audio.getId())) {
                    downloadButton.setSelected(true);
                } else {
                    downloadButton.setSelected(false);
                }
            } else {
                downloadButton.setSelected(true);
            }
        }
    }

    /**
     * Each receiver is created and registered only if its field is still null, so repeated calls
     * do not register twice; onDestroy unregisters them and clears the fields.
     */
    private void registerReceivers() {
        if (downloadStatusReceiver == null) {
            this.downloadStatusReceiver = new DownloadStatusReceiver();

            IntentFilter filter = new IntentFilter();
            filter.addAction("update");
            filter.addAction("update_finish");
            filter.addAction("update_progress");
            filter.addAction("update_total");
            filter.addAction("update_delete");
            PlayerActivity.this.registerReceiver(downloadStatusReceiver, filter);
        }

        if (playStatusReceiver == null) {
            playStatusReceiver = new PlayStatusReceiver();

            IntentFilter filter = new IntentFilter();
            filter.addAction("action_player_status_changed_panda_story");
            filter.addAction("action_player_audio_info_panda_story");
            // From API 33 (TIRAMISU) a flag is given so the status receiver is not exported and
            // only broadcasts from inside the app reach it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                PlayerActivity.this.registerReceiver(playStatusReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                PlayerActivity.this.registerReceiver(playStatusReceiver, filter);
            }
        }

        if (noNextReceiver == null) {
            noNextReceiver = new NoNextReceiver();

            IntentFilter filter = new IntentFilter();
            filter.addAction("com.tortemex.pandastory.ACTION_NO_NEXT");
            // Priority 100 puts this receiver ahead of lower-priority receivers of the ordered
            // ACTION_NO_NEXT broadcast, which matters because NoNextReceiver aborts it.
            filter.setPriority(100);
            PlayerActivity.this.registerReceiver(noNextReceiver, filter);
        }

        if (wifiChangeReceiver == null) {
            wifiChangeReceiver = new WifiChangeBroadCast();

            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            PlayerActivity.this.registerReceiver(wifiChangeReceiver, filter);
        }
    }

    /**
     * Sends a report for the current audio through WrapperForJava.tipOff with the injected static
     * API and shows the success toast right after that call returns; with no current audio nothing
     * is sent.
     */
    private void reportCurrentAudio() {
        Audio audio = getCurrentAudio();
        if (audio == null) {
            return;
        }
        WrapperForJava wrapper = WrapperForJava.INSTANCE;
        wrapper.tipOff(audio, storyApi);
        ToastUtil.show(PlayerActivity.this, "举报成功", Toast.LENGTH_SHORT);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Dagger's AndroidInjection has to run before super.onCreate so that storyApi and the
        // injector are set before anything else uses them.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        ActivityCollector.getInstance().add(this);
        instance = this;

        setContentView(R.layout.activity_player);
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setLogoVisible(true);
        titleBar.setLogo(R.mipmap.action_bar_logo_icon);
        titleBar.setActionTextColor(getResources().getColor(R.color.white));
        titleBar.addAction(
                new TitleBar.TextAction(
                        getString(R.string.report)) {
                    @Override
                    public void onClick(View view) {
                        // The report action opens a bottom sheet, and only action type 0 from it
                        // triggers reportCurrentAudio.
                        MoreBottomDialog moreBottomDialog = new MoreBottomDialog(PlayerActivity.this);
                        moreBottomDialog.setListener(new MoreBottomDialog.MoreActionListener() {
                            @Override
                            public void onAction(int actionType) {
                                switch (actionType) {
                                    case 0:
                                        reportCurrentAudio();
                                        break;
                                }
                            }
                        });

                        moreBottomDialog.show();
                    }
                });

        Intent intent = getIntent();
        if (intent != null) {
            nativePlay = intent.getBooleanExtra(EXTRA_IS_NATIVE_PLAY, false);
            // The parcelable stored under the key programId is the Program whose later pages
            // loadProgramPlaylist and NoNextReceiver request; without it those paths fall back to
            // category playlists.
            program = intent.getParcelableExtra("programId");
        }
        registerReceivers();
        programNameView = (TextView) findViewById(R.id.player_controller_program_name);
        programInfoView = (TextView) findViewById(R.id.player_controller_program_info);
        seekBar = (SeekBar) findViewById(R.id.player_controller_seek_bar);
        seekBar.setProgress(0);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int seekPos, boolean isFromUser) {
                currentPositionView.setVisibility(View.VISIBLE);
                currentPositionView.setText(TimeFormatter.formatTime(seekPos));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                PlayController.seekTo(seekBar.getProgress());
            }
        });

        currentPositionView = (TextView) findViewById(
                R.id.player_controller_current_position);
        durationView = (TextView) findViewById(R.id.player_controller_duration);

        categoryLayout = (LinearLayout) findViewById(R.id.activity_player_category_layout);
        sinologyTab = (TextView) findViewById(R.id.activity_player_sinology_textView);
        storyTab = (TextView) findViewById(R.id.activity_player_story_textView);
        encyclopediaTab = (TextView) findViewById(R.id.activity_player_encyclopedia_textView);

        // Shared by all three tabs: it needs a network connection and ignores taps on the tab
        // already selected. The encyclopedia tab first shows the evaluation dialog when the
        // version check allowed it and the preference KEY_FIRST_REMIND_EVALUATION is still true
        // (its default).
        View.OnClickListener categoryClickListener = new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                if (!NetworkUtils.isConnected()) {
                    ToastUtils2.show(PlayerActivity.this, R.string.NETWORK_ERROR);
                } else {
                    if (!view.isSelected()) {
                        //检测是否提示评价
                        boolean getValue = SharedPrefsHelper.getInstance().getBooleanWithDefault("KEY_FIRST_REMIND_EVALUATION", true);
                        if (canEvaluate && getValue && view == encyclopediaTab) {
                            Dialog dialog = DialogHelper.getInstance().createEvaluationDialog(PlayerActivity.this,
                                    new Handler.Callback() {
                                        @Override
                                        public boolean handleMessage(Message message) {
                                            SharedPrefsHelper.getInstance().putBoolean("KEY_FIRST_REMIND_EVALUATION", false);
                                            MainApplication.getInstance().openAppStoreListing();
                                            // selectCategoryView must run before requestPlayList
                                            // because it is what updates selectedCategory from the
                                            // tab's tag.
                                            selectCategoryView(view);
                                            playerManager.requestPlayList(selectedCategory, new PlayListController.PlayListCallback() {
                                                @Override
                                                public void onFailure() {
                                                }

                                                @Override
                                                public void onSuccess(PlayList playList) {
                                                    playList(playList);
                                                }
                                            });
                                            return false;
                                        }
                                    });
                            dialog.show();

                        } else {
                            selectCategoryView(view);
                            playerManager.requestPlayList(selectedCategory, new PlayListController.PlayListCallback() {
                                @Override
                                public void onFailure() {
                                }

                                @Override
                                public void onSuccess(PlayList playList) {
                                    playList(playList);
                                }
                            });
                        }
                    }
                }
            }
        };

        sinologyTab.setOnClickListener(categoryClickListener);
        storyTab.setOnClickListener(categoryClickListener);
        encyclopediaTab.setOnClickListener(categoryClickListener);

        coverImage = (CircleImageView) findViewById(R.id.player_cover_bg);
        Picasso.with(coverImage.getContext()).load(R.mipmap.player_cover_bg).into(coverImage);
        //初始化背景动画
        if (coverAnimator == null && coverImage != null) {
            coverAnimator = new RotateAnimationHelper(coverImage);
        }
        playButton = (ImageView) findViewById(R.id.player_controller_play);
        ImageView nextButton = (ImageView) findViewById(R.id.player_controller_next);
        downloadButton = (ImageView) findViewById(R.id.player_controller_download);
        nativePlayBackButton = (Button) findViewById(R.id.activity_player_native_play_back);
        downloadedIconButton = (Button) findViewById(R.id.activity_player_downloaded_icon);
        downloadedRedDot = (ImageView) findViewById(R.id.activity_player_downloaded_icon_red_dot);
        downloadedRedDot.setVisibility(View.GONE);

        playButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        downloadButton.setOnClickListener(this);
        nativePlayBackButton.setOnClickListener(this);
        downloadedIconButton.setOnClickListener(this);
        // Binding last means onServiceConnected finds the views already assigned; checkVersion
        // then fetches the remote version code that canEvaluate depends on.
        setNativePlay(nativePlay);
        bindPlayService();
        checkVersion();
    }

    @Override
    protected void onDestroy() {
        // Cleanup order: the timer and cover rotation stop first, then the service is unbound and
        // every receiver unregistered; the fields are nulled afterwards so these guards skip them
        // on any later call.
        super.onDestroy();
        releaseProgressTimer();
        if (coverAnimator != null) {
            coverAnimator.stop();
        }
        coverAnimator = null;
        if (serviceConnection != null) {
            unbindService(serviceConnection);
        }

        if (playStatusReceiver != null) {
            unregisterReceiver(playStatusReceiver);
        }

        if (downloadStatusReceiver != null) {
            unregisterReceiver(downloadStatusReceiver);
        }

        if (wifiChangeReceiver != null) {
            unregisterReceiver(wifiChangeReceiver);
        }

        if (noNextReceiver != null) {
            unregisterReceiver(noNextReceiver);
        }

        playService = null;
        serviceConnection = null;
        playStatusReceiver = null;
        downloadStatusReceiver = null;
        wifiChangeReceiver = null;
        noNextReceiver = null;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            boolean appExit = intent.getBooleanExtra(EXTRA_APP_EXIT, false);
            if (appExit) {
                PlayController.stop();
                finish();
                return;
            }
            nativePlay = intent.getBooleanExtra(EXTRA_IS_NATIVE_PLAY, false);
            setNativePlay(nativePlay);
            // Outside native play a new intent simulates a tap on the sinology tab, which goes
            // through the category listener and therefore does nothing if that tab is already
            // selected.
            if (!nativePlay) {
                if (sinologyTab != null) {
                    performClick(sinologyTab);
                }
            }
        }
    }

    private void performClick(View view) {
        view.callOnClick();
    }

    /**
     * Dispatch for the play, next, download and native-back buttons. For play the raw status picks
     * the action: 2 pauses, 3 plays, and 0 either resumes the list the player already holds or,
     * when no audio is loaded, selects category 1 and requests its playlist.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.player_controller_play:
                int playState = getPlayState();
                if (playState == 2) {
                    PlayController.pause();
                } else if (playState == 3) {
                    PlayController.play();
                } else if (playState == 0) {
                    Audio audio = getCurrentAudio();
                    if (audio != null) {
                        //play上一次播放
                        playList(null);
                    } else {
                        if (!NetworkUtils.isConnected()) {
                            ToastUtils2.show(this, R.string.NETWORK_ERROR);
                        } else {
                            if (sinologyTab != null) {
                                sinologyTab.setSelected(true);
                            }
                            selectedCategory = 1;
                            playerManager.requestPlayList(selectedCategory, new PlayListController.PlayListCallback() {
                                @Override
                                public void onFailure() {
                                }

                                @Override
                                public void onSuccess(PlayList playListFetched) {
                                    playList(playListFetched);
                                }
                            });
                        }
                    }
                }
                break;
            case R.id.player_controller_next:
                playNext();
                break;
            case R.id.player_controller_download:
                // A selected button means the audio already counts as downloaded, and an id
                // already present in DownloadDatabase counts as in progress; only a DemandAudio
                // with a non-empty download URL reaches downloadAudio.
                if (view.isSelected()) {
                    ToastUtils2.show(this, R.string.downloaded);
                    return;
                } else {
                    if (!NetworkUtils.isConnected()) {
                        ToastUtils2.show(this, R.string.NETWORK_ERROR);
                        return;
                    }
                    final Audio audio = getCurrentAudio();
                    if (audio != null &&
                            DownloadDatabase.hasAudio(audio.getId())) {
                        ToastUtils2.show(this, R.string.status_downloading);
                        return;
                    }
                    if (audio != null && audio instanceof DemandAudio) {
                        DemandAudio demandAudio = (DemandAudio) audio;
                        if (!TextUtils.isEmpty(demandAudio.getDownloadUrl())) {
                            downloadAudio(audio);
                        }
                    }
                }
                break;
            case R.id.activity_player_native_play_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        analytics.Analytics.onPause(this);
        pauseProgressTimer();
    }

    @Override
    protected void onResume() {
        super.onResume();
        analytics.Analytics.onResume(this);
        startProgressTimer();
    }

    /**
     * Takes the status int from the key_player_status extra, stores it in playStatus and refreshes
     * the button, info and cover through onPlayStatusChanged.
     */
    public class PlayStatusReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }

            if ("action_player_status_changed_panda_story".equals(intent.getAction())) {
                Bundle extras = intent.getExtras();
                playStatus = extras.getInt("key_player_status");
                onPlayStatusChanged(playStatus);
            } else if ("action_player_audio_info_panda_story".equals(intent.getAction())) {
            } else if ("com.download.checkMemorysize".equals(intent.getAction())) {
            }
        }
    }

    /**
     * Only update_finish has an effect: it re-marks the download button from the current audio
     * and, the first time in this activity, shows the red dot on the downloaded-items button.
     */
    private class DownloadStatusReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("update_finish".equals(action)) {
                Audio audio = getCurrentAudio();
                if (audio != null) {
                    downloadButton.setSelected(audio.isDownloadComplete());

                    if (!downloadRemindShown && downloadedRedDot.getVisibility() == View.GONE) {
                        downloadedRedDot.setVisibility(View.VISIBLE);
                        downloadRemindShown = true;
                    }
                }
            } else if ("update_total".equals(action)) {
            } else if ("update_progress".equals(action)) {
            } else if ("update".equals(action)) {
            } else if ("update_delete".equals(action)) {
            }
        }
    }

    /**
     * Consumes the end-of-list broadcast so lower-priority receivers do not get it, then chooses
     * the next list the same way playNext does when there is no next audio.
     */
    private class NoNextReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.tortemex.pandastory.ACTION_NO_NEXT".equals(intent.getAction())) {
                abortBroadcast();
                // Any program other than the three fixed ids listed here extends its own playlist;
                // those three ids, or a missing program, fall back to the selected category's
                // playlist.
                if (program != null && !"161553".equalsIgnoreCase(String.valueOf(program.getId()))
                        && !"161554".equalsIgnoreCase(String.valueOf(program.getId()))
                        && !"161552".equalsIgnoreCase(String.valueOf(program.getId()))) {
                    //有program时,加载该节目的后续列表
                    loadProgramPlaylist(program);
                } else {
                    playerManager.requestPlayList(selectedCategory, new PlayListController.PlayListCallback() {
                        @Override
                        public void onFailure() {
                        }

                        @Override
                        public void onSuccess(PlayList playList) {
                            playList(playList);
                        }
                    });
                }
            }
        }
    }

    /**
     * On a switch to an available mobile network while audio is playing, it runs the mobile-data
     * check; checkMobileData pauses and asks unless mobile play was already allowed, and
     * confirming calls togglePlayList with null.
     */
    public class WifiChangeBroadCast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                ConnectivityManager connectivityManager = (ConnectivityManager)
                        getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
                if (activeNetInfo != null && activeNetInfo.isAvailable() && activeNetInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    int statusInService = PlayController.getPlayState(playService);
                    if (statusInService == PlayerConstants.STATUS_PLAYING) {
                        checkMobileData(new ConfirmCallback() {
                            @Override
                            public void onConfirm() {
                                PlayController.togglePlayList(null);
                            }

                            @Override
                            public void onCancel() {
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * Central refresh for a new status: button icon, title and download mark, then cover. It runs
     * from the service connection and from every status broadcast.
     */
    void onPlayStatusChanged(int status) {
        updatePlayButton(status);
        refreshPlayerInfo();
        updateCover(status);
    }

    private void updatePlayButton(int status) {
        if (playButton != null) {
            int resId = R.drawable.player_controller_play_selector;
            // Only STATUS_PLAYING shows the pause icon; every other status shows play.
            if (status == PlayerConstants.STATUS_PLAYING) {
                resId = R.drawable.player_controller_pause_selector;
            }

            playButton.setBackgroundResource(resId);
        }
    }

    /**
     * The seek bar maximum is reset to the duration on every tick. While the bar is pressed,
     * neither its progress nor the position label is overwritten, so a drag is not undone; for
     * example a tick at 30000 of 120000 during a drag moves the maximum only.
     */
    private void updateProgressViews(int currentPosition, int duration) {
        boolean isDraggingProgress = false;
        if (seekBar != null) {
            seekBar.setMax(duration);
            isDraggingProgress = seekBar.isPressed();
            if (!isDraggingProgress) {
                seekBar.setProgress(currentPosition);
            }
        }

        if (currentPositionView != null) {
            currentPositionView.setVisibility(View.VISIBLE);
            if (!isDraggingProgress) {
                currentPositionView.setText(TimeFormatter.formatTime(currentPosition));
            }
        }

        if (durationView != null) {
            durationView.setVisibility(View.VISIBLE);
            durationView.setText(TimeFormatter.formatTime(duration));
        }
    }

    /**
     * Clears titles and times to their initial text, shows the default cover and stops the
     * rotation.
     */
    private void resetPlayerViews() {
        programNameView.setText("");
        programInfoView.setText("");
        downloadButton.setSelected(false);

        currentPositionView.setText(R.string.time_init);
        durationView.setText(R.string.time_init);

        coverImage.setImageResource(R.mipmap.player_cover_bg);
        if (coverAnimator != null) {
            coverAnimator.stop();
        }
    }

    /**
     * Selects only the tapped child of the category layout and takes selectedCategory from its
     * tag; a missing or non-numeric tag is caught and leaves the previous category in place.
     */
    private void selectCategoryView(View v) {
        if (categoryLayout == null) {
            return;
        }
        for (int i = 0; i < categoryLayout.getChildCount(); i++) {
            View childView = categoryLayout.getChildAt(i);
            childView.setSelected(v == childView);
        }
        try {
            selectedCategory = Integer.valueOf(v.getTag().toString());
        } catch (Exception e) {
        }
    }

    /**
     * The reverse of selectCategoryView: it highlights the child whose numeric tag equals the
     * given type, without changing selectedCategory; children with bad tags are skipped.
     */
    private void selectCategoryByType(int type) {
        if (categoryLayout == null) {
            return;
        }
        for (int i = 0; i < categoryLayout.getChildCount(); i++) {
            View childView = categoryLayout.getChildAt(i);
            try {
                int selectedType = Integer.valueOf(childView.getTag().toString());
                childView.setSelected(type == selectedType);
            } catch (Exception e) {
            }
        }
    }

    /**
     * STATUS_READY and STATUS_PLAYING load the cover, using playImg with the 640x640 image as
     * fallback, and start the rotation only after the load and only if not already running.
     * STATUS_PAUSED pauses the rotation; any other status resets it.
     */
    private void updateCover(int status) {
        if (status == PlayerConstants.STATUS_READY || status == PlayerConstants.STATUS_PLAYING) {
            Audio audio = getCurrentAudio();
            if (audio != null && audio instanceof DemandAudio) {
                DemandAudio demandAudio = (DemandAudio) audio;
                String coverUrl = demandAudio.getPlayImg();
                if (TextUtils.isEmpty(coverUrl)) {
                    coverUrl = demandAudio.getImg640_640();
                }

                Picasso.with(coverImage.getContext()).load(coverUrl).placeholder(R.mipmap.player_cover_bg)
                        .error(R.mipmap.player_cover_bg)
                        .into(coverImage, new Callback() {
                            @Override
                            public void onSuccess() {
                                if (coverAnimator != null && !coverAnimator.isRunning()) {
                                    coverAnimator.start();
                                }
                            }

                            @Override
                            public void onError() {
                            }
                        });
            }
        } else if (status == PlayerConstants.STATUS_PAUSED) {
            if (coverAnimator != null && coverAnimator.isRunning()) {
                coverAnimator.pause();
            }
        } else {
            if (coverAnimator != null) {
                coverAnimator.reset();
            }
        }
    }

    //一直播放
    private void playNext() {
        // Advances to the next audio; with no next audio outside native play it first tries to
        // extend the list, the program's pages or the category's list, and returns without calling
        // playNext because the new list starts through playList.
        PlaybackController player = getPlayerController();
        if (player == null) {
            return;
        }
        if (!player.hasNext()) {
            if (!nativePlay) {
                if (program != null && !"161553".equalsIgnoreCase(String.valueOf(program.getId()))
                        && !"161554".equalsIgnoreCase(String.valueOf(program.getId()))
                        && !"161552".equalsIgnoreCase(String.valueOf(program.getId()))) {
                    //有program时,加载该节目的后续列表
                    loadProgramPlaylist(program);
                    return;
                }
                playerManager.requestPlayList(selectedCategory, new PlayListController.PlayListCallback() {
                    @Override
                    public void onFailure() {
                    }

                    @Override
                    public void onSuccess(PlayList playList) {
                        playList(playList);
                    }
                });
                return;
            } else {
                // In native play at the end of a native list the index is moved back to -1 before
                // the playNext call below.
                if (getPlayList() != null && getPlayList().isNativePlay()) {
                    getPlayList().setPlayIndex(-1);
                }
            }
        }
        // The actual advance also waits for the mobile-data check; declining leaves the current
        // audio as it is.
        checkMobileData(new ConfirmCallback() {
            @Override
            public void onConfirm() {
                PlayController.playNext();
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * Steps back only when the player reports an earlier audio, and also goes through the
     * mobile-data check.
     */
    private void playPrevious() {
        PlaybackController player = playService.getPlayer();
        if (player == null) {
            return;
        }
        if (!player.hasPrevious()) {
            return;
        }
        checkMobileData(new ConfirmCallback() {
            @Override
            public void onConfirm() {
                PlayController.playPrevious();
            }

            @Override
            public void onCancel() {
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back closes the player directly with finish.
        finish();
    }

    @Override
    public AndroidInjector<Object> androidInjector() {
        return dispatchingAndroidInjector;
    }

    /**
     * Reads data.versionCode from the release endpoint and compares it with the installed code:
     * local 12 against remote 12 sets canEvaluate true, local 13 against remote 12 sets it false.
     * Any parse error, missing data or failed request leaves the previous value.
     */
    private void checkVersion() {
        ApiRequests.getReleaseVersionCode(
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        try {
                            if (!TextUtils.isEmpty(s)) {
                                HttpResponse response = ApiRequests.parseHttpResponse(s);
                                if (response != null && response.getCode
                                        () == 0) {
                                    JsonElement dataJsonElement = response.getData();
                                    if (dataJsonElement != null) {
                                        JsonElement versionCodeJson = dataJsonElement
                                                .getAsJsonObject()
                                                .get("versionCode");
                                        final int remoteCode = versionCodeJson.getAsInt();
                                        final int localCode = AppUtils.getVersionCode();
                                        canEvaluate = (localCode <= remoteCode);
                                    }
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                    }
                },
                "PlayerActivity");
    }

    /**
     * 进入退出Dialog
     */
    public void showExitDialog() {
        // Builds the exit choice dialog: background play sends the task to the back while keeping
        // it alive, and exit calls ActivityNavigator.exitApp.
        final Dialog dialog = new Dialog(this, R.style.DialogTransparent);
        dialog.setCanceledOnTouchOutside(false);
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_exit_layout, null);
        dialog.setContentView(inflate);
        // This later call overrides the false set above, so a touch outside the dialog does close
        // it.
        dialog.setCanceledOnTouchOutside(true);
        TextView backgroundPlay = (TextView) inflate.findViewById(R.id.dialog_exit_bottom_background_play);
        TextView exitApp = (TextView) inflate.findViewById(R.id.dialog_exit_bottom_exit_app);

        backgroundPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                moveTaskToBack(true);
            }
        });

        exitApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                ActivityNavigator.exitApp();
            }
        });
        final Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // The window is sized to 290 by 140 dp, converted to pixels for the current screen,
            // and centered.
            layoutParams.width = ScreenUtil.dipToPx(this, 290);
            layoutParams.height = ScreenUtil.dipToPx(this, 140);
            layoutParams.gravity = Gravity.CENTER;
            window.setAttributes(layoutParams);
        }
        dialog.show();
    }
}
