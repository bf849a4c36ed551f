/*
 * Base audio model: every getter returns an empty string, 0 or null, and both setters do nothing,
 * so only a subclass override supplies real data.
 */
package com.tortemex.pandastory.model;

import android.text.TextUtils;

import com.tortemex.pandastory.downloads.DownloadDatabase;

public class Audio {
    public String getPlayUrl(){
        return "";
    }
    public String getPlayerBg(){
        return "";
    }
    public String getDownloadPath(){
        return "";
    }
    public String getProgramName(){
        return "";
    }
    public int getProgramId(){
        return 0;
    }
    public String getTitle(){
        return "";
    }

    public int getId(){
        return 0;
    }
    public int getDuration(){
        return 0;
    }
    /**
     * Looks up a completed download path by getId(), so a subclass's id drives the check. A null
     * or empty path counts as not downloaded.
     */
    public boolean isDownloadComplete(){
        String path = DownloadDatabase.findCompletedPath(getId());
        return !TextUtils.isEmpty(path);
    }
    /**
     * Does nothing here, so a following getDuration() still returns 0 unless a subclass overrides
     * both methods.
     */
    public void setDuration(int duration){

    }
    public String getBigScreenPicture(){
        return null;
    }

    public String getNotificationSmallImage() {
        return null;
    }

    public String getNotificationBigImage() {
        return null;
    }

    public void setMillisDuration(int millisDuration){

    }
    public int getMillisDuration(){
        return 0;
    }
}
