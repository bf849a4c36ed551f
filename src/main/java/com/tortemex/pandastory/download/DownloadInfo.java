/*
 * Holds one row of the downloads table in memory and runs it. DownloadInfoCursor copies the
 * cursor's current row into a new instance. startDownload checks the status and control flag,
 * records status 192 and submits a DownloadRunnable to the executor. It keeps the Future, so a
 * second call while that task is running submits nothing. stopDownload cancels that runnable,
 * checkNetwork turns the active network and the allowedNetworkTypes mask into a NetworkState, and
 * queryStatus reads only the stored status.
 */
package com.tortemex.pandastory.download;

import android.annotation.TargetApi;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.tortemex.pandastory.downloads.DownloadDatabase;
import com.tortemex.pandastory.util.VersionUtils;
import database.DatabaseHelper;
import status.DownloadStatusUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

public class DownloadInfo {
  //以下列表记录一条Audio下载状态,网络访问限制,对应数据库downloads表结构
  public int downloadId; //对应audio数据id

  public String filePath;

  public String downloadPath;

  public String title;

  public int downloadStatus;

  /**
   * A value of 1 stops the row from starting (see isReadyToStart), and pauseTasks and the
   * service's stop command set it; 0 lets it run.
   */
  public int control;

  private long lastModify;


  /**
   * 当前磁盘已经载部分大小.
   */
  public long currentBytes;

  /**
   * 录http返回大小
   */
  public long totalBytes;

  /**
   * Bit mask tested by checkNetworkType: 1 for mobile, 2 for Wi-Fi, and -1 for all types.
   */
  private int allowedNetworkTypes;


  private final Context context;
  private final DownloadStorage notifier;
  private final DownloadNetworkHelper networkProvider;

  private DownloadRunnable runningTask;

  private Future<?> submittedTask;

  public static class DownloadInfoCursor{

    private final Cursor cursor;

    public DownloadInfoCursor(Cursor cursor) {
      this.cursor = cursor;
    }

    public DownloadInfo createInfo(Context context, DownloadNetworkHelper networkProvider,
        DownloadStorage notifier) {
      DownloadInfo downloadInfo = new DownloadInfo(context, networkProvider, notifier);
      fillInfo(downloadInfo);
      return downloadInfo;
    }

    /**
     * Reads each column by name, so a missing column throws. The cursor must already be positioned
     * on a row.
     */
    public void fillInfo(DownloadInfo info){
      info.downloadId = readInt("_id");
      info.filePath = readString("filePath");
      info.downloadPath = readString("downloadPath");
      info.title = readString("title");
      info.downloadStatus = readInt("downloadStatus");
      info.lastModify = readLong("lastModify");
      info.totalBytes = readLong("totalBytes");
      info.currentBytes = readLong("currentBytes");
      info.allowedNetworkTypes = readInt("allowedNetworkTypes");
      synchronized(this){
	info.control = readInt("control");
      }
    }

    private Integer readInt(String col) {
      int index = cursor.getColumnIndexOrThrow(col);
      return cursor.getInt(index);
    }

    private Long readLong(String col){
      int index = cursor.getColumnIndexOrThrow(col);
      return cursor.getLong(index);
    }

    private String readString(String col){
      int index = cursor.getColumnIndexOrThrow(col);
      String s = cursor.getString(index);
      return (TextUtils.isEmpty(s)) ? null: s;
    }
  }

  private DownloadInfo(Context context, DownloadNetworkHelper networkProvider, DownloadStorage notifier){
    this.context = context;
    this.networkProvider = networkProvider;
    this.notifier = notifier;
  }

  /**
   * Submits this download to the executor if it may run and is not already running.
   * @return whether the download is ready to start
   */
  public boolean startDownload(ExecutorService executor){
    // Readiness and the running check are judged under this object's lock, so two concurrent calls
    // cannot both submit a task. The result reports readiness only and is true even when nothing
    // was submitted because a task is still running.
    synchronized(this){
      boolean isReadyToDownload = isReadyToStart();
      boolean isActiveDownloading = (submittedTask != null && !submittedTask.isDone());

      // Sent on every call, whether or not a task is submitted.
      Intent downLoadComplete = new Intent(DownloadConstants.ACTION_CHECK_MEMORY);
      context.sendBroadcast(downLoadComplete);
      if(isReadyToDownload && !isActiveDownloading){
	// Skips the database write when the status is already 192.
	if(downloadStatus != 192){
	  // mark as running and persist the status
	  downloadStatus = 192;
	  ContentValues values = new ContentValues();
	  values.put("downloadStatus", downloadStatus);
	  DownloadDatabase.updateAudio(getDownloadId(), values, null, null);
	}

	runningTask = new DownloadRunnable(context, networkProvider, this, notifier);
	submittedTask = executor.submit(runningTask);
      }
      return isReadyToDownload;
    }
  }

