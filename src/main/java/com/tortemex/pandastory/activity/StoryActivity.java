/*
 * Shows a story as a list revealed one entry at a time. fetchStoryContent fills storyContents from
 * the server. Each tap on the click layer (showNextItem), or each finished clip in auto-play mode
 * (autoPlayNext via onCompletion), copies the next entry into storyItems, the list the adapter
 * displays, and plays its audio through the shared AdPlaybackController. After the last entry, the
 * recommended story from fetchStoryInfo is appended as a closing card, and its timeout restarts
 * the screen on that story. Loading waits until the first-run guide is finished, and favorite
 * toggles reach CollectStoryManager through a debounced DelayedTask that retries on failure.
 */
package com.tortemex.pandastory.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.tortemex.pandastory.MainApplication;
import com.tortemex.pandastory.R;
import com.tortemex.pandastory.adapter.StoryContentAdapter;
import com.tortemex.pandastory.fragment.ShareFragment;
import com.tortemex.pandastory.mediaplayer.PlayController;
import com.tortemex.pandastory.model.ShareModel;
import com.tortemex.pandastory.model.Story;
import com.tortemex.pandastory.model.StoryBase;
import com.tortemex.pandastory.model.StoryContent;
import com.tortemex.pandastory.model.User;
import com.tortemex.pandastory.model.http.HttpResponse;
import com.tortemex.pandastory.util.AdPlaybackController;
import com.tortemex.pandastory.util.ApiRequests;
import com.tortemex.pandastory.util.CollectStoryManager;
import com.tortemex.pandastory.util.DelayedTask;
import com.tortemex.pandastory.util.JsonUtils;
import com.tortemex.pandastory.util.PreferencesHelper;
import com.tortemex.pandastory.util.ShareHelper;
import com.tortemex.pandastory.util.ToastUtils;
import com.tortemex.pandastory.util.UserSession;
import com.tortemex.pandastory.view.LoadingErrorView;
import com.tortemex.pandastory.view.LoadingView;
import com.tortemex.pandastory.widget.ActionMenu;
import com.tortemex.pandastory.widget.PullLoadMoreRecyclerView;
import com.squareup.picasso.Picasso;

import analytics.Analytics;

import java.util.ArrayList;
import java.util.HashMap;

