/*
 * Carousel entry model. redirectType holds one of the four REDIRECT_TYPE_* strings, and redirectId
 * is read according to that type. An image URL, a title and an activity URL sit alongside, plus an
 * optional ProgramBanner attached through its own setter.
 */
package com.tortemex.pandastory.model;

import com.tortemex.pandastory.fragment.homepage.data.ProgramBanner;

public class Banner {
    /**
     * 1:节目分类首页
     */
    public static final String REDIRECT_TYPE_TAB = "1";
    /**
     * 2:视听页
     */
    public static final String REDIRECT_TYPE_STORY = "2";
    /**
     * 3:活动
     */
    public static final String REDIRECT_TYPE_ACTIVITY = "3";
    /**
     * 4:跳转单节目播放器
     */
    public static final String REDIRECT_TYPE_PROGRAM = "4";

    /**
     * 跳转类型:1:节目分类首页 2:视听页 3:跳转追加活动活动 4:跳转单节目播放器
     */
    private String redirectType;
    /**
     * 根据redirectType的不同表示的含义不同
     */
    private String redirectId;
    /**
     * 首页图片
     */
    private String img640_292;
    /**
     * 追加活动url
     */
    private String activityUrl;
    /**
     * 轮播图标题
     */
    private String bannerTitle;

    /**
     * Null until setProgramBanner is called. Its accessors are named programBanner rather than
     * after this field.
     */
    private ProgramBanner programData;

    public String getRedirectType() {
        return redirectType;
    }

    public void setRedirectType(String redirectType) {
        this.redirectType = redirectType;
    }

    public String getRedirectId() {
        return redirectId;
    }

    public void setRedirectId(String redirectId) {
        this.redirectId = redirectId;
    }

    public String getImg640_292() {
        return img640_292;
    }

    public void setImg640_292(String img640_292) {
        this.img640_292 = img640_292;
    }

    public String getActivityUrl() {
        return activityUrl;
    }

    public void setActivityUrl(String activityUrl) {
        this.activityUrl = activityUrl;
    }

    public String getBannerTitle() {
        return bannerTitle;
    }

    public void setBannerTitle(String bannerTitle) {
        this.bannerTitle = bannerTitle;
    }

    public void setProgramBanner(ProgramBanner data) {
        programData = data;
    }

    public ProgramBanner getProgramBanner() {
        return programData;
    }
}
