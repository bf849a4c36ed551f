/*
 * Runs downloads on commands sent by DownloadController. ACTION_START loads the row for the given
 * id into a DownloadInfo and starts it on a one-thread executor. ACTION_STOP cancels the matching
 * current download. At most one DownloadInfo is held as currentDownload, and a receiver for
 * ACTION_UPDATE_FINISH clears it and calls DownloadController.retry so the next queued id starts.
 */
package com.tortemex.pandastory.download;

import android.app.Activity;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.IBinder;

import com.tortemex.pandastory.downloads.DownloadDatabase;
import com.tortemex.pandastory.model.Audio;
import com.tortemex.pandastory.util.ActivityCollector;
import com.tortemex.pandastory.util.AppUtils;
import database.DatabaseHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class DownloadService extends Service {

  /**
   * Shared with DownloadController, which sets it true before queuing; ACTION_START is ignored
   * while it is false.
   */
  public static boolean ready = true;

  private DownloadNetworkHelper networkProvider;

  /**
   * Runs one download at a time.
   */
  private final ExecutorService executor = createExecutor();


  public static final String EXTRA_ID = "download_id";
  public static final String EXTRA_IDS = "download_ids";
  public static final String EXTRA_ACTION = "download_action";

  public static final int ACTION_START = 0;
  public static final int ACTION_STOP = 1;

  private DownloadCompleteReceiver receiver;
  private DownloadStorage notifier;

  private DownloadInfo currentDownload = null;
  private final List<String> pendingTitles = new ArrayList<String>();

  /**
   * One thread and an unbounded queue run submitted downloads one after another; the idle thread
   * ends after 10 seconds.
   */
  private static ExecutorService createExecutor() {
    ThreadPoolExecutor service = new ThreadPoolExecutor(1, 1, 10, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
    service.allowCoreThreadTimeOut(true);
    return service;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    if (networkProvider == null) {
      networkProvider = new AndroidNetworkInfoProvider(this);
    }
    notifier = new DownloadStorage();
    IntentFilter filter = new IntentFilter(DownloadConstants.ACTION_UPDATE_FINISH);
    receiver = new DownloadCompleteReceiver();
    registerReceiver(receiver, filter);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    unregisterReceiver(receiver);
  }

  private class DownloadCompleteReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
      // This receiver and onStartCommand both run on the main thread. So the ACTION_START sent by
      // retry is handled only after the finally block below has cleared currentDownload.
      if (intent.getAction().equals(DownloadConstants.ACTION_UPDATE_FINISH)) {
	int id = intent.getIntExtra("_id", -1);
	DownloadService.ready = true;
	if (id >= 0) {
	  try {
	    DownloadController.retry(DownloadService.this, id);
	    ArrayList<Activity> activities = ActivityCollector.getInstance().getActivities();
	    // Returns here while any activity is open; the finally block still clears currentDownload.
	    if (activities != null) {
	      if (activities.size() != 0) {
		return;
	      }
	      if (!AppUtils.isXiaomi()) {
		ArrayList<Audio> audios = DownloadDatabase.getUncompletedAudios();
		if (currentDownload != null && !pendingTitles.contains(currentDownload.title)) {
		  pendingTitles.add(currentDownload.title);
		}
		if (audios.size() == 0 && currentDownload != null) {
		  pendingTitles.clear();
		}
	      }
	    }
	  } catch (Exception e) {
	    // nothing.
	  } finally {
	    currentDownload = null;
	  }
	}
      }
    }

  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    int result = super.onStartCommand(intent, flags, startId);
    // A null intent carries no action or id, so nothing is done.
    if (intent == null) {
      return result;
    }
    int action = intent.getIntExtra(EXTRA_ACTION, ACTION_START);
    long id = intent.getLongExtra(EXTRA_ID, -1);
    switch (action) {
      case ACTION_START:
	// A start while another download is current is dropped; the finish receiver later starts the
	// next id through DownloadController.retry.
	if (currentDownload == null && ready) {
	  Cursor cursor = null;
	  try {
	    cursor = DownloadDatabase.queryCursor(id, null, null, null, null);
	    if (cursor != null && cursor.moveToFirst()) {
	      currentDownload = new DownloadInfo.DownloadInfoCursor(cursor).createInfo(this,
		  networkProvider, notifier);
	      currentDownload.startDownload(executor);
	    }
	  } catch (Exception e) {
	    e.printStackTrace();
	  } finally {
	    if (cursor != null) {
	      cursor.close();
	    }
	    DatabaseHelper.getInstance().closeDatabase();
	  }
	}
	break;

      case ACTION_STOP:
	// Only the in-memory object is marked control 1 and status 193. A stop for any id other than
	// the current one does nothing.
	if (currentDownload != null && id != -1 && currentDownload.downloadId == id) {
	  currentDownload.stopDownload();
	  currentDownload.control = 1;
	  currentDownload.downloadStatus = 193;
	  DownloadRunnable.activeDownload = null;
	  currentDownload = null;
	}
	break;
    }
    return result;
  }

  @Override
  public IBinder onBind(Intent intent) {
    // Binding is refused; the service is driven only through startService intents.
    throw new UnsupportedOperationException("Cannot bind to Download Manager Service");
  }

}