public class StoryActivity extends AppCompatActivity
        implements ShareFragment.ShareTargetListener, PlatformActionListener,
        AdPlaybackController.PlaybackListener,
        StoryContentAdapter.ContentActionListener, PullLoadMoreRecyclerView.OnRefreshListener {
    /**
     * Tag given to both network requests, so onDestroy can cancel them together.
     */
    private static final String TAG = "StoryActivity";

    public static final String STORY_ID_EXTRA = "STORY_ID_KEY";

    private RelativeLayout actionBar;
    private TextView titleView;
    private ProgressBar progressBar;
    private PullLoadMoreRecyclerView recyclerView;
    private RelativeLayout clickLayer;
    private ImageView backgroundView;
    private LoadingView loadingView;
    private LoadingErrorView loadingErrorView;

    /**
     * Entries revealed so far, in display order; the adapter is given this list. Its size is the
     * index of the next entry to reveal from storyContents, and one extra element, the recommended
     * story card, is appended once all entries are shown.
     */
    private ArrayList<StoryBase> storyItems = new ArrayList<>();
    /**
     * Full entry list from the server; kept across replays and replaced on each successful content
     * fetch.
     */
    private ArrayList<StoryContent> storyContents = new ArrayList<>();

    private StoryContentAdapter contentAdapter;
    private ShareHelper shareHelper = ShareHelper.create();
    private Button shareButton;
    private Button menuButton;
    private String storyId;
    private String storyName;
    private AdPlaybackController mediaController = AdPlaybackController.getInstance();
    /**
     * Recommended next story from fetchStoryInfo, appended as the closing card; stays an empty
     * Story until that request succeeds.
     */
    private Story story = new Story();
    /**
     * Entry count used as the progress denominator; set after each content fetch.
     */
    private int contentCount = 0;
    /**
     * Guards the action-bar animations so a second one cannot start while one is running.
     */
    private boolean animating = false;
    private boolean autoPlay = false;
    private boolean soundOn = true;
    private boolean favorite = false;
    /**
     * Position in storyItems of the entry autoPlayNext handles next; -1 means start from the
     * number of entries already revealed.
     */
    private int currentIndex = -1;

    /**
     * Debounced task that sends the current favorite flag to the server when it fires; restarted
     * on each toggle and after each failed request.
     */
    private DelayedTask autoPlayTimer;

    private CollectStoryManager stateManager;

    /**
     * Empties the revealed list and, when full is true, the fetched entries too, so a replay keeps
     * the content while a restart drops it; the progress bar stays hidden until updateProgress
     * shows it again.
     */
    private void clearItems(boolean full) {
        if (storyItems != null) {
            storyItems.clear();
        }
        if (full) {
            if (storyContents != null) {
                storyContents.clear();
            }
        }
        progressBar.setVisibility(View.INVISIBLE);
        if (contentAdapter != null) {
            contentAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Starts both requests and the favorite check; without a signed-in user with an id, favorite
     * is reset to false instead of being queried.
     */
    private void loadStory(String storyId) {
        // Load from cloud
        fetchStoryContent(storyId);
        fetchStoryInfo(storyId);
        User user = UserSession.getUser();
        if (user != null && !TextUtils.isEmpty(user.getUserId())) {
            stateManager.checkIsCollected(user.getUserId(), storyId);
        } else {
            favorite = false;
        }
    }

    /**
     * Maps the share target index, the same value passed to ShareHelper.share, to a platform name
     * for analytics: 0 to 4 give the five platforms in order, any other index gives "unknown".
     */
    private String getPlatformName(int which) {
        if (which == 0) {
            return Wechat.NAME;
        } else if (which == 1) {
            return WechatMoments.NAME;
        } else if (which == 2) {
            return QQ.NAME;
        } else if (which == 3) {
            return SinaWeibo.NAME;
        } else if (which == 4) {
            return QZone.NAME;
        }
        return "unknown";
    }

    /**
     * Shows the loading view while requesting the entries; a non-zero code, an unparsable body or
     * a network error shows the retry view instead.
     */
    private void fetchStoryContent(String storyId) {
        loadingErrorView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        ApiRequests.getStoryData(storyId, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                loadingView.setVisibility(View.GONE);
                HttpResponse baseResponse = ApiRequests.parseHttpResponse(response);
                if (baseResponse != null && baseResponse.getCode() == 0) {
                    try {
                        // Any exception from here on, such as a missing field, ends the handler
                        // without showing the retry view; steps already done stay applied.
                        JsonObject jo = baseResponse.getData().getAsJsonObject();
                        // Content items
                        ArrayList<StoryContent> contents = JsonUtils.fromJsonList(jo.get("list").getAsJsonArray().toString(),
                                new TypeToken<ArrayList<StoryContent>>(){}.getType());
                        // An empty or missing list leaves the previous entries in place and
                        // reveals nothing.
                        if (contents != null && contents.size() > 0) {

                            if (storyContents.size() != 0) {
                                storyContents.clear();
                            }
                            storyContents.addAll(contents);
                            contentCount = storyContents.size();
                            // In auto-play the first entry is revealed and played by autoPlayNext
                            // starting from -1; otherwise a simulated tap on the click layer
                            // reveals it.
                            if (autoPlay) {
                                currentIndex = -1;
                                autoPlayNext();
                            } else {
                                triggerStoryClick();
                            }
                        }
                        // Story info
                        JsonObject storyObj = jo.get("storyInfo").getAsJsonObject();
                        storyName = storyObj.get("storyName").getAsString();
                        if (!TextUtils.isEmpty(storyName)) {
                            titleView.setText(storyName);
                            Analytics.trackEvent("D_Inter", storyName);
                        }
                        String bgUrl = storyObj.get("backgroundImg").getAsString();
                        if (!TextUtils.isEmpty(bgUrl)) {
                            // Picasso shows the gradient placeholder until the background image
                            // loads.
                            Picasso.with(backgroundView.getContext())
                                    .load(bgUrl)
                                    .placeholder(R.drawable.gradient_story_bg)
                                    .into(backgroundView);
                        }

                    } catch (Exception e) {

                    }
                } else {
                    loadingErrorView.setVisibility(View.VISIBLE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loadingView.setVisibility(View.GONE);
                loadingErrorView.setVisibility(View.VISIBLE);
            }
        }, TAG);
    }

    /**
     * Both refresh directions are turned off in onCreate, so these callbacks do nothing.
     */
    @Override
    public void onPullRefresh() {

    }

    @Override
    public void onPushRefresh() {

    }

    /**
     * Builds the share text from the current storyName and storyId and sends it to the chosen
     * platform; the helper is recreated with this activity as listener when onDestroy has already
     * cleared it.
     */
    @Override
    public void onTargetSelected(int which) {
        if (shareHelper == null) {
            shareHelper = ShareHelper.create();
            shareHelper.setPlatformActionListener(this);
        }
        ShareModel shareModel = ShareModel.build(getString(R.string.share_text),
                getString(R.string.share_content_story, storyName),
                getString(R.string.share_url_story, storyId),
                getString(R.string.share_url_image));
        shareHelper.share(shareModel, which);
        Analytics.trackEvent("D_Share", getPlatformName(which));
    }

    @Override
    public void onCancel(Platform platform, int i) {
        ToastUtils.showToast(R.string.share_cancel);
    }

    @Override
    public void onReset() {

    }

    private static void showShareError() {
        ToastUtils.showToast(R.string.share_error);
    }

    /**
     * The toast is posted to the UI thread because this share callback can arrive on another
     * thread.
     */
    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        runOnUiThread(() -> showShareError());
    }

    /**
     * Called with the recommended story when its countdown ends: that id replaces storyId, so
     * later shares and favorite sync refer to it, and the screen reloads from scratch.
     */
    @Override
    public void onRecommendTimeout(Story autoPlayStory) {
        storyId = autoPlayStory.getStoryId();
        restartStory(storyId);
        Analytics.trackEvent("D_Nextsuccess");
    }

    @Override
    public void onError() {

    }

    /**
     * Tapping a revealed entry replays its audio unless sound is off; currentIndex is set to the
     * following position so auto-play continues after the tapped entry, e.g. tapping position 1
     * makes position 2 the next automatic entry.
     */
    @Override
    public void onItemClick(View view, int position) {
        if (!soundOn) {
            return;
        }
        currentIndex = position + 1;
        StoryBase item = storyItems.get(position);
        if (item == null) {
            return;
        }

        if (item instanceof StoryContent) {
            playContent((StoryContent) item);
        }
    }

    /**
     * Refreshes all rows so the adapter can show the new playback state.
     */
    @Override
    public void onPlaybackStart() {
        contentAdapter.notifyDataSetChanged();
    }

    /**
     * In auto-play each finished clip advances to the next entry, which is what chains the whole
     * story.
     */
    @Override
    public void onCompletion() {
        if (autoPlay) {
            autoPlayNext();
        }
        contentAdapter.notifyDataSetChanged();
    }

    /**
     * Replays the same fetched entries without a new request.
     */
    @Override
    public void onListenRepeat() {
        replayStory();
        Analytics.trackEvent("D_Again");
    }

    @Override
    public void onBackHome() {
        finish();
        Analytics.trackEvent("D_Backhome");
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        ToastUtils.showToast(R.string.share_success);
        Analytics.trackEvent("D_Sharesuccess", platform.getName());
    }

    /**
     * Binds the views and listeners, then either loads the story at once or, on first run, leaves
     * loading to the guide's last step.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_story);
        PlayController.pause();

        Intent intent = getIntent();
        // Required params
        storyId = intent.getStringExtra(STORY_ID_EXTRA);
        // Bind view and set listener
        actionBar = findViewById(R.id.action_bar);
        titleView = findViewById(R.id.action_bar_title);
        shareButton = findViewById(R.id.action_bar_share);
        View view = findViewById(R.id.action_bar_back);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        loadingView = findViewById(R.id.loading_view);
        loadingErrorView = findViewById(R.id.loading_error_view);

        // The activity listens to the shared media controller, which onDestroy releases.
        shareHelper.setPlatformActionListener(this);
        mediaController.addListener(this);

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                ShareFragment fragment = new ShareFragment();
                fragment.setShareListener(StoryActivity.this);
                ft.add(fragment, "ShareFragment");
                ft.commitAllowingStateLoss();
            }
        });
        menuButton = findViewById(R.id.action_bar_menu);
        menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActionMenu  actionMenu = new ActionMenu();
                // The menu opens with the current sound, auto-play and favorite flags.
                actionMenu.show(StoryActivity.this, menuButton,
                        soundOn, autoPlay, favorite, new ActionMenu.OnMenuActionListener() {
                    @Override
                    public void onShareSelected() {
                        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                        ShareFragment fragment = new ShareFragment();
                        fragment.setShareListener(StoryActivity.this);
                        ft.add(fragment, "ShareFragment");
                        ft.commitAllowingStateLoss();
                    }

                    @Override
                    public void onSoundChanged(boolean isOn) {
                        soundOn = isOn;
                        setSoundEnabled(soundOn);
                    }

                    @Override
                    public void onAutoPlayChanged(boolean isOn) {
                        // Turning auto-play off forgets the position; turning it on starts the
                        // next entry only when nothing is playing, otherwise onCompletion picks it
                        // up.
                        autoPlay = isOn;
                        if (!autoPlay) {
                            currentIndex = -1;
                        } else {
                            if (!mediaController.isPlaying()) {
                                autoPlayNext();
                            }
                        }
                    }

                    @Override
                    public void onFavoriteChanged(boolean isFavorite) {
                        // Restarting a 2-second timer on each toggle means rapid toggles send only
                        // the last state: on, off, on within two seconds produces one collect
                        // request.
                        favorite = isFavorite;
                        autoPlayTimer.cancel();
                        autoPlayTimer.start(2000);
                    }
                });
            }
        });

        progressBar = findViewById(R.id.activity_story_progress);
        // Story content list view
        recyclerView = findViewById(R.id.action_story_recyclerView);
        recyclerView.initView();
        recyclerView.setPushRefreshEnable(false);
        recyclerView.setPullRefreshEnable(false);
        recyclerView.getRecyclerView().setOverScrollMode(View.OVER_SCROLL_NEVER);
        DefaultItemAnimator animator = new DefaultItemAnimator();
        animator.setAddDuration(450);
        recyclerView.setItemAnimator(animator);
        recyclerView.setOnRefreshListener(this);
        clickLayer = findViewById(R.id.action_story_click_parent);
        backgroundView = findViewById(R.id.activity_story_bg);
        // Adapter init
        contentAdapter = new StoryContentAdapter();
        contentAdapter.setItems(storyItems);
        contentAdapter.setContentActionListener(this);
        // The adapter's playing flag mirrors soundOn here and in setSoundEnabled.
        contentAdapter.setPlaying(soundOn);
        recyclerView.setAdapter(contentAdapter);

        clickLayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Manual reveals are refused while auto-play drives the sequence, with a toast
                // saying so.
                if (autoPlay) {
                    ToastUtils.showToast(R.string.current_auto_play);
                    return;
                }
                showNextItem();
            }
        });

        loadingErrorView.setOnRefreshListener(new LoadingErrorView.OnRetryListener() {
            @Override
            public void onRefresh() {
                fetchStoryContent(storyId);
            }
        });

        // The task reads favorite, storyId and stateManager only when it fires, so stateManager
        // being assigned after this point still works; nothing is sent without a signed-in user.
        if (autoPlayTimer == null) {
            autoPlayTimer = new DelayedTask(new DelayedTask.TaskCallback() {
                @Override
                public void onTriggered(Object param, DelayedTask delayedTask) {
                    User user = UserSession.getUser();
                    if (user == null) {
                        return;
                    }
                    if (favorite) {
                        stateManager.collectStory(user.getUserId(), storyId);
                    } else {
                        stateManager.cancelCollect(user.getUserId(), storyId);
                    }
                }
            }, 0);
        }

        // A failed collect or uncollect request is retried after 5 seconds with whatever favorite
        // holds at that time.
        stateManager = CollectStoryManager.getInstance();
        stateManager.setCollectCallback(new CollectStoryManager.CollectCallback() {
            @Override
            public void onCollected(boolean success) {
                // Collect state change failed.
                if (!success && autoPlayTimer != null) {
                    autoPlayTimer.cancel();
                    autoPlayTimer.start(5000);
                }
            }

            @Override
            public void onUncollected(boolean success) {
                // Collect state change failed.
                if (!success && autoPlayTimer != null) {
                    autoPlayTimer.cancel();
                    autoPlayTimer.start(5000);
                }
            }

            @Override
            public void onCheckResult(boolean isCollected) {
                // The server's answer overrides the local flag, which the menu shows next time it
                // opens.
                favorite = isCollected;
            }

            @Override
            public void onListLoaded(ArrayList<Story> list, int page) {

            }
        });

        // True when the guide was already completed; otherwise the guide's last step loads the
        // story.
        boolean guideDone = showGuideIfNeeded();

        if (guideDone) {
            loadStory(storyId);
        }
    }

    /**
     * Cancels this screen's requests, releases the shared player and drops the lists; afterwards
     * showNextItem and autoPlayNext return early on the null lists.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        MainApplication.getInstance().cancelRequests(TAG);
        // Clear media resources
        mediaController.release();
        loadingView.setVisibility(View.GONE);
        shareHelper = null;
        if (storyItems != null) {
            storyItems.clear();
        }
        storyItems = null;
        if (storyContents != null) {
            storyContents.clear();
        }
        storyContents = null;
        if (autoPlayTimer != null) {
            autoPlayTimer.release();
            autoPlayTimer = null;
        }
        if (stateManager != null) {
            stateManager.clearRequests();
            stateManager = null;
        }
        if (contentAdapter != null) {
            contentAdapter.stopCountdown();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Analytics.onPageEnd(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Analytics.onPageStart(this);
    }

    /**
     * Reveals one entry per tap. Example with 3 fetched entries: with 0 revealed, entry 0 is added
     * and played if sound is on; with all 3 revealed, the recommended card is added as a fourth
     * item, the click layer is hidden and playback stops.
     */
    private void showNextItem() {
        if (storyItems == null || storyContents == null) {
            return;
        }
        if (storyContents.size() == 0) {
            return;
        }
        final int size = storyItems.size();
        final int contentSize = storyContents.size();
        if (size < contentSize) {
            // add item
            StoryContent contentItem = storyContents.get(size);
            storyItems.add(contentItem);
            if (soundOn) {
                playContent(contentItem);
            }
        } else if (size == contentSize) {
            // show replay
            storyItems.add(story);
            setClickLayerVisible(false);
            if (mediaController.isPlaying()) {
                mediaController.stopPlayback();
            }
        }
        // Animates the new row, then a full refresh 350 ms later updates the other rows' state.
        contentAdapter.notifyItemInserted(storyItems.size() - 1);

        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                contentAdapter.notifyDataSetChanged();
            }
        }, 350);
        recyclerView.getRecyclerView().smoothScrollToPosition(storyItems.size() - 1);
        updateProgress();
    }

    /**
     * Stops any current clip first so only one plays; an entry with no file path is skipped, and
     * in auto-play the next entry is started instead.
     */
    private void playContent(StoryContent item) {
        if (mediaController.isPlaying()) {
            mediaController.stopPlayback();
        }
        if (TextUtils.isEmpty(item.getFilePath())) {
            if (autoPlay) {
                autoPlayNext();
            }
            return;
        }
        mediaController.play(item);
    }

    /**
     * Reveals and plays the entry at currentIndex, then advances it. Example with 3 entries, 1
     * revealed, starting from -1: currentIndex becomes 1, entry 1 is added and played, and
     * currentIndex becomes 2. On completion entry 2 follows and currentIndex becomes 3. The next
     * call sees 3 equal to the entry count and appends the recommended card. An already revealed
     * entry is replayed without being added again.
     */
    private void autoPlayNext() {
        if (storyItems == null || storyContents == null) {
            return;
        }
        if (storyContents.size() == 0) {
            return;
        }

        final int size = storyItems.size();
        final int contentSize = storyContents.size();
        if (currentIndex == -1) {
            currentIndex = size;
        }
        if (currentIndex == contentSize) {
            // show replay
            storyItems.add(story);
            setClickLayerVisible(false);
            if (mediaController.isPlaying()) {
                mediaController.stopPlayback();
            }
        } else if (currentIndex < contentSize) {
            if (currentIndex >= size) {
                StoryContent contentItem = storyContents.get(currentIndex);
                storyItems.add(contentItem);
            }
            StoryBase storyItem = storyItems.get(currentIndex);
            if (storyItem == null) {
                return;
            }
            // With sound off the entry is revealed but neither played nor advanced past, so no
            // completion arrives and the sequence halts.
            if (storyItem instanceof StoryContent) {
                if (soundOn) {
                    currentIndex++;
                    playContent((StoryContent) storyItem);
                }
            }
        }

        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                contentAdapter.notifyDataSetChanged();
            }
        }, 350);
        // After advancing, currentIndex points one past the entry now playing, so the list scrolls
        // to the row after it.
        recyclerView.getRecyclerView().smoothScrollToPosition(currentIndex);
        updateProgress();
    }

    /**
     * Sets the bar to revealed items as a percentage of the entry count: 2 of 4 gives 50; once the
     * recommended card is appended the ratio is 5 of 4, above 100.
     */
    private void updateProgress() {
        if (contentCount == 0) {
            contentCount = storyContents.size();
        }
        float progressValue = 100f * ((float) storyItems.size() / contentCount);
        int visibility = progressBar.getVisibility();
        if (visibility != View.VISIBLE) {
            progressBar.setVisibility(View.VISIBLE);
        }
        progressBar.setProgress((int) progressValue);
    }

    /**
     * Keeps the fetched entries and resets the bar, action bar and click layer; in auto-play it
     * starts again from entry 0, otherwise the user taps to reveal.
     */
    private void replayStory() {
        clearItems(false);
        resetPlayback();
        currentIndex = -1;
        if (autoPlay) {
            autoPlayNext();
        }
    }

    private void resetPlayback() {
        setClickLayerVisible(true);
        showActionBar();
        progressBar.setProgress(0);
    }

    /**
     * Muting stops the current clip and records an analytics event; unmuting plays nothing until
     * the next reveal or tap.
     */
    private void setSoundEnabled(boolean on) {
        if (!on) {
            Analytics.trackEvent("D_Mute");
            if (mediaController.isPlaying()) {
                mediaController.stopPlayback();
            }
        }
        contentAdapter.setPlaying(on);
        contentAdapter.notifyDataSetChanged();
    }

    /**
     * Drops both lists before loading a different story, so no entry of the previous one stays.
     */
    private void restartStory(String storyId) {
        clearItems(true);
        resetPlayback();
        loadStory(storyId);
    }

    /**
     * Returns the stored completion flag. On first run it inflates the two-step guide. The guide
     * layer consumes taps so they do not reach the click layer, the first step leads to the
     * second, and the second stores the flag and loads the story.
     */
    private boolean showGuideIfNeeded() {
        // Show guide on first open
        boolean guideDone = PreferencesHelper.getDefaultPreferences()
                .getBoolean("STORY_GUIDE_KEY", false);
        if (!guideDone) {
            ((ViewStub) findViewById(R.id.story_guide_stub)).inflate();
            final RelativeLayout guideLayout = findViewById(R.id.story_guide_layout);
            guideLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Block click
                }
            });
            final View stepOne = guideLayout.findViewById(R.id.story_guide_1);
            final View stepTwo = guideLayout.findViewById(R.id.story_guide_2);
            stepOne.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    view.setVisibility(View.GONE);
                    stepTwo.setVisibility(View.VISIBLE);
                }
            });
            stepTwo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    view.setVisibility(View.GONE);
                    PreferencesHelper.getDefaultEditor().putBoolean("STORY_GUIDE_KEY", true)
                            .apply();
                    guideLayout.setVisibility(View.GONE);
                    loadStory(storyId);
                }
            });
        }
        return guideDone;
    }

    /**
     * Slides the bar down from one bar height above over 150 ms; visibility switches to VISIBLE
     * only when the animation ends.
     */
    private void showActionBar() {
        if (actionBar.getVisibility() != View.VISIBLE && !animating) {
            animating = true;
            ObjectAnimator animator = ObjectAnimator.ofFloat(actionBar, View.TRANSLATION_Y,
                    -actionBar.getHeight(), 0);
            animator.setDuration(150);
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    actionBar.setVisibility(View.VISIBLE);
                    animating = false;
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
            animator.start();
        }
    }

    /**
     * Mirror of showActionBar: slides the bar up by its height and sets GONE when the animation
     * ends.
     */
    private void hideActionBar() {
        if (actionBar.getVisibility() != View.GONE && !animating) {
            animating = true;
            ObjectAnimator animator = ObjectAnimator.ofFloat(actionBar, View.TRANSLATION_Y,
                    0, -actionBar.getHeight());
            animator.setDuration(150);
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    actionBar.setVisibility(View.GONE);
                    animating = false;
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
            animator.start();
        }
    }

    /**
     * Runs the click layer's listener as if tapped, revealing the first entry.
     */
    private void triggerStoryClick() {
        clickLayer.callOnClick();
    }

    /**
     * Fetches the recommended story that becomes the closing card; on failure or bad data the
     * previous value stays.
     */
    private void fetchStoryInfo(String storyId) {
        ApiRequests.getRecommendStoryData(storyId, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                HttpResponse baseResponse = ApiRequests.parseHttpResponse(response);
                if (baseResponse != null && baseResponse.getCode() == 0) {
                    try {
                        String data = baseResponse.getData().toString();
                        story = JsonUtils.fromJson(data, Story.class);
                    } catch (Exception ex) {

                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }, TAG);
    }

    /**
     * Hiding the layer once the closing card is shown stops further reveal taps.
     */
    private void setClickLayerVisible(boolean visible) {
        clickLayer.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
