/*
 * Parcelable holder for one encoded variant of an audio item: its file path or URL, stream type
 * code, byte size and default flag. DemandAudio keeps a list of these and reads the first entry
 * for the play URL, the download URL and the size given to file allocation.
 */
package com.tortemex.pandastory.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 音频详情
 */
public class AudioStream implements Parcelable {
    /**
     * Rebuilds instances through the protected Parcel constructor, which the platform needs in
     * order to unparcel this type.
     */
    public static final Creator<AudioStream> CREATOR = new Creator<AudioStream>() {
        @Override
        public AudioStream createFromParcel(Parcel in) {
            return new AudioStream(in);
        }

        @Override
        public AudioStream[] newArray(int size) {
            return new AudioStream[size];
        }
    };

    /**
     * Possible values for audioStream; nothing in this class checks that the field holds one of
     * them.
     */
    public static final String STREAM_MP3 = "1";
    public static final String STREAM_M4A32 = "2";
    public static final String STREAM_M4A64 = "3";

    /**
     * isDefault : 1是，0否
     */
    private int isDefault;
    private String filePath;
    private String audioStream;
    private long size;

    public AudioStream() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Changing one order without the
     * other shifts every later value.
     */
    protected AudioStream(Parcel in) {
        isDefault = in.readInt();
        filePath = in.readString();
        audioStream = in.readString();
        size = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(isDefault);
        dest.writeString(filePath);
        dest.writeString(audioStream);
        dest.writeLong(size);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getAudioStream() {
        return audioStream;
    }

    public void setAudioStream(String audioStream) {
        this.audioStream = audioStream;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }
}
