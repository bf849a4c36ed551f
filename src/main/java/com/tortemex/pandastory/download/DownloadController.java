/*
 * Coordinates downloads through static entry points over one shared controller that owns a
 * DownloadQueue. Adding requests saves them through DownloadDatabase, broadcasts
 * ACTION_ADD_DOWNLOAD and queues each queueId. If no download is current, it then takes the
 * queue's next id and sends ACTION_START to DownloadService. Pause, suspend and delete take ids
 * out of the queue and send ACTION_STOP when the current id is among them. retry, called by the
 * service after a finish, drops that id and starts the next. currentDownloadId is shared state
 * guarded by LOCK, where -1 means nothing is current, and the instance methods map raw status
 * numbers to categories, codes and message resources.
 */
package com.tortemex.pandastory.download;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;

import com.tortemex.pandastory.R;
import com.tortemex.pandastory.downloads.DownloadDatabase;
import com.tortemex.pandastory.model.Audio;
import com.tortemex.pandastory.model.DemandAudio;
import com.tortemex.pandastory.util.NetworkUtils;
import com.tortemex.pandastory.util.ToastUtils2;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.ArrayList;
import java.util.List;

public class DownloadController {

  /**
   * Categories returned by getStatusCategory; they are separate from the raw status numbers such
   * as 190 or 193 that are written to the database.
   */
  public static final int STATE_RUNNING = 0;
  public static final int STATE_PENDING = 1;
  public static final int STATE_PAUSED = 2;
  public static final int STATE_SUCCESSFUL = 3;
  public static final int STATE_FAILED = 4;

  /**
   * Returned by mapHttpError for failed statuses outside 400–487 and 500–599, which are passed
   * through unchanged.
   */
  private static final int ERROR_UNKNOWN = 1000;
  private static final int ERROR_HTTP_492 = 1001;
  private static final int ERROR_HTTP_493 = 1002;
  private static final int ERROR_HTTP_495 = 1004;
  private static final int ERROR_HTTP_497 = 1005;
  private static final int ERROR_INSUFFICIENT_SPACE = 1006;
  private static final int ERROR_DEVICE_NOT_FOUND = 1007;
  private static final int ERROR_HTTP_489 = 1008;
  private static final int ERROR_HTTP_488 = 1009;
  public static final int ERROR_CANCELLED = 1010;

  private static final int REASON_WAITING_NETWORK = 2001;
  private static final int REASON_WAITING_ROAMING = 2002;
  private static final int REASON_WAITING_CONNECTION = 2003;
  private static final int REASON_OTHER = 2004;

  public static final String SORT_ASC = " asc";
  public static final String SORT_DESC = " desc";

  private static DownloadController instance;

  /**
   * Zero-length array used only as the monitor for every read and write of currentDownloadId.
   */
  private static final byte[] LOCK = new byte[0];

  private static final Target EMPTY_TARGET = new Target() {

    @Override
    public void onPrepareLoad(Drawable arg0) {
    }

    @Override
    public void onBitmapLoaded(Bitmap arg0, Picasso.LoadedFrom arg1) {
    }

    @Override
    public void onBitmapFailed(Drawable arg0) {
    }
  };

  /**
   * Id the service was last told to start, or -1 when none. It is tested and assigned inside
   * synchronized(LOCK), so two callers cannot both see -1 and start two downloads.
   */
  private static Long currentDownloadId = -1L;
  public long lastAccessTime;
  private final DownloadQueue queue;

  /**
   * Returns false without queuing when the audio is null or has no download URL; the missing URL
   * case also shows a toast. Otherwise it sets status 190, which getStatusCategory treats as
   * pending, and passes the audio to startTask.
   */
  public static boolean download(Context context, DemandAudio demandAudio, String from){
    if(demandAudio == null){
      return false;
    }
    if(TextUtils.isEmpty(demandAudio.getDownloadUrl())){
      ToastUtils2.show(context, "下载地址为空,下载失败");
      return false;
    }
    demandAudio.setDownloadStatus(190);
    DownloadRequest request = new DownloadRequest(demandAudio);
    startTask(context, request, from);
    return true;
  }

  /**
   * Entries with an empty URL are skipped silently, so the result is true even when nothing is
   * queued. An empty request list makes startTasks return at once.
   */
  public static boolean downloadAll(Context context, List<DemandAudio> audioList, String from){
    List<DownloadRequest> requestList = new ArrayList<>();

    for(DemandAudio audio : audioList){
      if(TextUtils.isEmpty(audio.getDownloadUrl())){
	continue;  //data error
      }
      audio.setDownloadStatus(190);
      requestList.add(new DownloadRequest(audio));
    }
    startTasks(context, requestList, from);
    return true;
  }

