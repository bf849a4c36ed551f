/*
 * Integer codes for the share targets, numbered 0 to 4 in declaration order.
 */
package com.tortemex.pandastory.model;

/**
 * 分享平台，微信朋友圈，QQ,微信好友，新浪微博，QQ空间
 */

public class SharePlatform {
    public static final int WECHAT = 0;
    public static final int WECHAT_FRIENDS = 1;
    public static final int QQ = 2;
    public static final int SINA = 3;
    public static final int QZONE = 4;
}
