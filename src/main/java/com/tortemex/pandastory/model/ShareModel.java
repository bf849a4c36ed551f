/*
 * Bundle of share text, secondary text, link URL and icon URL. Instances come only from build,
 * whose argument order matches the private constructor, though the public fields can be changed
 * afterwards.
 */
package com.tortemex.pandastory.model;

public class ShareModel {
    public String text;//分享文字
    public String content;//分享文字
    public String linkUrl;//分享链接
    public String iconUrl;//分享图片

    private ShareModel(String text, String content, String linkUrl, String iconUrl) {
        this.text = text;
        this.content = content;
        this.linkUrl = linkUrl;
        this.iconUrl = iconUrl;
    }

    public static ShareModel build(String text, String content, String linkUrl, String iconUrl) {
        return new ShareModel(text, content, linkUrl, iconUrl);
    }
}
