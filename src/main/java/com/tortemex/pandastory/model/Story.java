package com.tortemex.pandastory.model;

/**
 * A click-to-read story as the story list, the collection list and the recommendation return it.
 */
public class Story extends StoryBase {
    private String storyId;
    private String storyName;
    private int clickNum;
    private String img370_370;

    public String getStoryId() {
        return storyId;
    }

    public String getStoryName() {
        return storyName;
    }

    public int getClickNum() {
        return clickNum;
    }

    public String getImg370_370() {
        return img370_370;
    }
}
