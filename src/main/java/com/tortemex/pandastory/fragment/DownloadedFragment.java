/*
 * Lists audios whose download is complete, reloading them from DownloadDatabase on a background
 * thread each time the fragment resumes. The downloads list is created in onCreate and shared with
 * DownloadAdapter, which rebuilds each row from it and marks the row that the host
 * ProgramListActivity reports as playing. Tapping a row plays the completed downloads from that
 * item and opens the player. A row's delete button removes the audio and its file, then reloads
 * the list.
 */
package com.tortemex.pandastory.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.tortemex.pandastory.R;
import com.tortemex.pandastory.activity.ProgramListActivity;
import com.tortemex.pandastory.adapter.ItemListAdapter;
import com.tortemex.pandastory.downloads.DemandAudioDownloader;
import com.tortemex.pandastory.downloads.DownloadDatabase;
import com.tortemex.pandastory.mediaplayer.PlayList;
import com.tortemex.pandastory.mediaplayer.PlayController;
import com.tortemex.pandastory.model.Audio;
import com.tortemex.pandastory.model.AudioStream;
import com.tortemex.pandastory.model.DemandAudio;
import com.tortemex.pandastory.model.IndicatorListener;
import com.tortemex.pandastory.util.ActivityNavigator;
import com.tortemex.pandastory.util.TimeFormatter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import analytics.Analytics;

/**
 * 功能：下载内容列表Fragment
 */

public class DownloadedFragment extends Fragment implements AdapterView.OnItemClickListener {

    /**
     * Set from the host activity in onAttach and cleared in onDestroy.
     */
    private IndicatorListener indicatorListener;
    /**
     * Made in onCreate, before onCreateView builds the adapter, so the adapter and this fragment
     * share one list. It is only ever refilled in place.
     */
    private ArrayList<Audio> downloads;

    private ListView listView;
    private DownloadAdapter adapter;

    private RelativeLayout emptyView;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host that does not implement IndicatorListener fails right away, with the activity
            // named in the message.
            this.indicatorListener = (IndicatorListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement IndicatorListener");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        downloads = new ArrayList<>();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_downloaded_layout, container, false);

        listView = (ListView) rootView.findViewById(R.id.downloaded_listview);
        emptyView = (RelativeLayout) rootView.findViewById(R.id.downloaded_empty_view_parent);
        adapter = new DownloadAdapter(getActivity());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        // Shows the empty view until onResume's load has finished and found items.
        emptyView.setVisibility(downloads != null && downloads.size() > 0 ? View.GONE : View.VISIBLE);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // loadDownloads checks adapter for null, so a query that finishes after this point does
        // not touch a destroyed view.
        listView = null;
        indicatorListener = null;
        adapter = null;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (downloads == null || downloads.size() == 0) {
            return;
        }

        // Ignores positions past the end of the list, which can happen if the list changed after
        // the rows were drawn.
        if (position >= downloads.size()) {
            return;
        }

        playItem(position);
    }

    @Override
    public void onPause() {
        super.onPause();

        Analytics.onPageEnd(DownloadedFragment.class.getName());
    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics.onPageStart(DownloadedFragment.class.getName());

        // Reloads on every resume, so downloads finished or deleted elsewhere show up when the
        // screen returns.
        loadDownloads();
    }

    private void playItem(int position) {
        // The play list comes from a fresh database query, not from the displayed list. The start
        // index is found with indexOf, which gives -1 if no equal item is in the fresh list.
        ArrayList<Audio> audios = DownloadDatabase.getCompletedAudios();
        DemandAudio audio = (DemandAudio) downloads.get(position);
        int index = audios.indexOf(audio);
        PlayController.togglePlayList(new PlayList(audios, index, true));

        // Tells the host ProgramListActivity that playback is active, then opens the player with
        // IS_NATIVE_PLAY set to true.
        if (getActivity() instanceof ProgramListActivity) {
            ((ProgramListActivity) getActivity()).playbackActive = true;
        }
        Intent intent = new Intent();
        intent.putExtra("IS_NATIVE_PLAY", true);
        ActivityNavigator.openPlayerWithIntent(getActivity(), intent);
    }

    public void loadDownloads() {
        new AsyncTask<Object, Void, ArrayList<Audio>>() {
            @Override
            protected ArrayList<Audio> doInBackground(Object... params) {
                // Only the query runs on a background thread. The list is refilled and the adapter
                // notified in onPostExecute, on the main thread.
                return DownloadDatabase.getCompletedAudios();
            }

            @Override
            protected void onPostExecute(ArrayList<Audio> list) {
                // Runs on the main thread, replacing the shared list's contents so the adapter's
                // reference stays valid.
                super.onPostExecute(list);
                downloads.clear();
                downloads.addAll(list);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                if (emptyView != null) {
                    emptyView.setVisibility(downloads != null && downloads.size() > 0 ? View.GONE : View.VISIBLE);
                }
            }
        }.execute("");
    }

    public class DownloadAdapter extends ItemListAdapter<Audio> {

