package com.tortemex.pandastory.model;

/**
 * One of the user's messages: sender name and avatar, text (HTML, may hold links), time in ms.
 */
public class MyMessageBean {
    private String headImgBig;
    private long createTime;
    private String userName;
    private String msgContent;

    public String getHeadImgBig() {
        return headImgBig;
    }

    public void setHeadImgBig(String headImgBig) {
        this.headImgBig = headImgBig;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }
}
