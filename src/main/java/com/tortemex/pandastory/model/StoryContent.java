/*
 * Parcelable model for one line of a story: its text, audio file path, image, sort value, owning
 * story id and speaker RoleInfo. Only the protected Parcel constructor is declared, so code
 * outside the package and subclasses gets instances through CREATOR. All fields except sort and
 * roleInfo are strings.
 */
package com.tortemex.pandastory.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 小故事 每一句话
 */
public class StoryContent extends StoryBase implements Parcelable {
    public static final Creator<StoryContent> CREATOR = new Creator<StoryContent>() {
        @Override
        public StoryContent createFromParcel(Parcel in) {
            return new StoryContent(in);
        }

        @Override
        public StoryContent[] newArray(int size) {
            return new StoryContent[size];
        }
    };
    // 故事id
    private String storyId;
    /**
     * count is a String, not a number; this class never parses it.
     */
    private String count;
    private String contentId;
    private String words;
    private String filePath;
    private String img;
    /**
     * Written and read as an int; nothing in this class orders lines by it.
     */
    private int sort;
    private RoleInfo roleInfo;

    /**
     * Reads count before storyId, the reverse of the field declaration order, because
     * writeToParcel writes them that way; the two orders must stay in step. roleInfo is read with
     * RoleInfo's class loader so it can be rebuilt as its own class.
     */
    protected StoryContent(Parcel in) {
        count = in.readString();
        storyId = in.readString();
        contentId = in.readString();
        words = in.readString();
        filePath = in.readString();
        img = in.readString();
        sort = in.readInt();
        roleInfo = in.readParcelable(RoleInfo.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(count);
        dest.writeString(storyId);
        dest.writeString(contentId);
        dest.writeString(words);
        dest.writeString(filePath);
        dest.writeString(img);
        dest.writeInt(sort);
        // writeParcelable accepts a null roleInfo, and readParcelable then gives null back.
        dest.writeParcelable(roleInfo, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getStoryId() {
        return storyId;
    }

    public void setStoryId(String storyId) {
        this.storyId = storyId;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getWords() {
        return words;
    }

    public void setWords(String words) {
        this.words = words;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public RoleInfo getRoleInfo() {
        return roleInfo;
    }

    public void setRoleInfo(RoleInfo roleInfo) {
        this.roleInfo = roleInfo;
    }
}
