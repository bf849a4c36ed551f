/*
 * Runs an audio player screen that drives a bound AudioPlayService and shows its state: title,
 * cover, progress, play button, category tabs and download button. On create it registers
 * broadcast receivers, binds the service and starts a version request that decides whether a
 * rating prompt may be shown. The UI reads all playback data through the service's
 * PlaybackController, reached via getPlayerControl. It changes playback through static
 * PlayController calls and new lists from PlayListController. Player status broadcasts refresh the
 * UI, and a one-second timer refreshes progress between onResume and onPause. Starting playback
 * goes through runWithNetworkCheck, which may ask before playing on mobile data.
 */
package com.tortemex.pandastory.fragment;

import android.app.AlertDialog;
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tortemex.pandastory.MainApplication;
import com.tortemex.pandastory.R;
import com.tortemex.pandastory.download.DownloadController;
import com.tortemex.pandastory.downloads.DownloadDatabase;
import com.tortemex.pandastory.mediaplayer.AudioPlayService;
import com.tortemex.pandastory.mediaplayer.PlayList;
import com.tortemex.pandastory.mediaplayer.PlaybackController;
import com.tortemex.pandastory.mediaplayer.PlayerConstants;
import com.tortemex.pandastory.mediaplayer.PlayController;
import com.tortemex.pandastory.mediaplayer.PlayListController;
import com.tortemex.pandastory.mediaplayer.MediaPlayerBackend;
import com.tortemex.pandastory.model.Audio;
import com.tortemex.pandastory.model.DemandAudio;
import com.tortemex.pandastory.model.http.HttpResponse;
import com.tortemex.pandastory.util.NetworkUtils;
import com.tortemex.pandastory.util.TimeFormatter;
import com.tortemex.pandastory.util.ToastUtils;
import com.tortemex.pandastory.util.AppUtils;
import com.tortemex.pandastory.util.DialogHelper;
import com.tortemex.pandastory.util.SharedPrefsHelper;
import com.tortemex.pandastory.util.DelayedTask;
import com.tortemex.pandastory.util.ApiRequests;
import com.tortemex.pandastory.util.RotateAnimationHelper;
import com.tortemex.pandastory.widget.CircleImageView;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import analytics.Analytics;

import java.util.ArrayList;

/**
 * Fragment showing the player controls; it is the click listener for the play, next and download
 * buttons, which share one switch on the view id.
 */
public class RadioFragment extends Fragment implements View.OnClickListener {

    public static final String NATIVE_PLAY_KEY = "IS_NATIVE_PLAY";
    /**
     * Tag passed with the version-check request in requestVersionCheck.
     */
    private static final String REQUEST_TAG = "PlayerActivity";
    private TextView programNameView;
    private TextView programInfoView;
    private TextView positionView;
    private TextView durationView;
    /**
     * Created lazily by startTimer, cancelled in onPause and released in onDestroy.
     */
    private DelayedTask timer;
    private CircleImageView coverView;
    private SeekBar seekBar;
    private LinearLayout categoryLayout;
    private TextView sinologyView;
    private TextView storyView;
    private TextView encyclopediaView;
    /**
     * Category id sent to PlayListController.requestPlayList. It starts at 1 and is changed by
     * selectCategory, from a view's tag, and by updateProgramInfo, from the current audio's type.
     */
    private int playCategory = 1;
    private Button playButton;
    private Button downloadButton;
    private RotateAnimationHelper coverRotator;
    private PlayStatusReceiver playStatusReceiver;
    private DownloadReceiver downloadReceiver;
    private WifiChangeBroadCast wifiReceiver;
    private NoNextReceiver noNextReceiver;
    /**
     * Latched to true the first time a download-finished broadcast arrives while an audio is
     * current; it is never reset here.
     */
    private boolean downloadFinished = false;
    /**
     * Last status received from a player status broadcast; the UI itself reads live status through
     * getPlayStatus.
     */
    private int playerStatus;
    private AudioPlayService playService;
    private ServiceConnection serviceConnection;
    /**
     * Shared PlayListController singleton that fetches category and program playlists.
     */
    private PlayListController playlistManager = PlayListController.getInstance();
    /**
     * Set by requestVersionCheck when the local version code is not above the server's; it gates
     * the rating dialog on the encyclopedia tab.
     */
    private boolean needsEvaluation = false;
    /**
     * True means no program page fetch is in flight. loadProgramPlaylist clears it before fetching
     * and both callbacks set it back, so a second trigger during a fetch returns early.
     */
    private volatile boolean loadingPlaylist = true;