  /**
   * Starts at once when entryPattern is 1 or the device is on Wi-Fi. Otherwise the requests are
   * only saved, and nothing is queued or broadcast. Unlike downloadAll, entries with an empty URL
   * are not filtered out.
   */
  public static void downloadWhenAllowed(Context context, List<DemandAudio> audioList, int entryPattern){
    List<DownloadRequest> requestList = new ArrayList<>();
    for(DemandAudio audio : audioList){
      audio.setDownloadStatus(190);
      requestList.add(new DownloadRequest(audio));
    }
    if(entryPattern == 1 || NetworkUtils.getNetworkState() == NetworkUtils.NetworkState.WIFI){
      startTasks(context, requestList, SORT_DESC);
    }else{
      DownloadDatabase.saveAll(requestList);
    }
  }


  private static void startTask(Context context, DownloadRequest request, String appendingToType){
    DownloadController downloadController = getInstance();
    DownloadQueue queue = downloadController.getQueue();
    // The row is saved before ACTION_ADD_DOWNLOAD is broadcast, so listeners that re-read the
    // database find it.
    DownloadDatabase.saveOrUpdate(request);
    Intent i = new Intent();
    i.setAction(DownloadConstants.ACTION_ADD_DOWNLOAD);
    context.sendBroadcast(i);
    DownloadService.ready = true;
    int orderValue = request.queueId;
    // A queueId of -1, the DownloadRequest default, means the request is saved and announced but
    // not queued or started here.
    if (orderValue != -1) {
      queue.add(orderValue);
      synchronized (LOCK) {
	// The assignment inside the condition runs only when nothing is current. If the queue has no
	// next id, that same assignment leaves currentDownloadId at -1 and nothing is sent.
	if (currentDownloadId == -1 && ((currentDownloadId = queue.getNextId()) != -1)) {
	  sendServiceAction(context, DownloadService.ACTION_START, currentDownloadId);
	}
      }
    }
  }

  private static void startTasks(Context context, List<DownloadRequest> requests, String appendingToType){
    DownloadController downloadController = getInstance();
    DownloadQueue queue = downloadController.getQueue();
    // Returns before touching the ready flag, the database or the broadcast when the list is
    // empty.
    if(requests.size() == 0){
      return;
    }
    DownloadService.ready = true;
    DownloadDatabase.saveAll(requests);
    Intent i = new Intent();
    i.setAction(DownloadConstants.ACTION_ADD_DOWNLOAD);
    context.sendBroadcast(i);
    for(DownloadRequest request : requests){
      int orderValue = request.queueId;
      if(orderValue != -1){
	queue.add(orderValue);
      }
    }
    // Every request is queued first and the lock is taken once, so at most one ACTION_START goes
    // out for the whole batch.
    synchronized(LOCK){
      if(currentDownloadId == -1 && ((currentDownloadId = queue.getNextId()) != -1)){
	sendServiceAction(context, DownloadService.ACTION_START, currentDownloadId);
	return;
      }
      return;
    }
  }

  /**
   * Called by DownloadService when ACTION_UPDATE_FINISH arrives. It drops the id from the queue
   * and assigns the next id whether or not one is current. An empty queue sets currentDownloadId
   * to -1 and sends nothing.
   */
  public static void retry(Context context, int downloadId) {
    DownloadController controller = getInstance();
    DownloadQueue queue = controller.getQueue();
    queue.remove(downloadId);
    
    synchronized(LOCK){
      if((currentDownloadId = queue.getNextId()) != -1){
	sendServiceAction(context, DownloadService.ACTION_START, currentDownloadId);
      }
    }
  }

  /**
   * Lazily creates the single controller; being synchronized, concurrent first calls still create
   * one instance. Every call also stamps lastAccessTime.
   */
  public static synchronized DownloadController getInstance(){
    if(instance == null){
      instance = new DownloadController();
    }
    instance.lastAccessTime = System.currentTimeMillis();
    return instance;
  }

  private DownloadController(){
    queue = new DownloadQueue();
  }

  /**
   * Stops and clears the current id, if there is one, but leaves the queue as it is, so a later
   * add or resume picks the next queued id. Interrupted rows are then reset through
   * DownloadDatabase.
   */
  public static void stopCurrent(Context context) {
    synchronized(LOCK){
      if((currentDownloadId != -1)){
	sendServiceAction(context, DownloadService.ACTION_STOP, currentDownloadId);
	currentDownloadId = -1L;
      }
    }
    DownloadDatabase.resetInterruptedDownloads();
  }

