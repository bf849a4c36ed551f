/*
 * On-demand audio item that overrides the Audio placeholders with real fields, can be parcelled,
 * and converts to and from JSON. The play URL prefers a local download path, which is looked up
 * from DownloadDatabase and cached in downloadPath. Failing that, it uses the first entry of
 * audiolist, which also supplies the download URL and size for buildDownloadFilePath. The artwork
 * getters fall back between the 370 and 640 image URLs in different orders depending on their use.
 * Equality and hashing use id alone.
 */
package com.tortemex.pandastory.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.tortemex.pandastory.download.DownloadStorage;
import com.tortemex.pandastory.downloads.DownloadDatabase;
import com.tortemex.pandastory.util.JsonUtils;
import com.tortemex.pandastory.util.TimeFormatter;

import java.util.List;

public class DemandAudio extends Audio implements Parcelable {

    public static final Creator<DemandAudio> CREATOR = new Creator<DemandAudio>() {
        @Override
        public DemandAudio createFromParcel(Parcel in) {
            return new DemandAudio(in);
        }

        @Override
        public DemandAudio[] newArray(int size) {
            return new DemandAudio[size];
        }
    };
    private int _id;
    private long currentByte;
    private long totalByte;
    private int downloadStatus;
    private List<AudioStream> audiolist;
    private String img370_370;
    private String img640_640;
    private String programName;
    private int programId;
    private String title;
    private int id;
    private int duration;
    private String playImg;
    private String downloadPath;
    /**
     * Starts at -1 for objects built with the no-arg constructor; a parcelled copy carries
     * whatever value was written.
     */
    private int deleteAudiotype = -1;

    // 点击数
    private int clickNum;

    private int type;

    public DemandAudio() {

    }