  public void stopDownload(){
    if (null != runningTask){
      runningTask.cancel();
    }
  }

  /**
   * For example, a row with control 0 and status 193 is not ready, and one with status 196 is
   * ready only when checkNetwork returns OK.
   */
  private boolean isReadyToStart(){
    if(control == 1){
      return false;
    }
    switch (downloadStatus){
      case 0:
      case 190:
      case 192:
	return true;
      case 194:
	final long tmp = networkProvider.getCurrentBytes();
	return adjustTime(tmp) <= tmp;
      case 195:
      case 196:
	return checkNetwork() == NetworkState.OK;
      case 199:
	// needs mounted external storage
	return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
      default:
	return false;
    }
  }

  /**
   * A status that DownloadStatusUtils reports as completed yields Long.MAX_VALUE. Status 194
   * yields the gap to adjustTime(now) when that bound lies after now, and every other case yields
   * 0.
   */
  public long getDelayMillis(long now) {
    if (DownloadStatusUtils.isStatusCompleted(downloadStatus)) {
      return Long.MAX_VALUE;
    }

    switch (downloadStatus) {
      case 194:
	final long bound = adjustTime(now);
	if (bound > now) {
	  return bound - now;
	}

    }
    return 0;
  }

  private long adjustTime(long now) {
    return now;
  }

  @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
  public NetworkState checkNetwork() {
    // A missing or disconnected network gives NO_CONNECTION. On Ice Cream Sandwich and later, a
    // connected but BLOCKED network gives BLOCKED. Otherwise the network type decides.
    NetworkInfo info = networkProvider.getActiveNetworkInfo();
    if (info != null && info.isConnected()) {
      if (VersionUtils.hasIceCreamSandwich()
	  && NetworkInfo.DetailedState.BLOCKED.equals(info
	    .getDetailedState())) {
	return NetworkState.BLOCKED;
      }
      return checkNetworkType(info.getType());
    } else {
      return NetworkState.NO_CONNECTION;
    }
  }

  /**
   * Checks whether this download can proceed over the given network type.
   * @param networkType
   * @return
   */
  private NetworkState checkNetworkType(int networkType) {
    // For example, with allowedNetworkTypes 2 on a mobile network the flag is 1, 1 & 2 is 0, and
    // the result is TYPE_DISALLOWED_BY_REQUESTOR. Any type other than mobile or Wi-Fi has flag 0
    // and is refused unless the mask is -1.
    final int typeFlag = toNetworkFlag(networkType);
    boolean allowAllNetworkTypes = (allowedNetworkTypes == -1);
    if (!allowAllNetworkTypes && (typeFlag & allowedNetworkTypes) == 0) {
      return NetworkState.TYPE_DISALLOWED_BY_REQUESTOR;
    }
    return checkSizeLimit(networkType);
  }

  private NetworkState checkSizeLimit(int networkType) {
    if (totalBytes <= 0) {
      return NetworkState.OK;
    }
    if (networkType == ConnectivityManager.TYPE_WIFI) {
      return NetworkState.OK;
    } else {
      return NetworkState.OK;
    }
  }

  // maps a connectivity type to its bit in allowedNetworkTypes
  private int toNetworkFlag(int networkType) {
    switch (networkType) {
      case ConnectivityManager.TYPE_MOBILE:
	return DownloadConstants.DEFAULT_FLAG;
      case ConnectivityManager.TYPE_WIFI:
	return 2;
      default:
	return 0;
    }
  }

  public enum NetworkState {
    OK, NO_CONNECTION, UNUSABLE_DUE_TO_SIZE, RECOMMENDED_UNUSABLE_DUE_TO_SIZE, CANNOT_USE_ROAMING, TYPE_DISALLOWED_BY_REQUESTOR, BLOCKED
  }

  public int getDownloadId(){
    return downloadId;
  }

  /**
   * Returns 190 when no row is found or the query throws. The cursor and the shared database are
   * closed in every case.
   */
  public static int queryStatus(long dowloadId){
    int status = 190;
    Cursor cursor = null;
    try{
      cursor = DownloadDatabase.queryCursor(dowloadId, new String[]{"downloadStatus"}, null, null, null);
      if(cursor != null && cursor.moveToFirst()){
	status = cursor.getInt(0);
      }
    }catch(Exception e){
      e.printStackTrace();
    }finally{
      if(null != cursor){
	cursor.close();
      }
      DatabaseHelper.getInstance().closeDatabase();
    }
    return status;

  }

}