  /**
   * Does nothing for a null or empty array. Otherwise it removes the ids from the queue and sends
   * a stop only if one of them is current. The rows are deleted after those steps.
   */
  private static void deleteFromQueue(Context context, int... downloadIds){
    if(downloadIds == null || downloadIds.length == 0){
      return;
    }
    DownloadQueue queue = getInstance().getQueue();
    if(downloadIds.length == 1){
      queue.remove(downloadIds[0]);
    }else{
      queue.removeAll(downloadIds);
    }
    synchronized(LOCK){
      boolean flag = false;
      for(int id: downloadIds){
	if(id == currentDownloadId){
	  flag = true;
	  break;
	}
      }
      if(flag){
	sendServiceAction(context, DownloadService.ACTION_STOP, currentDownloadId);
	currentDownloadId = -1L;
      }
    }
    if(downloadIds.length == 1){
      DownloadDatabase.deleteById(downloadIds[0]);
    }else{
      DownloadDatabase.deleteByIds(downloadIds);
    }
  }

  /**
   * Writes control 1 and status 193, which getStatusCategory counts as paused, for every id. It
   * then removes the ids from the queue, stops the current one if it is among them, and broadcasts
   * ACTION_UPDATE. Control 1 also makes DownloadInfo refuse to start these rows.
   */
  public static void pauseTasks(Context context, int... downloadIds){
    if(downloadIds == null || downloadIds.length == 0){
      return;
    }
    DownloadQueue queue = getInstance().getQueue();
    final ContentValues value = new ContentValues();
    value.put("control", 1);
    value.put("downloadStatus", 193);
    if(downloadIds.length == 1){
      DownloadDatabase.updateAudio(downloadIds[0], value, null, null);
    }else{
      DownloadDatabase.updateAudios(downloadIds, value, null, null);
    }
    queue.removeAll(downloadIds);
    synchronized(LOCK){
      boolean flag = false;
      for (int id: downloadIds) {
	if (id == currentDownloadId) {
	  flag = true;
	  break;
	}
      }
      if (flag) {
	sendServiceAction(context, DownloadService.ACTION_STOP, currentDownloadId);
	currentDownloadId = -1L;
      }
    }
    Intent i = new Intent();
    i.setAction(DownloadConstants.ACTION_UPDATE);
    context.sendBroadcast(i);
  }

  /**
   * Performs the same database writes, queue removal, stop and broadcast as pauseTasks.
   */
  public static void suspendTasks(Context context, int... downloadIds){
    if(downloadIds == null || downloadIds.length == 0){
      return;
    }
    DownloadQueue queue = getInstance().getQueue();
    final ContentValues value = new ContentValues();
    value.put("control", 1);
    value.put("downloadStatus", 193);
    if(downloadIds.length == 1){
      DownloadDatabase.updateAudio(downloadIds[0], value, null, null);
    }else{
      DownloadDatabase.updateAudios(downloadIds, value, null, null);
    }
    queue.removeAll(downloadIds);
    synchronized(LOCK){
      boolean flag = false;
      for (int id: downloadIds) {
	if (id == currentDownloadId) {
	  flag = true;
	  break;
	}
      }
      if (flag) {
	sendServiceAction(context, DownloadService.ACTION_STOP, currentDownloadId);
	currentDownloadId = -1L;
      }
    }
    Intent i = new Intent();
    i.setAction(DownloadConstants.ACTION_UPDATE);
    context.sendBroadcast(i);
  }

  /**
   * Undoes pauseTasks: control 0 and status 190 make the rows startable again and the ids return
   * to the queue. A download is started only when none is current.
   */
  public static void resumeTasks(Context context, int... downloadIds){
    if(downloadIds == null || downloadIds.length == 0){
      return;
    }
    DownloadQueue queue = getInstance().getQueue();
    final ContentValues value = new ContentValues();
    value.put("control", 0);
    value.put("downloadStatus", 190);
    if(downloadIds.length == 1){
      DownloadDatabase.updateAudio(downloadIds[0], value, null, null);
    }else{
      DownloadDatabase.updateAudios(downloadIds, value, null, null);
    }
    queue.addAll(downloadIds);
    synchronized(LOCK){
      if(currentDownloadId == -1 && ((currentDownloadId = queue.getNextId()) != -1)){
	sendServiceAction(context, DownloadService.ACTION_START, currentDownloadId);
      }
    }
    Intent i = new Intent();
    i.setAction(DownloadConstants.ACTION_UPDATE);
    context.sendBroadcast(i);
  }