    /**
     * Field order must match writeToParcel one for one. The stream list is rebuilt with
     * AudioStream.CREATOR, and a null list written by writeTypedList reads back as null.
     */
    protected DemandAudio(Parcel in) {
        img370_370 = in.readString();
        img640_640 = in.readString();
        programName = in.readString();
        programId = in.readInt();
        title = in.readString();
        id = in.readInt();
        duration = in.readInt();
        audiolist = in.createTypedArrayList(AudioStream.CREATOR);
        playImg = in.readString();
        downloadPath = in.readString();
        downloadStatus = in.readInt();
        currentByte = in.readLong();
        totalByte = in.readLong();
        _id = in.readInt();
        deleteAudiotype = in.readInt();
        clickNum = in.readInt();
        type = in.readInt();
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(img370_370);
        dest.writeString(img640_640);
        dest.writeString(programName);
        dest.writeInt(programId);
        dest.writeString(title);
        dest.writeInt(id);
        dest.writeInt(duration);
        dest.writeTypedList(audiolist);
        dest.writeString(playImg);
        dest.writeString(downloadPath);
        dest.writeInt(downloadStatus);
        dest.writeLong(currentByte);
        dest.writeLong(totalByte);
        dest.writeInt(_id);
        dest.writeInt(deleteAudiotype);
        dest.writeInt(clickNum);
        dest.writeInt(type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Local file first: getDownloadPath may query DownloadDatabase and cache the result. Otherwise
     * the first stream's file path is used. With no local path and a null or empty list, the
     * result is null, not the base class's empty string.
     */
    @Override
    public String getPlayUrl() {
        String downloadPath = getDownloadPath();
        if (!TextUtils.isEmpty(downloadPath))
            return downloadPath;

        if (audiolist != null && audiolist.size() > 0) {
            return audiolist.get(0).getFilePath();
        }
        return null;
    }

    public List<AudioStream> getAudiolist() {
        return audiolist;
    }

    public void setAudiolist(List<AudioStream> audiolist) {
        this.audiolist = audiolist;
    }

    /**
     * Prefers the 370 image and falls back to the 640 one. Returns an empty string, not null, when
     * both are empty.
     */
    @Override
    public String getPlayerBg() {
        String fillimage = "";
        if (!TextUtils.isEmpty(img370_370)) {
            fillimage = img370_370;
        } else if (!TextUtils.isEmpty(img640_640)) {
            fillimage = img640_640;
        }
        return fillimage;
    }

    /**
     * Same fallback as getPlayerBg in reverse order: 640 first, then 370, else an empty string.
     */
    public String getBigScreenPicture() {
        String fillimage = "";
        if (!TextUtils.isEmpty(img640_640)) {
            fillimage = img640_640;
        } else if (!TextUtils.isEmpty(img370_370)) {
            fillimage = img370_370;
        }
        return fillimage;
    }

    public String getImg370_370() {
        return img370_370;
    }

    public void setImg370_370(String img370_370) {
        this.img370_370 = img370_370;
    }

    public String getImg640_640() {
        return img640_640;
    }

    public void setImg640_640(String img640_640) {
        this.img640_640 = img640_640;
    }

    public String getProgramName() {
        return programName;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }

    public int getProgramId() {
        return programId;
    }

    public void setProgramId(int programId) {
        this.programId = programId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    /**
     * duration is multiplied by 1000 before formatting, so a stored 95 reaches TimeFormatter as
     * 95000.
     */
    public String getDurationInHumanFormat() {
        return TimeFormatter.formatDuration(getDuration() * 1000);
    }

    public String getPlayImg() {
        return playImg;
    }

    public void setPlayImg(String playImg) {
        this.playImg = playImg;
    }

    public int getDownloadStatus() {
        return downloadStatus;
    }

    public void setDownloadStatus(int downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public long getCurrentByte() {
        return currentByte;
    }

    public void setCurrentByte(long currentByte) {
        this.currentByte = currentByte;
    }

    public long getTotalByte() {
        return totalByte;
    }

    public void setTotalByte(long totalByte) {
        this.totalByte = totalByte;
    }

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    /**
     * The hash depends only on id, matching equals. Two items with the same id but different
     * titles or streams therefore collide and compare equal in sets or list lookups.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + id;
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (!(obj instanceof DemandAudio))
            return false;
        final DemandAudio other = (DemandAudio) obj;
        if (id != other.id)
            return false;
        return true;
    }

    /**
     * Lazy lookup. While the stored path is null or empty, each call asks DownloadDatabase for a
     * completed path by id and stores whatever comes back. Once a non-empty path is stored, later
     * calls return it without asking again.
     */
    public String getDownloadPath() {
        if (TextUtils.isEmpty(downloadPath)) {
            downloadPath = DownloadDatabase.findCompletedPath(id);
        }
        return downloadPath;
    }

    public void setDownloadPath(String downloadPath) {
        this.downloadPath = downloadPath;
    }

    /**
     * Always the first stream's path, even when a local download exists. Returns an empty string
     * when there are no streams.
     */
    public String getDownloadUrl() {
        if (audiolist != null && audiolist.size() > 0) {
            // 下载地址使用原始地址
            return audiolist.get(0).getFilePath();
        }
        return "";
    }

    /**
     * Both notification images use only the 370 image, with no fallback to 640, and give an empty
     * string when it is empty.
     */
    @Override
    public String getNotificationSmallImage() {
        String fillimage = "";
        if (!TextUtils.isEmpty(img370_370)) {
            fillimage = img370_370;
        }
        return fillimage;
    }

    @Override
    public String getNotificationBigImage() {
        String fillimage = "";
        if (!TextUtils.isEmpty(img370_370)) {
            fillimage = img370_370;
        }
        return fillimage;
    }

    public int getDeleteAudiotype() {
        return deleteAudiotype;
    }

    public void setDeleteAudiotype(int deleteAudiotype) {
        this.deleteAudiotype = deleteAudiotype;
    }

    public void setClickNum(int clickNum) {
        this.clickNum = clickNum;
    }

    public int getClickNum() {
        return clickNum;
    }

    public String getRemoteClientCompere() {
        return programName;
    }

    /**
     * Allocates a file for the download URL and the first stream's size. Any exception, and a
     * null or empty audiolist, both give "".
     */
    public String buildDownloadFilePath() {
        try {
            if (audiolist != null && audiolist.size() > 0) {
                // The size comes from the same first stream whose path getDownloadUrl returns, so
                // both describe one file.
                long size = audiolist.get(0).getSize();
                String fileUrl = getDownloadUrl();
                return DownloadStorage.getInstance().allocateFile(fileUrl, size);
            }
        } catch (Exception e){
        }
        return "";
    }

    public String toJson() {
        return JsonUtils.toJson(this);
    }

    /**
     * Ignores this object's state and returns a new instance parsed from data, or null when data
     * is null or empty.
     */
    public DemandAudio toObject(String data) {
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        return JsonUtils.fromJson(data, DemandAudio.class);
    }
}
