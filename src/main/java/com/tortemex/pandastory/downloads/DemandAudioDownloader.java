/*
 * Saves and deletes download records on background threads through two AsyncTasks.
 * completeDownload and pauseDownload parse a JSON audio record, set a status code (200 or 192) and
 * a download path, and pass it to SaveTask, which calls DownloadDatabase.saveOrUpdate. The two
 * delete methods set a flag on the audio that DeleteTask reads to choose between removing
 * controller tasks by row id and deleting the file along with its row. Each task copies the
 * listener when it is created, so setListener has to be called before the operation for onFinish
 * to reach it; onFinish runs on the UI thread after the background work.
 */
package com.tortemex.pandastory.downloads;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.tortemex.pandastory.download.DownloadController;
import com.tortemex.pandastory.model.Audio;
import com.tortemex.pandastory.model.DemandAudio;

public class DemandAudioDownloader {

    public interface FinishListener {
        void onFinish();
    }

    private FinishListener listener;

    /**
     * Chooses the delete path from getDeleteAudiotype; any flag other than 0 or 1 does nothing but
     * still calls the listener.
     */
    private static class DeleteTask extends AsyncTask<DemandAudio, Void, Void> {
        private FinishListener listener;
        private Context context;

        public DeleteTask(Context context,FinishListener listener) {
            this.listener = listener;
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(DemandAudio... advs) {
            // Only the first argument is used; callers pass extra nulls that are ignored.
            DemandAudio audio = advs[0];
            if(audio != null){
                switch (audio.getDeleteAudiotype()){
                    case 0:
                        DownloadController.deleteTasks(context,audio.get_id());
                        break;
                    case 1:
                        DownloadDatabase.deleteDownload(audio.getId(),audio.getDownloadPath());
                        break;
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if(listener != null){
                listener.onFinish();
            }
        }
    }

    /**
     * The argument must be a DemandAudio or the cast in doInBackground throws; records with id 0
     * or below are skipped.
     */
    private static class SaveTask extends AsyncTask<Audio, Void, Void> {
        private FinishListener listener;

        public SaveTask(FinishListener listener) {
            this.listener = listener;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Audio... advs) {
            Audio audio = advs[0];
            if(audio != null && audio.getId() > 0){
                DownloadDatabase.saveOrUpdate(new DownloadController.DownloadRequest((DemandAudio) audio));
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if(listener != null){
                listener.onFinish();
            }
        }
    }

    /**
     * 保存下载记录(相关下载状态可能发生变化)
     */
    private void saveDownloadRecord(String demandAudioJson,int downloadStatus,String downloadPath){
        // An empty JSON string, a failed parse or an id of 0 or below returns before any task is
        // started, so the listener is never called.
        if(TextUtils.isEmpty(demandAudioJson)){
            return;
        }
        DemandAudio audio = new DemandAudio().toObject(demandAudioJson);
        if(audio != null && audio.getId() > 0){
            audio.setDownloadStatus(downloadStatus);
            audio.setDownloadPath(downloadPath);
            new SaveTask(listener).execute(audio);
        }
    }

    public void setListener(FinishListener listener){
        this.listener = listener;
    }

    public void completeDownload(String demandAudioJson,String demandAudioPath){
        saveDownloadRecord(demandAudioJson, 200,demandAudioPath);
    }

    public void pauseDownload(String demandAudioJson){
        saveDownloadRecord(demandAudioJson, 192,"");
    }

    /**
     * Changes the flag on the caller's own object before it is handed to the task.
     */
    public void deleteAudioRecord(Context ctx,DemandAudio audio){
        audio.setDeleteAudiotype(0);
        DeleteTask deleteTask = new DeleteTask(ctx,listener);
        deleteTask.execute(audio,null,null);
    }
    public void deleteAudioWithFile(Context ctx,DemandAudio audio){
        audio.setDeleteAudiotype(1);
        DeleteTask deleteTask = new DeleteTask(ctx,listener);
        deleteTask.execute(audio,null,null);
    }
}