  /**
   * Delivers a command through startService, which creates the service if needed; onStartCommand
   * reads the action and id extras.
   */
  private static void sendServiceAction(Context context, int action, long downloadId){
    Intent i = new Intent(context, DownloadService.class);
    i.putExtra(DownloadService.EXTRA_ACTION, action);
    i.putExtra(DownloadService.EXTRA_ID, downloadId);
    context.startService(i);
  }

  /**
   * For example, 404 falls in the failed category and comes back as 404. Status 198 is also failed
   * and becomes 1006 (ERROR_INSUFFICIENT_SPACE). Status 195 is paused and becomes 2002
   * (REASON_WAITING_ROAMING). Pending, running and successful statuses give 0.
   */
  public long getErrorCode(int status){
    switch (getStatusCategory(status)){
      case STATE_FAILED:
	return mapHttpError(status);
      case STATE_PAUSED:
	return mapReasonCode(status);
      default:
	return 0;
    }
  }

  private long mapHttpError(int downloadStatus){
    if ((400 <= downloadStatus && downloadStatus < 488)
	|| (500 <= downloadStatus && downloadStatus < 600)){
      return downloadStatus;
    }
    switch(downloadStatus){
      case 199:
	return ERROR_DEVICE_NOT_FOUND;
      case 198:
	return ERROR_INSUFFICIENT_SPACE;
      case 488:
	return ERROR_HTTP_488;
      case 489:
	return ERROR_HTTP_489;
      case 495:
	return ERROR_HTTP_495;
      case 497:
	return ERROR_HTTP_497;
      case 492:
	return ERROR_HTTP_492;
      case 493:
	return ERROR_HTTP_493;
      case 494:
	return ERROR_HTTP_493;
    }
    return ERROR_UNKNOWN;
  }

  private long mapReasonCode(int status){
    switch (status){
      case 194:
	return REASON_WAITING_NETWORK;
      case 195:
	return REASON_WAITING_ROAMING;
      case 196:
	return REASON_WAITING_CONNECTION;
      default :
	return REASON_OTHER;
    }
  }

  /**
   * Any status not listed here counts as failed, including 404, 500 and the 198 and 199 values
   * that mapHttpError handles.
   */
  public int getStatusCategory(int status){
    switch (status){
      case 190:
	return STATE_PENDING;
      case 192:
	return STATE_RUNNING;
      case 193:
      case 194:
      case 195:
      case 196:
	return STATE_PAUSED;
      case 200:
	return STATE_SUCCESSFUL;
      default:
	return STATE_FAILED;
    }
  }

  /**
   * Values 400–487 and 500–599 give the network error string, and 198 gives the space error
   * string. Any other value, including the 1000-range codes, gives the retry string.
   */
  public int getErrorMessageRes(int errorCode) {
    if ((400 <= errorCode && errorCode < 488)
	|| (500 <= errorCode && errorCode < 600)) {
      return R.string.NETWORK_ERROR;
    }
    switch (errorCode) {
      case 198:
	return R.string.INSUFFICIENT_SPACE_ERROR;
    }

    return R.string.download_retry;
  }

  public static Audio getAudio(int id) {
    return DownloadDatabase.getUncompletedAudio(id);
  }
  public static ArrayList<Audio> getAudioList(){
    return DownloadDatabase.getUncompletedAudios();
  }

  private DownloadQueue getQueue() {
    return queue;
  }

  public static void deleteTasks(Context context, int... downloadIds) {
    deleteFromQueue(context, downloadIds);
  }

  /**
   * Wraps one audio for queuing; queueId stays -1 unless set elsewhere, and startTask and
   * startTasks skip queuing for -1.
   */
  public static class DownloadRequest{

    public static final int FLAG_FIRST = 1;
    public static final int FLAG_SECOND = 2;

    public Uri uri;
    public int queueId = -1;
    public DemandAudio audio;
    public final int initialId = -1;

    public DownloadRequest(final DemandAudio audio) {
      this.setAudio(audio);
    }


    /**
     * Any exception while parsing is only logged; uri is then left null, while the audio is still
     * kept.
     */
    private void setAudio(DemandAudio audio) {
      this.audio = audio;
      try{
	this.uri = Uri.parse(audio.getDownloadUrl());
      }catch (Exception e){
	e.printStackTrace();
      }
    }
  }
}
