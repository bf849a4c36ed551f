/*
 * Holds an ordered list of Audio items with a current play index and a native-play flag; it can be
 * put in a Bundle as a Parcelable or serialized. The index may be -1, meaning before the first
 * item: getPlayAudio then returns null, while getNextAudio returns item 0. For a null or empty
 * list, or an index outside it, the accessors return null. equals and hashCode compare the index
 * and the list contents but ignore isNativePlay.
 */
package com.tortemex.pandastory.mediaplayer;

import android.os.Parcel;
import android.os.Parcelable;

import com.tortemex.pandastory.model.Audio;

import java.io.Serializable;
import java.util.ArrayList;

public class PlayList implements Serializable, Parcelable {
    private static final long serialVersionUID = 2804410462216254260L;

    private ArrayList<Audio> playList;

    private boolean isNativePlay;

    private int playIndex;

    /**
     * Empties the stored ArrayList in place, which affects every holder of that same reference,
     * then drops it; the accessors then return null.
     */
    public void clearData() {
        if (playList != null) {
            playList.clear();
            playList = null;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null)
            return false;
        if (getClass() != o.getClass())
            return false;
        if (o instanceof PlayList) {
            PlayList other = (PlayList) o;
            if (playIndex != other.playIndex)
                return false;
            // An instance with a null list equals no other instance, not even one whose list is
            // also null; only the identity check above matches it.
            if (playList == null) {
                return false;
            } else if (!playList.equals(other.playList)) {
                return false;
            }
            return true;
        } else {
            return false;
        }
    }

    public Audio getNextAudio() {
        try {
            if (playList == null
                    || playList.size() <= 0) {
                return null;
            }
            // Index -1 yields item 0. At the last index, size-1, there is no next item and null is
            // returned.
            if (playIndex >= -1 && (playIndex + 1) < playList.size()) {
                return playList.get(playIndex + 1);
            }
        } catch (Exception e) {

        }
        return null;
    }

    public Audio getPlayAudio() {
        if (playList == null
                || playList.size() <= 0) {
            return null;
        }
        if (playIndex >= 0 && playIndex < playList.size()) {
            return playList.get(playIndex);
        }
        return null;
    }

    public Audio getPreviousAudio() {
        try {
            if (playList == null
                    || playList.size() <= 0) {
                return null;
            }
            // Needs an index of at least 1 that is still inside the list; at index 0 there is no
            // previous item.
            if ((playIndex - 1) >= 0 && playIndex < playList.size()) {
                return playList.get(playIndex - 1);
            }
        } catch (Exception e) {
        }
        return null;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + playIndex;
        result = prime * result
                + ((playList == null) ? 0 : playList.hashCode());
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the Parcel constructor: the list, then the index, then the flag
        // as int 1 or 0.
        dest.writeList(playList);
        dest.writeInt(playIndex);
        dest.writeInt(isNativePlay ? 1 : 0);
    }

    protected PlayList(Parcel in) {
        this.playList = new ArrayList<Audio>();
        // readList fills a newly made ArrayList, using Audio's class loader to rebuild the items.
        in.readList(this.playList, Audio.class.getClassLoader());
        this.playIndex = in.readInt();
        this.isNativePlay = in.readInt() == 1;
    }

    public PlayList(ArrayList<Audio> playList,
                    int playIndex, boolean isNativePlay) {
        super();
        // The given list is stored by reference, not copied.
        this.playList = playList;
        this.playIndex = playIndex;
        this.isNativePlay = isNativePlay;
    }

    public int getPlayIndex() {
        return playIndex;
    }

    public ArrayList<Audio> getPlayList() {
        return playList;
    }

    public boolean isNativePlay() {
        return isNativePlay;
    }

    public void setNativePlay(boolean isNativePlay) {
        this.isNativePlay = isNativePlay;
    }

    public void setPlayIndex(int playIndex) {
        this.playIndex = playIndex;
    }

    public void setPlayList(ArrayList<Audio> playList) {
        this.playList = playList;
    }

    /**
     * Lets AudioPlayService's getParcelable rebuild a PlayList through the Parcel constructor.
     */
    public static final Creator<PlayList> CREATOR = new Creator<PlayList>() {
        @Override
        public PlayList createFromParcel(Parcel source) {
            return new PlayList(source);
        }

        @Override
        public PlayList[] newArray(int size) {
            return new PlayList[size];
        }
    };
}