        public DownloadAdapter(Context context) {
            super(downloads, context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;

            // Rows are inflated once and then reused. The ViewHolder kept as the tag avoids
            // repeating findViewById.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.adapter_download_audio, parent, false);
                holder = new ViewHolder();
                holder.nameView = (TextView) convertView.findViewById(R.id.adapter_download_audio_name);
                holder.sizeView = (TextView) convertView.findViewById(R.id.adapter_download_audio_size);
                holder.logoLayout = (RelativeLayout) convertView.findViewById(R.id.iv_audio_logo);
                holder.logoTextView = (TextView) convertView.findViewById(R.id.iv_audio_logo_textView);
                holder.durationView = (TextView) convertView.findViewById(R.id.adapter_download_audio_duration);
                holder.playingIcon = (ImageView) convertView.findViewById(R.id.player_playing);
                holder.deleteButton = (Button) convertView.findViewById(R.id.downloaded_item_delete);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final DemandAudio audio = (DemandAudio) getItem(position);
            holder.nameView.setText(audio.getTitle());
            // The badge shows a 1-based row number, not an id.
            holder.logoTextView.setText(String.valueOf(position + 1));

            // The stored duration is multiplied by 1000 before it is passed to
            // TimeFormatter.formatDuration.
            holder.durationView.setText(TimeFormatter.formatDuration(audio.getDuration() * 1000));

            long size = 0;
            List<AudioStream> audiolist = ((DemandAudio) audio).getAudiolist();
            // Only the first stream's size is shown. With no streams the size text is cleared.
            if (audiolist != null && audiolist.size() > 0) {
                AudioStream audioStream = audiolist.get(0);
                size = audioStream.getSize();
                holder.sizeView.setText(DownloadedFragment.formatSize(size));
            } else {
                holder.sizeView.setText("");
            }

            FragmentActivity activity = getActivity();

            // Defaults to -1 and status 0 when the host is not a ProgramListActivity, so in that
            // case only an audio with id -1 could match.
            int current = -1;
            if (activity != null && activity instanceof ProgramListActivity) {
                current = ((ProgramListActivity) activity).playingAudioId;
            }


            int currentStatus = 0;
            if (activity != null && activity instanceof ProgramListActivity) {
                currentStatus = ((ProgramListActivity) activity).playingAudioStatus;
            }


            // status 2 animates the indicator, status 3 shows it still
            if (audio.getId() == current && currentStatus == 2) {
                holder.playingIcon.setVisibility(View.VISIBLE);
                AnimationDrawable aniDrawable = (AnimationDrawable) holder.playingIcon.getBackground();
                aniDrawable.start();
            } else if (audio.getId() == current && currentStatus == 3) {
                AnimationDrawable aniDrawable = (AnimationDrawable) holder.playingIcon.getBackground();
                aniDrawable.stop();
                holder.playingIcon.setVisibility(View.VISIBLE);
            } else {
                AnimationDrawable aniDrawable = (AnimationDrawable) holder.playingIcon.getBackground();
                aniDrawable.stop();
                holder.playingIcon.setVisibility(View.INVISIBLE);
            }

            holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A new downloader is made for each tap. Its finish callback reloads the list,
                    // so the deleted row disappears only after the deletion reports that it is
                    // done.
                    DemandAudioDownloader downloader = new DemandAudioDownloader();

                    downloader.setListener(new DemandAudioDownloader.FinishListener() {
                        @Override
                        public void onFinish() {
                            loadDownloads();
                        }
                    });

                    downloader.deleteAudioWithFile(getActivity(), audio);
                }
            });

            return convertView;
        }
    }

    /**
     * Holds the views of one row so a reused row can be rebound without looking them up again.
     */
    static class ViewHolder {
        TextView nameView;
        TextView sizeView;
        RelativeLayout logoLayout;
        TextView logoTextView;
        TextView durationView;
        Button deleteButton;
        ImageView playingIcon;
    }

    /**
     * Divides by 1024 once and labels the result KB. The whole part is size / 1024. Three decimal
     * digits follow by long division of the remainder, truncated, then rounded half-up to two
     * places. For example, 1500 gives 1, 4, 6, 4, so "1.464" and then "1.46KB". 1536 gives
     * "1.50KB".
     */
    public static String formatSize(long size) {
        // Negative sizes are returned as plain numbers without the KB suffix. Zero gives "0.000",
        // which becomes "0.00KB".
        if (size < 0) {
            return size + "";
        }
        // three decimal digits of size / 1024
        long rest1 = size % 1024 * 10;
        long rest2 = rest1 % 1024 * 10;
        long rest3 = rest2 % 1024;

        String strMb = String.valueOf(size / 1024);
        String adds = String.valueOf(rest1 / 1024);
        String adds2 = String.valueOf(rest2 / 1024);
        String adds3 = String.valueOf(rest3 * 10 / 1024);

        String sizeStr = strMb + "." + adds + adds2 + adds3;
        BigDecimal ss = new BigDecimal(sizeStr);
        String res = String.format("%s", ss.setScale(2, BigDecimal.ROUND_HALF_UP).toString());
        return res + "KB";
    }
}
