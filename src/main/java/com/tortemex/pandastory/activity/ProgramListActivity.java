/*
 * Shows in-progress and finished downloads as two pages of a ViewPager with a tab indicator, and
 * keeps both pages current from broadcasts. onCreate reads the playing audio id and status from
 * the intent, builds the pager, and registers one receiver for download and player actions;
 * onDestroy unregisters it. On progress or total updates the receiver refreshes a single row. On
 * player status changes it stores the status, fetches the current audio id and then reloads the
 * finished page. Any other download action reloads whichever pages are resumed.
 */
package com.tortemex.pandastory.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.tortemex.pandastory.R;
import com.tortemex.pandastory.download.DownloadConstants;
import com.tortemex.pandastory.fragment.DownloadedFragment;
import com.tortemex.pandastory.fragment.DownloadingFragment;
import com.tortemex.pandastory.mediaplayer.PlayController;
import com.tortemex.pandastory.mediaplayer.PlayerConstants;
import com.tortemex.pandastory.model.Audio;
import com.tortemex.pandastory.model.IndicatorListener;
import com.tortemex.pandastory.widget.TitleBar;
import com.viewpagerindicator.CustomTabPageIndicator;

/**
 * The downloads screen (Mine tab): the downloading and the downloaded lists as two pages. The
 * fragments read which audio plays, and how, from the public fields.
 */
public class ProgramListActivity extends AppCompatActivity implements IndicatorListener {
    public boolean playbackActive;
    /**
     * -1 means no audio is playing. It is set from the intent extra at start, then from each
     * fetched current audio, where a null audio gives -1.
     */
    public int playingAudioId = -1;
    /**
     * The last player status, taken from the intent or from ACTION_PLAYER_STATUS_CHANGED; it is 0
     * when the extra is absent.
     */
    public int playingAudioStatus;

    /**
     * Created up front so the receiver always has an instance to call. instantiateItem repoints
     * these fields to the instances the FragmentManager actually holds, which can be earlier ones
     * it restored rather than these.
     */
    private DownloadingFragment downloadingFragment = new DownloadingFragment();
    private DownloadedFragment downloadedFragment = new DownloadedFragment();

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Progress and total updates carry the row's "_id", so only that row is refreshed
            // instead of reloading the whole list; a missing extra passes -1.
            if (DownloadConstants.ACTION_UPDATE_PROGRESS.equals(action) || DownloadConstants.ACTION_UPDATE_TOTAL.equals(action)) {
                downloadingFragment.refreshItem(intent.getIntExtra("_id", -1));
            } else if (PlayerConstants.ACTION_PLAYER_STATUS_CHANGED.equals(action)) {
                // The status is stored at once. The audio id only changes when fetchCurrentAudio
                // calls back, and the finished page reloads then so it sees both new values.
                playingAudioStatus = intent.getIntExtra(PlayerConstants.KEY_PLAYER_STATUS, 0);
                PlayController.fetchCurrentAudio(new PlayController.AudioCallback() {
                    @Override
                    public void onAudioReady(Audio audio) {
                        playingAudioId = audio == null ? -1 : audio.getId();
                        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page is
                        // resumed, so a page that is off screen is not reloaded.
                        if (downloadedFragment.isResumed()) {
                            downloadedFragment.loadDownloads();
                        }
                    }
                });
            } else {
                // ACTION_UPDATE, ACTION_UPDATE_FINISH and ACTION_ADD_DOWNLOAD arrive here. These
                // can change both lists, so each resumed page reloads.
                if (downloadingFragment.isResumed()) {
                    downloadingFragment.reloadData();
                }
                if (downloadedFragment.isResumed()) {
                    downloadedFragment.loadDownloads();
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_program_list);
        // The starting play state comes from the launcher's extras. The defaults, -1 and 0, match
        // the fields' own starting meanings.
        playingAudioId = getIntent().getIntExtra("PLAYING_AUDIO_ID", -1);
        playingAudioStatus = getIntent().getIntExtra("PLAYING_AUDIO_STATUS", 0);
        TitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setBackVisible(true);
        titleBar.setTitle(getString(R.string.program_list));

        // The array order fixes the check in instantiateItem: position 0 is the downloading page
        // and any other position is the downloaded page.
        final Fragment[] pages = {downloadingFragment, downloadedFragment};
        final int[] titles = {R.string.downloading, R.string.downloaded};
        ViewPager viewPager = findViewById(R.id.program_list_viewpager);
        // Only the selected page reaches the resumed state, and the receiver's isResumed checks
        // rely on this.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // If the FragmentManager already holds a fragment for this position, super returns
                // that one; otherwise it returns getItem's. The field is repointed so the receiver
                // talks to the attached instance.
                Fragment fragment = (Fragment) super.instantiateItem(container, position);
                if (position == 0) {
                    downloadingFragment = (DownloadingFragment) fragment;
                } else {
                    downloadedFragment = (DownloadedFragment) fragment;
                }
                return fragment;
            }

            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(titles[position]);
            }
        });
        CustomTabPageIndicator indicator = findViewById(R.id.program_list_indicator);
        indicator.setViewPager(viewPager);

        IntentFilter filter = new IntentFilter();
        filter.addAction(DownloadConstants.ACTION_UPDATE);
        filter.addAction(DownloadConstants.ACTION_UPDATE_PROGRESS);
        filter.addAction(DownloadConstants.ACTION_UPDATE_TOTAL);
        filter.addAction(DownloadConstants.ACTION_UPDATE_FINISH);
        filter.addAction(DownloadConstants.ACTION_ADD_DOWNLOAD);
        filter.addAction(PlayerConstants.ACTION_PLAYER_STATUS_CHANGED);
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from within this app, such as
        // those the download code sends.
        registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate. Without it the receiver would outlive the
        // activity and still call into its fragments.
        unregisterReceiver(receiver);
    }
}