    /**
     * Binds with BIND_AUTO_CREATE so the service is created if needed; the result arrives later in
     * serviceConnection, so playService stays null until then.
     */
    private void bindPlayService() {
        Intent playIntent = new Intent(getActivity(), AudioPlayService.class);
        getActivity().bindService(playIntent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Runs action at once unless the network is mobile and mobile play has not been allowed. In
     * that case playback is paused first and a dialog lets the user cancel or continue. A null
     * action is accepted; the dialog still shows, but neither button calls anything.
     */
    private void runWithNetworkCheck(final PlayAction action) {
        if (NetworkUtils.isMobile() && !PlayerConstants.FLAG_MOBILE_PLAY_ALLOWED) {
            PlayController.pause();
            // 需要确认
            new AlertDialog.Builder(getActivity()).setTitle(R.string.toast_title).setMessage(R.string
                    .wifi_mobile_change_remind).setNegativeButton(R.string.cancel, new DialogInterface
                    .OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    if (action != null) {
                        action.cancel();
                    }
                }
            }).setPositiveButton("继续播放", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // Setting the shared flag makes later calls on mobile skip the dialog and
                    // proceed directly while it stays true.
                    PlayerConstants.FLAG_MOBILE_PLAY_ALLOWED = true;
                    if (action != null) {
                        // 开始播放
                        action.proceed();
                    }
                }
            }).create().show();
        } else if (action != null) {
            action.proceed();
        }
    }

    /**
     * Only DemandAudio can be downloaded; any other Audio is ignored. On mobile the enqueue waits
     * for the positive button of the data warning dialog. The toast appears only when
     * DownloadController.download returns true.
     */
    private void downloadAudio(final Audio audio) {
        if (audio instanceof DemandAudio) {
            if (NetworkUtils.isMobile()) {
                // 提醒用户正在使用移动网络
                DialogHelper.getInstance().showMobileDataWarning(getActivity(), new DialogInterface
                        .OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (DownloadController.download(getActivity(), (DemandAudio) audio, " desc")) {
                            ToastUtils.show(MainApplication.getInstance(), R.string.download_queued);
                        }
                    }
                });
            } else {
                if (DownloadController.download(getActivity(), (DemandAudio) audio, " desc")) {
                    ToastUtils.show(MainApplication.getInstance(), R.string.download_queued);
                }
            }
        }
    }

    /**
     * 加载当前项目的点播列表
     *
     * @param programId 当前播放项目id
     */
    private void loadProgramPlaylist(final String programId) {
        // Fetches the page after the ones already held and appends it behind the current items.
        // Example: 20 items give page (20-1)/20+1 = 1, so page 2 is requested. With 0 items,
        // integer division gives (-1)/20 = 0, so page 1 and again page 2.
        PlayList currentPlayList = getCurrentPlayList();
        if (currentPlayList != null) {
            final ArrayList<Audio> audios = currentPlayList.getPlayList();
            if (audios != null) {
                final int count = audios.size();
                final int page = (count - 1) / 20 + 1;
                // prevent multiple initiation to get playlist respectively
                if (!loadingPlaylist) {
                    return;
                } else {
                    loadingPlaylist = false;
                }
                playlistManager.fetchRelatedPlayList(String.valueOf(programId), page + 1, new PlayListController.PlayListCallback() {

                    @Override
                    public void onFailure() {
                        loadingPlaylist = true;
                        // On failure the existing items are copied into a new PlayList starting at
                        // index 0 and handed to playPlaylist, so playback restarts from the first
                        // known item.
                        ArrayList<Audio> clone = (ArrayList<Audio>) audios.clone();
                        PlayList playList = new PlayList(clone, 0, false);
                        playPlaylist(playList);
                    }

                    @Override
                    public void onSuccess(PlayList newPlayList) {
                        loadingPlaylist = true;
                        // hasPlayed is true only when the fetched page has at least one item.
                        boolean hasPlayed = newPlayList == null || newPlayList.getPlayList() == null || newPlayList
                                .getPlayList().size() == 0 ? false : true;
                        // 把已有的列表放在新一页之前
                        newPlayList.getPlayList().addAll(0, audios);
                        // 默认播放第一条
                        newPlayList.setPlayIndex(hasPlayed ? count : -1);
                        playPlaylist(newPlayList);
                    }
                });
            }
        }
    }

    /**
     * @return 当前播放进度
     */
    private int getPosition() {
        // Returns 0 whenever the service is unbound or has no player.
        PlaybackController player = getPlayerControl();
        if (player != null) {
            return player.getPosition();
        }
        return 0;
    }

    /**
     * Program id as a string, or null when there is no current audio; callers use null to fall
     * back to category playlists.
     */
    private String getCurrentProgramId() {
        Audio currentAudio = getCurrentAudio();
        if (currentAudio != null) {
            return String.valueOf(currentAudio.getProgramId());
        }

        return null;
    }

    /**
     * Get the duration of the controlled audio
     *
     * @return the duration of the controlled audio
     */
    private int getDuration() {
        // Same fallback as getPosition: 0 without a player, so the seek bar max becomes 0.
        PlaybackController player = getPlayerControl();
        if (player != null) {
            return player.getDuration();
        }
        return 0;
    }

    /**
     * Null when the service is unbound or holds no player; getCurrentAudio and onResume treat that
     * as no list.
     */
    private PlayList getCurrentPlayList() {
        PlaybackController player = getPlayerControl();
        if (player != null) {
            return player.getPlayList();
        }
        return null;
    }

    /**
     * Single access point to the player. It returns null until onServiceConnected has stored the
     * service and after onDestroy clears it.
     */
    private PlaybackController getPlayerControl() {
        if (playService != null) {
            return playService.getPlayer();
        }
        return null;
    }

    /**
     * Releases the task and drops the reference, so a later startTimer builds a new one.
     */
    private void releaseTimer() {
        if (timer != null) {
            timer.release();
        }
        timer = null;
    }

    /**
     * 每秒刷新一次播放进度
     */
    private void startTimer() {
        // The task is built once and reused across resume and pause. Its callback re-arms itself
        // with a 1000 ms delay after each refresh, so progress updates repeat while it runs.
        if (timer == null) {
            timer = new DelayedTask(new DelayedTask.TaskCallback() {

                @Override
                public void onTriggered(Object data, DelayedTask task) {
                    // Progress is skipped while unbound, but the task is still re-armed so updates
                    // resume once the service connects.
                    if (playService != null) {
                        refreshProgress();
                    }
                    task.start(1000L);
                }
            }, 0);
        }
        timer.start(1000L);
    }

    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * 注册播放器相关的receiver
     */
    private void registerReceivers() {
        // Each receiver is created and registered only if its field is null, so calling this twice
        // registers nothing twice; onDestroy nulls the fields after unregistering.
        if (downloadReceiver == null) {
            downloadReceiver = new DownloadReceiver();
            IntentFilter iFilter = new IntentFilter();
            iFilter.addAction("update");
            iFilter.addAction("update_finish");
            iFilter.addAction("update_progress");
            iFilter.addAction("update_total");
            iFilter.addAction("update_delete");
            getActivity().registerReceiver(downloadReceiver, iFilter);
        }

        if (playStatusReceiver == null) {
            playStatusReceiver = new PlayStatusReceiver();
            IntentFilter iFilter = new IntentFilter();
            iFilter.addAction("action_player_status_changed_panda_story");
            iFilter.addAction("action_player_audio_info_panda_story");
            // From API 33 (TIRAMISU) the player status receiver is registered as not exported; the
            // other three use the plain registerReceiver overload.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getActivity().registerReceiver(playStatusReceiver, iFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                getActivity().registerReceiver(playStatusReceiver, iFilter);
            }
        }

        if (noNextReceiver == null) {
            noNextReceiver = new NoNextReceiver();
            IntentFilter iFilter = new IntentFilter();
            iFilter.addAction("com.tortemex.pandastory.ACTION_NO_NEXT");
            // Priority 50 sets this receiver's place among receivers of an ordered broadcast for
            // the no-next action.
            iFilter.setPriority(50);
            getActivity().registerReceiver(noNextReceiver, iFilter);
        }

        if (wifiReceiver == null) {
            wifiReceiver = new WifiChangeBroadCast();
            IntentFilter iFilter = new IntentFilter();
            iFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            getActivity().registerReceiver(wifiReceiver, iFilter);
        }
    }

    /**
     * Returns the controls to their empty look, with the default cover and blank texts, then
     * re-marks the tab matching playCategory.
     */
    private void resetViews() {
        if (seekBar != null) {
            seekBar.setProgress(0);
        }
        if (coverView != null) {
            Picasso.with(coverView.getContext()).load(R.mipmap.player_cover_bg).into(coverView);
        }
        if (programNameView != null) {
            programNameView.setText("");
        }
        if (programInfoView != null) {
            programInfoView.setText("");
        }
        if (downloadButton != null) {
            downloadButton.setSelected(false);
        }

        // 更新分类选中状态
        updateCategoryState(playCategory);
    }

    /**
     * Select one of the categories
     *
     * @param target the radiobutton
     */
    private void selectCategory(View target) {
        // Marks only the target child as selected and logs its index, then takes playCategory from
        // the target's tag. If the tag is missing or not an integer, the exception is swallowed
        // and playCategory keeps its old value.
        if (categoryLayout == null) {
            return;
        }
        for (int i = 0; i < categoryLayout.getChildCount(); i++) {
            View radioButton = categoryLayout.getChildAt(i);
            radioButton.setSelected(target == radioButton);
            if (target == radioButton) {
                Analytics.onEventWithValue("P_Tableclick", String.valueOf(i));
            }
        }
        try {
            playCategory = Integer.valueOf(target.getTag().toString());
        } catch (Exception e) {

        }
    }

    /**
     * Update the state of the categories
     *
     * @param categoryId the selected category
     */
    private void updateCategoryState(int categoryId) {
        // A child is selected when its tag parses to categoryId. A child whose tag fails to parse
        // keeps its previous selected state, because the exception skips setSelected.
        if (categoryLayout == null) {
            return;
        }
        for (int i = 0; i < categoryLayout.getChildCount(); i++) {
            View radioButton = categoryLayout.getChildAt(i);
            try {
                radioButton.setSelected(categoryId == Integer.valueOf(radioButton.getTag().toString()));
            } catch (Exception e) {

            }
        }
    }

    /**
     * Status 1 loads the current DemandAudio's cover: getPlayImg, or getImg640_640 when that is
     * empty. Rotation starts only after the image loads. Status 2 resumes rotation, 3 pauses it,
     * and any other value resets it.
     */
    private void updateCover(int playerStatus) {
        if (playerStatus == 1) {
            final Audio audio = getCurrentAudio();
            if (audio != null && audio instanceof DemandAudio) {
                DemandAudio demandAudio = (DemandAudio) audio;
                String coverSrc = demandAudio.getPlayImg();
                if (TextUtils.isEmpty(coverSrc)) {
                    coverSrc = demandAudio.getImg640_640();
                }
                Picasso.with(coverView.getContext())
                        .load(coverSrc).placeholder(R.mipmap.player_cover_bg)
                        .error(R.mipmap.player_cover_bg).into(coverView, new Callback() {

                    @Override
                    public void onSuccess() {
                        if (coverRotator != null && !coverRotator.isRunning()) {
                            coverRotator.start();
                        }
                    }

                    @Override
                    public void onError() {

                    }
                });
            }
        } else if (playerStatus == 2) {
            // resume rotation
            if (coverRotator != null && !coverRotator.isRunning()) {
                coverRotator.start();
            }
        } else if (playerStatus == 3) {
            if (coverRotator != null) {
                if (coverRotator.isRunning()) {
                    coverRotator.pause();
                }
            }
        } else {
            if (coverRotator != null) {
                coverRotator.reset();
            }
        }
    }

    /**
     * Update the play button according to the current playing state
     */
    private void updatePlayButton(int playerStatus) {
        // Only status 2 shows the pause drawable; every other status, including 0 and 3, shows
        // play.
        if (playButton != null) {
            if (playerStatus == 2) {
                playButton.setBackgroundResource(R.drawable.player_controller_pause_selector);
            } else {
                playButton.setBackgroundResource(R.drawable.player_controller_play_selector);
            }
        }
    }

    /**
     * Max is set to the duration, so progress and duration are in the same units the player
     * reports. While the bar is pressed, its progress and the position text are left alone so a
     * drag is not overwritten by the timer.
     */
    private void updateProgress(int position, int duration) {
        boolean isPressed = false;
        if (seekBar != null) {
            seekBar.setMax(duration);
            isPressed = seekBar.isPressed();
            if (!isPressed) {
                seekBar.setProgress(position);
            }
        }
        if (positionView != null) {
            positionView.setVisibility(View.VISIBLE);
            if (!isPressed) {
                positionView.setText(TimeFormatter.formatTime(position));
            }
        }
        if (durationView != null) {
            durationView.setVisibility(View.VISIBLE);
            durationView.setText(TimeFormatter.formatTime(duration));
        }
    }

    /**
     * With a next item, it plays next after the network check. Without one it fetches more and
     * returns. For a known program outside the three listed ids, it loads that program's next
     * page; otherwise it loads the playCategory list.
     */
    private void playNext() {
        PlaybackController player = getPlayerControl();
        if (player != null) {
            // With no next item, more audios are fetched asynchronously. For the three listed
            // program ids, and when there is no current audio, the category list is loaded
            // instead; both branches return without stepping to the next audio.
            if (!player.hasNext()) {
                String currentProgramId = getCurrentProgramId();
                if (currentProgramId != null) {
                    if (!"161553".equalsIgnoreCase(currentProgramId) && !"161554".equalsIgnoreCase
                            (currentProgramId) && !"161552".equalsIgnoreCase(currentProgramId)) {
                        // 自动拉取当前节目的更多
                        loadProgramPlaylist(currentProgramId);
                        return;
                    }
                }
                // 自动拉取下一个分类的播放列表
                playlistManager.requestPlayList(playCategory, new PlayListController.PlayListCallback() {

                    @Override
                    public void onFailure() {

                    }


                    @Override
                    public void onSuccess(PlayList playlist) {
                        playPlaylist(playlist);
                    }
                });
                return;
            }
            runWithNetworkCheck(new PlayAction() {

                @Override
                public void proceed() {
                    PlayController.playNext();
                }

                @Override
                public void cancel() {

                }
            });
        }
    }

    /**
     * Does nothing when there is no previous item; otherwise steps back after the network check.
     */
    private void playPrevious() {
        PlaybackController player = playService.getPlayer();
        if (player == null) {
            return;
        }
        if (!player.hasPrevious()) {
            return;
        }
        runWithNetworkCheck(new PlayAction() {

            @Override
            public void proceed() {
                PlayController.playPrevious();
            }

            @Override
            public void cancel() {

            }
        });
    }

    /**
     * Update the ui display of the program information
     */
    private void updateProgramInfo() {
        // Fills the title and program name from the current audio. The download button shows
        // selected when the audio has a download path or the download database reports it
        // complete. A DemandAudio type of 0 to 3 also becomes playCategory and selects the
        // matching tab; other types leave both unchanged.
        Audio audio = getCurrentAudio();
        if (audio != null) {

            if (programNameView != null) {
                programNameView.setText(audio.getTitle());
            }

            if (programInfoView != null) {
                programInfoView.setText(audio.getProgramName());
            }
            if (TextUtils.isEmpty(audio.getDownloadPath()) && !DownloadDatabase.isDownloadComplete(audio.getId())) {
                downloadButton.setSelected(false);
            } else {
                downloadButton.setSelected(true);
            }

            // 更新当前播放分类的选中状态
            if (audio instanceof DemandAudio) {
                DemandAudio demandAudio = (DemandAudio) audio;
                int type = demandAudio.getType();
                if (type == 1 || type == 2 || type == 3 || type == 0) {
                    playCategory = type;
                    updateCategoryState(type);
                }
            }
        }
    }

    /**
     * Progress is refreshed only in status 2 or 3; other statuses leave the bar as it was.
     */
    private void refreshProgress() {
        int playerState = getPlayStatus();
        if (playerState == 3 || playerState == 2) {
            updateProgress(getPosition(), getDuration());
        }
    }

    /**
     * Maps positions 0, 1 and 2 to the three category views. callOnClick runs the shared category
     * listener, including its network and already-selected checks; other positions do nothing.
     */
    public void clickTab(int position) {
        switch (position) {
            case 0:
                sinologyView.callOnClick();
                break;
            case 1:
                storyView.callOnClick();
                break;
            case 2:
                encyclopediaView.callOnClick();
                break;
            default:
                break;
        }
    }

    /**
     * Null when there is no player or list; otherwise whatever the list reports as its play audio.
     */
    public Audio getCurrentAudio() {
        PlayList playlist = getCurrentPlayList();
        if (playlist != null) {
            return playlist.getPlayAudio();
        }
        return null;
    }

    /**
     * Returns 0 when no player is available, the same value the play button treats as nothing
     * loaded.
     */
    public int getPlayStatus() {
        PlaybackController player = getPlayerControl();
        if (player != null) {
            return player.getPlayerStatus();
        }
        return 0;
    }

    /**
     * Refreshes the button, texts and cover for one status; called on service connect and on each
     * status broadcast.
     */
    void updateUi(int status) {
        updatePlayButton(status);
        updateProgramInfo();
        updateCover(status);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.player_controller_next:
                // 下一段
                Analytics.onEvent("P_Nextone");
                playNext();
                break;
            // Play button: status 2 pauses and 3 resumes. With status 0 it restarts the held list
            // through playPlaylist(null), or, with no audio at all, requests the playCategory list
            // after a connectivity check. Other statuses do nothing.
            case R.id.player_controller_play:
                Audio playAudio = getCurrentAudio();
                if (playAudio != null) {
                    Analytics.onEventWithValue("P_Play", String.valueOf(playAudio.getTitle()));
                }
                int playerStatus = getPlayStatus();
                if (playerStatus == 2) {
                    PlayController.pause();
                } else if (playerStatus == 3) {
                    PlayController.play();
                } else if (playerStatus == 0) {
                    if (playAudio != null) {
                        playPlaylist(null);
                    } else {
                        // 没加载过播放列表(大多数情况出现在启动没有播放记录，且直接点开播放界面点播放按钮)
                        // 尝试直接加载分类列表
                        if (!NetworkUtils.isConnected()) {
                            ToastUtils.show(getActivity(), R.string.NETWORK_ERROR);
                            return;
                        }
                        updateCategoryState(playCategory);
                        // 加载列表后播放
                        playlistManager.requestPlayList(playCategory, new PlayListController.PlayListCallback() {

                            @Override
                            public void onFailure() {

                            }

                            @Override
                            public void onSuccess(PlayList playlist) {
                                playPlaylist(playlist);
                            }
                        });
                    }
                }
                break;
            case R.id.player_controller_download:
                // Checks run in order: already downloaded (selected button), no connection,
                // already in the download database, and finally a non-empty download URL. Only a
                // DemandAudio passing all of them reaches downloadAudio.
                if (v.isSelected()) {
                    ToastUtils.show(getActivity(), R.string.downloaded);
                    return;
                }

                if (!NetworkUtils.isConnected()) {
                    ToastUtils.show(getActivity(), R.string.NETWORK_ERROR);
                    return;
                }

                Audio audio = getCurrentAudio();
                if (audio != null && DownloadDatabase.hasAudio(audio.getId())) {
                    ToastUtils.show(getActivity(), R.string.status_downloading);
                    return;
                }

                if (audio != null && audio instanceof DemandAudio) {
                    DemandAudio demandAudio = (DemandAudio) audio;
                    String url = demandAudio.getDownloadUrl();
                    if (!TextUtils.isEmpty(url)) {
                        Analytics.onEventWithValue("P_Download", audio.getTitle());
                        downloadAudio(demandAudio);
                    }
                }
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The connection stores the service, loads the playCategory list when nothing is current,
        // and refreshes the UI with the live status. It is created in onCreate, before
        // bindPlayService uses it.
        serviceConnection = new ServiceConnection() {

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                AudioPlayService.LocalBinder binder = (AudioPlayService.LocalBinder) service;
                if (binder != null) {
                    playService = binder.getService();
                    if (playService != null) {
                        Audio currentAudio = getCurrentAudio();
                        if (null == currentAudio) {
                            // Only loaded when the service holds no current audio, so an existing
                            // session's list is kept.
                            playlistManager.loadAndPlay(playService, playCategory, false);
                            updateCategoryState(playCategory);
                        }
                        final PlaybackController player = playService.getPlayer();
                        updateUi(getPlayStatus());
                        if (player != null) {
                            player.getPlayerStatus();
                        }
                    }
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {

            }
        };

        // Receivers are registered before binding, so status broadcasts can arrive before
        // playService is set; updateUi then works from null data.
        registerReceivers();
        bindPlayService();
        // 检查是否需要评论
        requestVersionCheck();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        // Inflated without a parent; the container is not used.
        View view = inflater.inflate(R.layout.fragment_radio_layout, null);

        programNameView = (TextView) view.findViewById(R.id.player_controller_program_name);
        programInfoView = (TextView) view.findViewById(R.id.player_controller_program_info);
        seekBar = (SeekBar) view.findViewById(R.id.player_controller_seek_bar);
        // Reset before the listener is attached, so this call does not reach positionView, which
        // is still unassigned at this point.
        seekBar.setProgress(0);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            // Seeking happens only when the drag ends, with the bar's progress in the units set by
            // updateProgress.
            public void onStopTrackingTouch(SeekBar seekBar) {
                PlayController.seekTo(seekBar.getProgress());
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            // Updates the position text for drag and programmatic changes alike, so the time shown
            // follows the thumb during a drag.
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                positionView.setVisibility(View.VISIBLE);
                positionView.setText(TimeFormatter.formatTime(progress));
            }
        });
        positionView = (TextView) view.findViewById(R.id.player_controller_current_position);
        durationView = (TextView) view.findViewById(R.id.player_controller_duration);
        categoryLayout = (LinearLayout) view.findViewById(R.id.activity_player_category_layout);
        sinologyView = (TextView) view.findViewById(R.id.activity_player_sinology_textView);
        storyView = (TextView) view.findViewById(R.id.activity_player_story_textView);
        encyclopediaView = (TextView) view.findViewById(R.id.activity_player_encyclopedia_textView);
        View.OnClickListener categoryClickListener = new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                // Category click: it needs a connection, and clicking the already-selected tab is
                // ignored. Selecting a tab both sets playCategory and requests that category's
                // list to play.
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.show(getActivity(), R.string.NETWORK_ERROR);
                    return;
                }

                if (v.isSelected()) {
                    return;
                }

                boolean firstRemind = SharedPrefsHelper.getInstance().getBooleanWithDefault
                        ("KEY_FIRST_REMIND_EVALUATION", true);
                // 是否是百科全书栏目
                if (needsEvaluation && firstRemind && v == encyclopediaView) {
                    // 提示评价
                    DialogHelper.getInstance().createEvaluationDialog(getActivity(), new Handler.Callback() {

                        @Override
                        public boolean handleMessage(Message msg) {
                            SharedPrefsHelper.getInstance().putBoolean("KEY_FIRST_REMIND_EVALUATION", false);
                            MainApplication.getInstance().startEvaluation();

                            // 选择百科全书
                            selectCategory(v);
                            // 自动拉取更新
                            playlistManager.requestPlayList(playCategory, new PlayListController
                                    .PlayListCallback() {

                                @Override
                                public void onFailure() {

                                }

                                @Override
                                public void onSuccess(final PlayList playlist) {
                                    playPlaylist(playlist);
                                }
                            });
                            return false;
                        }
                    }).show();
                } else {
                    selectCategory(v);
                    // 自动拉取更新
                    playlistManager.requestPlayList(playCategory, new PlayListController.PlayListCallback() {

                        @Override
                        public void onFailure() {

                        }

                        @Override
                        public void onSuccess(final PlayList playlist) {
                            playPlaylist(playlist);
                        }
                    });
                }
            }
        };
        sinologyView.setOnClickListener(categoryClickListener);
        storyView.setOnClickListener(categoryClickListener);
        encyclopediaView.setOnClickListener(categoryClickListener);

        coverView = (CircleImageView) view.findViewById(R.id.player_cover_bg);
        coverView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });
        Picasso.with(coverView.getContext()).load(R.mipmap.player_cover_bg).into(coverView);
        // Created once per fragment and reused; onDestroy stops it and clears the field.
        if (coverRotator == null && coverView != null) {
            coverRotator = new RotateAnimationHelper(coverView);
        }
        // play ui
        playButton = (Button) view.findViewById(R.id.player_controller_play);
        Button nextButton = (Button) view.findViewById(R.id.player_controller_next);
        downloadButton = (Button) view.findViewById(R.id.player_controller_download);
        playButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        downloadButton.setOnClickListener(this);

        return view;
    }

    @Override
    public void onDestroy() {
        // Teardown mirrors onCreate: the timer and rotator are stopped, the service is unbound,
        // and each registered receiver is unregistered before the fields are nulled. That lets
        // registerReceivers and the null checks treat them as fresh.
        super.onDestroy();

        releaseTimer();

        if (coverRotator != null) {
            coverRotator.stop();
        }
        coverRotator = null;
        if (serviceConnection != null) {
            getActivity().unbindService(serviceConnection);
        }
        if (playStatusReceiver != null) {
            getActivity().unregisterReceiver(playStatusReceiver);
        }
        if (downloadReceiver != null) {
            getActivity().unregisterReceiver(downloadReceiver);
        }
        if (wifiReceiver != null) {
            getActivity().unregisterReceiver(wifiReceiver);
        }
        if (noNextReceiver != null) {
            getActivity().unregisterReceiver(noNextReceiver);
        }
        playService = null;
        serviceConnection = null;
        playStatusReceiver = null;
        downloadReceiver = null;
        wifiReceiver = null;
        noNextReceiver = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the periodic progress refresh while not visible; onResume restarts it.
        stopTimer();
    }

    @Override
    public void onResume() {
        super.onResume();

        // When the player has no list or an empty one, it asks PlayListController to load
        // playCategory and resets the views. playService may still be null here if the binding has
        // not connected yet.
        if (getCurrentPlayList() == null || getCurrentPlayList().getPlayList() == null || getCurrentPlayList().getPlayList().size() == 0) {
            PlayListController.getInstance().loadAndPlay(playService, playCategory, false);
            resetViews();
        }
        startTimer();
    }

    /**
     * Asks for the released version code. If the response parses with code 0 and has data,
     * needsEvaluation becomes localCode <= versionCode. Example: local 5 and remote 5 gives true,
     * while local 6 and remote 5 gives false. Parse errors and request errors leave it unchanged.
     */
    private void requestVersionCheck() {
        ApiRequests.getReleaseVersionCode(new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                try {
                    if (!TextUtils.isEmpty(response)) {
                        HttpResponse httpResponse = ApiRequests.parseHttpResponse(response);
                        if (httpResponse != null) {
                            if (httpResponse.getCode() == 0) {
                                JsonElement dataObj = httpResponse.getData();
                                if (dataObj != null) {
                                    JsonObject data = dataObj.getAsJsonObject();
                                    int versionCode = data.get("versionCode").getAsInt();
                                    int localCode = AppUtils.getVersionCode();
                                    // 有更新
                                    if (localCode <= versionCode) {
                                        needsEvaluation = true;
                                    } else {
                                        needsEvaluation = false;
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }, REQUEST_TAG);
    }

    /**
     * 播放一个列表
     *
     * @param playlist played list
     */
    private void playPlaylist(final PlayList playlist) {
        // On proceed the list is handed to togglePlayList, where null means the current list. On
        // cancel a non-null list is installed without playing: it replaces the player's list, or
        // becomes a new MediaPlayerBackend when the service has no player.
        runWithNetworkCheck(new PlayAction() {

            @Override
            public void cancel() {
                if (playlist != null && playlist.getPlayList() != null) {
                    if (playService == null) {
                        return;
                    }
                    PlaybackController player = playService.getPlayer();
                    if (player != null) {
                        player.replacePlayList(playlist);
                    } else {
                        MediaPlayerBackend backend = new MediaPlayerBackend(playlist);
                        playService.setPlayer(backend);
                    }
                }
            }

            @Override
            public void proceed() {
                PlayController.togglePlayList(playlist);
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * 接收下载状态改变的receiver
     */
    private class DownloadReceiver extends BroadcastReceiver {

        /**
         * Only update_finish has an effect: it sets the download button from the current audio's
         * completion state and latches downloadFinished. The other filtered actions are received
         * and ignored.
         */
        @Override
        public void onReceive(Context context, Intent i) {

            String action = i.getAction();

            if ("update_finish".equals(action)) {
                Audio audio = getCurrentAudio();
                if (audio != null) {
                    downloadButton.setSelected(audio.isDownloadComplete());
                    if (!downloadFinished) {
                        downloadFinished = true;
                    }
                }
            } else if (!"update_total".equals(action) && !"update_progress".equals(action)
                    && !"update".equals(action)) {
                if ("update_delete".equals(action)) {

                }
            }
        }
    }

    /**
     * 监听播放器状态改变的receiver
     */
    public class PlayStatusReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent i) {

            if (i == null) {
                return;
            }

            // Status changes carry the new value under key_player_status; it is stored and pushed
            // to updateUi. The audio-info action is received but changes nothing.
            if ("action_player_status_changed_panda_story".equals(i.getAction())) {
                Bundle bundle = i.getExtras();
                int playerStatus = bundle.getInt("key_player_status");
                RadioFragment.this.playerStatus = playerStatus;
                updateUi(RadioFragment.this.playerStatus);
            } else if ("action_player_audio_info_panda_story".equals(i.getAction())) {
                // 播放信息改变
            } else if ("com.download.checkMemorysize".equals(i.getAction())) {
            }
        }
    }

    /**
     * 播放完成后无下一条时，自动加载更多
     */
    private class NoNextReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();

            // Same rule as playNext when there is no next item. The current program's next page is
            // loaded unless the id is one of the three listed or there is no current audio; in
            // those cases the playCategory list is requested.
            if ("com.tortemex.pandastory.ACTION_NO_NEXT".equals(action)) {
                // 这里默认播放完就继续
                String currentProgramId = getCurrentProgramId();
                if (currentProgramId != null) {
                    if (!"161553".equalsIgnoreCase(currentProgramId) && !"161554".equalsIgnoreCase
                            (currentProgramId) && !"161552".equalsIgnoreCase(currentProgramId)) {
                        // 自动拉取当前节目的更多
                        loadProgramPlaylist(currentProgramId);
                        return;
                    }
                }
                // 自动拉取下一个分类的播放列表
                playlistManager.requestPlayList(playCategory, new PlayListController.PlayListCallback() {

                    @Override
                    public void onFailure() {

                    }

                    @Override
                    public void onSuccess(PlayList playlist) {
                        playPlaylist(playlist);
                    }
                });
            }
        }
    }

    /**
     * 监听网络信号
     *
     */
    public class WifiChangeBroadCast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            // When the active network turns mobile while the status is 2, the network check runs.
            // If mobile play is not yet allowed, that pauses playback and asks; continuing calls
            // togglePlayList(null), the same call the play button uses for the held list.
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                ConnectivityManager connectivityManager = (ConnectivityManager) getActivity()
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
                if (activeNetInfo != null && activeNetInfo.isAvailable()) {
                    if (activeNetInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                        // wifi变流量
                        int playState = PlayController.getPlayState(playService);
                        if (playState == 2) {
                            runWithNetworkCheck(new PlayAction() {

                                @Override
                                public void proceed() {
                                    PlayController.togglePlayList(null);
                                }

                                @Override
                                public void cancel() {

                                }
                            });
                        }
                    }
                }
            }
        }
    }

    /**
     * Two outcomes of runWithNetworkCheck: proceed when playback may start, cancel when the user
     * declines on mobile data.
     */
    private interface PlayAction {

        void proceed();

        void cancel();
    }
}
