/*
 * Shows the downloads that are not yet complete as a list, with progress, status text, a delete
 * button and tap-to-pause or resume for each row. reloadData reads all unfinished audios from
 * DownloadDatabase on a background thread and refills the shared audioList, while refreshItem
 * swaps in one re-read record by id. onCreate must create audioList before onCreateView builds the
 * adapter over it. onDestroy clears the fields so late callbacks stop at their null checks. Taps
 * and deletes go to DownloadController and DemandAudioDownloader, and then the list is redrawn or
 * reloaded.
 */
package com.tortemex.pandastory.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.tortemex.pandastory.R;
import com.tortemex.pandastory.adapter.ItemListAdapter;
import com.tortemex.pandastory.download.DownloadController;
import com.tortemex.pandastory.downloads.DemandAudioDownloader;
import com.tortemex.pandastory.downloads.DownloadDatabase;
import com.tortemex.pandastory.model.Audio;
import com.tortemex.pandastory.model.DemandAudio;
import com.tortemex.pandastory.model.IndicatorListener;
import com.tortemex.pandastory.util.AppUtils;

import java.math.BigDecimal;
import java.util.ArrayList;

import analytics.Analytics;

public class DownloadingFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    private ListView listView;

    /**
     * Shared by the fragment and its adapter; it is null after onDestroy, and the callbacks check
     * for that.
     */
    private ArrayList<Audio> audioList;
    private AudioAdapter adapter;
    private IndicatorListener indicatorListener;
    /**
     * Shown only while the list has no rows.
     */
    private RelativeLayout emptyViewParent;

    private static final String STATE_START = "state_start";
    private static final String STATE_PAUSE = "state_pause";
    private String downloadState = STATE_PAUSE;

    /**
     * Runs on each resume and after a delete finishes; the database read runs in doInBackground,
     * off the main thread, and the result is applied in onPostExecute.
     */
    public void reloadData() {
        new AsyncTask<Object, Void, ArrayList<Audio>>() {
            @Override
            protected ArrayList<Audio> doInBackground(Object... arg0) {
                return DownloadDatabase.getUncompletedAudios();
            }

            @Override
            protected void onPostExecute(ArrayList<Audio> audios) {
                super.onPostExecute(audios);
                if (audioList == null || adapter == null) return;
                // The adapter was built on this same list instance, so it is refilled in place
                // rather than replaced, on the main thread, where the list lays its rows out.
                audioList.clear();
                audioList.addAll(audios);
                adapter.notifyDataSetChanged();
                if (emptyViewParent != null) {
                    emptyViewParent.setVisibility((audioList != null && audioList.size() > 0) ? View.GONE : View.VISIBLE);
                }
            }

        }.execute("");
    }

    /**
     * Re-reads one record by _id and puts it at the position of the matching DemandAudio, so the
     * row keeps its place; with ids [7, 9, 12] and _id 9, the new record replaces index 1. If no
     * row matches, the list is left as it is but the adapter is still notified, and any exception
     * is swallowed.
     */
    public void refreshItem(int _id) {
        try {
            if (audioList == null) return;
            DemandAudio audio = DownloadDatabase.getUncompletedAudio(_id);
            int now = -1;
            for (int i = 0; i < audioList.size(); i++) {
                if (audioList.get(i) instanceof DemandAudio) {
                    if (((DemandAudio) audioList.get(i)).get_id() == _id) {
                        now = i;
                        break;
                    }
                }
            }
            if (now != -1) {
                audioList.remove(now);
                audioList.add(now, audio);
            }
            adapter.notifyDataSetChanged();
        } catch (Exception e) {

        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here, before onCreateView, because the AudioAdapter constructor hands this list
        // to its superclass.
        audioList = new ArrayList<>();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_downloading_layout, container, false);
        listView = (ListView) view.findViewById(R.id.downloading_listView);
        emptyViewParent = (RelativeLayout) view.findViewById(R.id.downloading_empty_view_parent);
        adapter = new AudioAdapter(getActivity());
        listView.setHeaderDividersEnabled(false);
        listView.setFooterDividersEnabled(false);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // On first creation the list is still empty, so the empty view shows until the reload
        // started in onResume fills it.
        emptyViewParent.setVisibility((audioList != null && audioList.size() > 0) ? View.GONE : View.VISIBLE);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // With these cleared, reloadData's callback and refreshItem return early if they run after
        // the fragment is gone.
        audioList = null;
        listView = null;
        adapter = null;
        indicatorListener = null;
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A tap that follows the last one too quickly is dropped so the task is not toggled twice.
        if (AppUtils.isFastDoubleClick()) {
            return;
        }
        if (audioList == null || audioList.size() == 0) {
            return;
        }
        // The list can be refilled between the tap and this handler, so the position is checked
        // again.
        if (position >= audioList.size()) {
            return;
        }
        try {
            // A row that is not a DemandAudio throws ClassCastException here, and the catch below
            // turns that into a silent return.
            DemandAudio audio = (DemandAudio) audioList.get(position);
            // Categories 0 and 1 suspend the task and categories 2 and 4 resume it, so a tap
            // toggles between running and paused; any other category does nothing.
            int status = DownloadController.getInstance().getStatusCategory(audio.getDownloadStatus());
            switch (status) {
                case 1://等待中
                    DownloadController.suspendTasks(getActivity(), audio.get_id());
                    break;
                case 4://错误
                    DownloadController.resumeTasks(getActivity(), audio.get_id());
                    break;
                case 0://正常下载任务
                    DownloadController.suspendTasks(getActivity(), audio.get_id());
                    break;
                case 2://暂停状态
                    DownloadController.resumeTasks(getActivity(), audio.get_id());
                    break;
            }
            // Redraws with the statuses the list already holds; a changed stored status shows only
            // after reloadData or refreshItem reads the record again.
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            return;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onPageStart in onResume so analytics records the span while the page is
        // visible.
        Analytics.onPageEnd(DownloadingFragment.class.getName());
    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics.onPageStart(DownloadingFragment.class.getName());
        // Reloads on every resume so rows that were added or finished elsewhere appear.
        reloadData();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    public class AudioAdapter extends ItemListAdapter<Audio> {
        public final Context context;

        AudioAdapter(Context context) {
            super(audioList, context);
            this.context = context;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            ViewHolder holder;
            // Rows are recycled: a new row is inflated only when none is passed in, and its views
            // are kept in a ViewHolder tag so later binds skip the lookups.
            if (view == null) {
                view = inflater.inflate(R.layout.adapter_downloading, parent, false);
                holder = new ViewHolder();
                holder.nameView = (TextView) view.findViewById(R.id.adapter_downloading_name);
                holder.progressBar = (ProgressBar) view.findViewById(R.id.pb_upload_progress);
                holder.statusView = (TextView) view.findViewById(R.id.download_status);
                holder.deleteButton = (Button) view.findViewById(R.id.downloading_item_delete);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            final DemandAudio audio = (DemandAudio) getItem(position);
            if (audio == null) {// 出现null则直接返回
                return view;
            }
            holder.nameView.setText(audio.getTitle());
            holder.progressBar.setMax(100);
            // A total of -1 is shown as zero progress with the pending text.
            if (audio.getTotalByte() == -1) {
                holder.progressBar.setProgress(0);
                holder.statusView.setText(R.string.status_pending);
            } else {
                try {
                    long now = audio.getCurrentByte();
                    long total = audio.getTotalByte();
                    // Integer percent: 2,621,440 of 10,485,760 bytes gives 262,144,000 /
                    // 10,485,760 = 25. A total of 0 throws ArithmeticException, which the catch
                    // turns into zero progress and empty text.
                    long progress = now * 100 / total;
                    holder.progressBar.setProgress((int) progress);
                    String size = formatSize(now) + "/" + formatSize(total);
                    holder.statusView.setText(size);
                } catch (Exception e) {
                    holder.progressBar.setProgress(0);
                    holder.statusView.setText("");
                }
            }

            // The category can override the text set above: paused, error and pending replace it,
            // while an ordinary download keeps the byte counts and falls back to the downloading
            // text only when the text is empty, as after the catch.
            int status = DownloadController.getInstance().getStatusCategory(audio.getDownloadStatus());

            if (status == 2) {// 已暂停
                holder.progressBar.setVisibility(View.VISIBLE);
                holder.statusView.setText(R.string.status_pause);
            } else if (status == 4) {//错误
                holder.progressBar.setVisibility(View.VISIBLE);
                holder.statusView.setText(DownloadController.getInstance().getErrorMessageRes(audio.getDownloadStatus()));
            } else if (status == 1) {//准备中
                holder.statusView.setText(R.string.status_pending);
            } else if (status == 0) {//正常的
                if (TextUtils.isEmpty(holder.statusView.getText().toString())) {
                    holder.statusView.setText(R.string.status_downloading);
                }
            }

            // The listener is set on every bind because a recycled row may now show a different
            // audio; it captures this row's audio.
            holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final DemandAudioDownloader downloader = new DemandAudioDownloader();
                    downloader.setListener(new DemandAudioDownloader.FinishListener() {
                        @Override
                        public void onFinish() {
                            // After the record is deleted, the whole list is read again so the row
                            // disappears.
                            reloadData();
                        }
                    });
                    downloader.deleteAudioRecord(getActivity(), audio);
                }
            });
            return view;
        }
    }

    /**
     * Formats bytes as megabytes with two decimals by building three decimal digits from
     * successive remainders and rounding half up. For 1,572,864 bytes, mm is 1, the remainder
     * 524,288 times 10 gives the digit 5, and the next two digits are 0, so "1.500" rounds to
     * "1.50MB". A negative size is returned as the bare number with no unit.
     */
    private static String formatSize(long size) {
        if (size < 0) {
            return "" + size;
        }
        long mm = size / (1024 * 1024);
        // remainders used to build the first three decimal digits in MB
        long rest1 = size % (1024 * 1024) * 10;
        long rest2 = rest1 % (1024 * 1024) * 10;
        long rest3 = rest2 % (1024 * 1024);
        String str = "" + mm + "." + rest1 / (1024 * 1024) + rest2 / (1024 * 1024) + rest3 * 10 / (1024 * 1024);
        return String.format("%s", new BigDecimal(str).setScale(2, BigDecimal.ROUND_HALF_UP).toString()) + "MB";
    }

    /**
     * Holds one row's views; it is stored in the row's tag so getView can reuse them.
     */
    static class ViewHolder {

        public TextView nameView;
        public ProgressBar progressBar;
        TextView statusView;
        Button deleteButton;

    }
}
