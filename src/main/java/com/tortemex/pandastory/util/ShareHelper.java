/*
 * Shares a link to one of five social platforms through ShareSDK. share takes the fields of a
 * ShareModel and a channel code, then calls the matching builder. The builder fills a
 * Platform.ShareParams as a web-page share, skipping fields that are null or empty, and hands it
 * to sharePlatform. sharePlatform looks up the platform by name and attaches the listener if one
 * is set, so setPlatformActionListener must be called before share for results to arrive.
 * Instances come only from create().
 */
package com.tortemex.pandastory.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.tortemex.pandastory.MainApplication;
import com.tortemex.pandastory.R;
import com.tortemex.pandastory.model.ShareModel;

/**
 * 一个分享助手，提供简单的链接分享功能
 */
public class ShareHelper {

    /**
     * Optional; when it is null, shares run without any result callback.
     */
    private PlatformActionListener platformActionListener;
    /**
     * 分享到指定平台
     * @param platformName     分享的平台名称
     * @param shareParams      分享的内容
     */
    private void sharePlatform(String platformName, Platform.ShareParams shareParams) {
        Platform platform = ShareSDK.getPlatform(platformName);
        if (platformActionListener != null) {
            platform.setPlatformActionListener(platformActionListener);
        }
        platform.share(shareParams);
    }

    /**
     * Share to QQ.
     *
     * @param title   分享的标题
     * @param content 分享的文字
     * @param linkUrl 分享的链接
     * @param imgUrl  分享的图片
     */
    private void shareToQQ(String title, String content, String linkUrl, String imgUrl) {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_WEBPAGE);//非常重要：一定要设置分享属性
        // Each field is set only when it is non-empty, so empty values never reach the SDK.
        if (!TextUtils.isEmpty(title) ) {
            sp.setTitle(title);
        }
        if (!TextUtils.isEmpty(content)) {
            sp.setText(content);
        }
        if (!TextUtils.isEmpty(linkUrl)) {
            sp.setTitleUrl(linkUrl);//点击后跳转的地址
        }
        if (!TextUtils.isEmpty(imgUrl )) {
            sp.setImageUrl(imgUrl);
        }
        sharePlatform(QQ.NAME,sp);
    }

    /**
     * 分享到QZone
     *
     * @param title   分享的标题
     * @param content 分享的文字
     * @param linkUrl 分享的链接
     * @param imgUrl  分享的图片
     */
    private void shareToQZone(String title, String content, String linkUrl, String imgUrl) {
        Platform.ShareParams shareParams = new Platform.ShareParams();
        shareParams.setShareType(Platform.SHARE_WEBPAGE);//非常重要：一定要设置分享属性
        if (!TextUtils.isEmpty(title)) {
            shareParams.setTitle(title);
        }
        if (!TextUtils.isEmpty(content)) {
            shareParams.setText(content);
        }
        if (!TextUtils.isEmpty(linkUrl)) {
            shareParams.setTitleUrl(linkUrl);//点击后跳转的地址
        }
        if (!TextUtils.isEmpty(imgUrl)) {
            shareParams.setImageUrl(imgUrl);
        }
        sharePlatform(QZone.NAME, shareParams);
    }

    /**
     * 分享到新浪微博
     */
    private void shareToSinaWeibo(String title, String content, String linkUrl, String imgUrl) {
        Platform.ShareParams shareParams = new Platform.ShareParams();
        shareParams.setShareType(Platform.SHARE_WEBPAGE);//非常重要：一定要设置分享属性
        if (!TextUtils.isEmpty(title)) {
            shareParams.setTitle(title);
        }
        if (!TextUtils.isEmpty(linkUrl)) {
            shareParams.setTitleUrl(linkUrl);//点击后跳转的地址
            // The link is appended straight onto the text with no separator, so the text set below
            // ends with the link: content "Hi" with link "x" becomes "Hix".
            content += linkUrl;
        }
        if (!TextUtils.isEmpty(content)) {
            shareParams.setText(content);
        }
        if (!TextUtils.isEmpty(imgUrl)) {
            shareParams.setImageUrl(imgUrl);
        }
        sharePlatform(SinaWeibo.NAME, shareParams);
    }

    /**
     * 分享到微信
     *
     * @param title   分享的标题
     * @param content 分享的文字
     * @param linkUrl 分享的链接
     * @param isWxZone 是否分享到朋友圈
     */
    private void shareToWechat(String title, String content, String linkUrl, boolean isWxZone) {
        Platform.ShareParams shareParams = new Platform.ShareParams();
        // WeChat shares always carry the app launcher icon as image data and take no image URL, so
        // ShareModel.iconUrl goes unused for channels 0 and 1.
        final Bitmap bmp = BitmapFactory.decodeResource(MainApplication.getInstance().getResources(), R.mipmap.ic_launcher);
        shareParams.setShareType(Platform.SHARE_WEBPAGE);//非常重要：一定要设置分享属性
        shareParams.setImageData(bmp);
        if (!TextUtils.isEmpty(title)) {
            shareParams.setTitle(title);
        }
        if (!TextUtils.isEmpty(content)) {
            shareParams.setText(content);
        }
        if (!TextUtils.isEmpty(linkUrl)) {
            shareParams.setUrl(linkUrl);//点击后跳转的地址
        }
        // The one flag picks both setFriend and the platform: true targets WechatMoments, false
        // targets Wechat.
        shareParams.setFriend(isWxZone);
        String platform = isWxZone ? WechatMoments.NAME : Wechat.NAME;
        sharePlatform(platform, shareParams);
    }

    public static ShareHelper create() {
        return new ShareHelper();
    }

    private ShareHelper() {

    }

    /**
     * 设置分享事件的回调
     *
     * @param platformActionListener 监听器
     */
    public void setPlatformActionListener(PlatformActionListener platformActionListener) {
        this.platformActionListener = platformActionListener;
    }

    /**
     * 按渠道分享
     *
     * @param shareModel 分享的内容
     * @param channelType 0 微信好友, 1 微信朋友圈, 2 QQ, 3 新浪微博, 4 QQ空间
     */
    public void share(ShareModel shareModel, int channelType) {
        // The model's text field becomes the title. Channel codes outside 0 to 4 match no branch,
        // and nothing is shared.
        String title = shareModel.text;
        String content = shareModel.content;
        String linkUrl = shareModel.linkUrl;
        String imgUrl = shareModel.iconUrl;
        if (channelType == 0) {
            shareToWechat(title, content, linkUrl, false);
        } else if (channelType == 1) {
            shareToWechat(title, content, linkUrl, true);
        } else if (channelType == 2) {
            shareToQQ(title, content, linkUrl, imgUrl);
        } else if (channelType == 3) {
            shareToSinaWeibo(title, content, linkUrl, imgUrl);
        } else if (channelType == 4) {
            shareToQZone(title, content, linkUrl, imgUrl);
        }
    }
}
