/*
 * Parcelable account model holding login tokens, profile data, counters and membership fields,
 * nearly all as strings. saveUserInfo stores the whole object as JSON under USER_INFO_KEY in the
 * default preferences, and removeUserInfo deletes that key. setAndroid_balance saves at once,
 * while every other setter only changes memory until saveUserInfo is called. Identity rests on
 * userId alone.
 */
package com.tortemex.pandastory.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.tortemex.pandastory.util.PreferencesHelper;

public class User implements Parcelable {
    /**
     * Delegates to the Parcel constructor, which must read the same 32 fields in the order
     * writeToParcel writes them.
     */
    public static final Creator<User> CREATOR = new Creator<User>() {
        @Override
        public User createFromParcel(Parcel in) {
            return new User(in);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };

    /**
     * userId alone drives equals and hashCode; the separate uid, guid and sid strings play no part
     * in identity.
     */
    private String userId;
    private String type;
    private String res;
    private String token;
    private String uid;
    private String uname;
    private String userlogo;
    private String expiresIn;
    private String nickName;
    private String ifengname;
    private String ifengsid;
    private String fmtype;
    private String password;
    private String sid;
    private String username;
    private String ifengGuid;
    private String headImgUrl;
    private String guid;
    private String followNum;
    private String resourceNum;
    private String relationType;
    private String userIntro;
    /**
     * The only int field. Counts such as followNum and fansNum, and the balance, are strings that
     * are never parsed here.
     */
    private int isVip;
    private String fansNum;
    private String userBackgroundUrl;
    private String userGender;
    private String isCron;
    private String android_balance;
    private String vipEndDate;
    private String sevenDays;
    private String realNameStatus;
    private String mobile;

    /**
     * Leaves every string null and isVip at 0.
     */
    public User() {
    }

    /**
     * Order mirrors writeToParcel exactly, and isVip is the single readInt, at position 23. Adding
     * a field to one method but not the other shifts every value after it.
     */
    protected User(Parcel in) {
        userId = in.readString();
        type = in.readString();
        res = in.readString();
        token = in.readString();
        uid = in.readString();
        uname = in.readString();
        userlogo = in.readString();
        expiresIn = in.readString();
        nickName = in.readString();
        ifengname = in.readString();
        ifengsid = in.readString();
        fmtype = in.readString();
        password = in.readString();
        sid = in.readString();
        username = in.readString();
        ifengGuid = in.readString();
        headImgUrl = in.readString();
        guid = in.readString();
        followNum = in.readString();
        resourceNum = in.readString();
        relationType = in.readString();
        userIntro = in.readString();
        isVip = in.readInt();
        fansNum = in.readString();
        userBackgroundUrl = in.readString();
        userGender = in.readString();
        isCron = in.readString();
        android_balance = in.readString();
        vipEndDate = in.readString();
        sevenDays = in.readString();
        realNameStatus = in.readString();
        mobile = in.readString();
    }

    /**
     * Static and independent of any instance: removes the JSON saved by saveUserInfo. The key
     * literal must match the one used there, and apply() queues the write without waiting.
     */
    public static void removeUserInfo() {
        PreferencesHelper.getDefaultEditor().remove("USER_INFO_KEY").apply();
    }

    public String getExpiresIn() {
        return expiresIn;
    }

    public void setExpiresIn(String expiresIn) {
        this.expiresIn = expiresIn;
    }

    public String getFmtype() {
        return fmtype;
    }

    public void setFmtype(String fmtype) {
        this.fmtype = fmtype;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getIfengname() {
        return ifengname;
    }

    public void setIfengname(String ifengname) {
        this.ifengname = ifengname;
    }

    public String getIfengsid() {
        return ifengsid;
    }

    public void setIfengsid(String ifengsid) {
        this.ifengsid = ifengsid;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getRes() {
        return res;
    }

    public void setRes(String res) {
        this.res = res;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public String getUserlogo() {
        return userlogo;
    }

    public void setUserlogo(String userlogo) {
        this.userlogo = userlogo;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * Same field order as the Parcel constructor, with isVip written by writeInt and everything
     * else by writeString.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeString(type);
        dest.writeString(res);
        dest.writeString(token);
        dest.writeString(uid);
        dest.writeString(uname);
        dest.writeString(userlogo);
        dest.writeString(expiresIn);
        dest.writeString(nickName);
        dest.writeString(ifengname);
        dest.writeString(ifengsid);
        dest.writeString(fmtype);
        dest.writeString(password);
        dest.writeString(sid);
        dest.writeString(username);
        dest.writeString(ifengGuid);
        dest.writeString(headImgUrl);
        dest.writeString(guid);
        dest.writeString(followNum);
        dest.writeString(resourceNum);
        dest.writeString(relationType);
        dest.writeString(userIntro);
        // Must stay writeInt to pair with readInt in the constructor; a mismatch misreads every
        // later field.
        dest.writeInt(isVip);
        dest.writeString(fansNum);
        dest.writeString(userBackgroundUrl);
        dest.writeString(userGender);
        dest.writeString(isCron);
        dest.writeString(android_balance);
        dest.writeString(vipEndDate);
        dest.writeString(sevenDays);
        dest.writeString(realNameStatus);
        dest.writeString(mobile);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Serializes the whole object with a fresh Gson instance and stores the string under
     * USER_INFO_KEY, replacing any earlier copy. apply() queues the disk write and returns without
     * waiting.
     */
    public void saveUserInfo() {
        Gson gson = new Gson();
        String userInfo = gson.toJson(this);//将当前对象解析成json
        // This key literal and the one in removeUserInfo must stay identical, since no shared
        // constant ties them.
        PreferencesHelper.getDefaultEditor().putString("USER_INFO_KEY", userInfo).apply();
    }

    public String getIfengGuid() {
        return ifengGuid;
    }

    public void setIfengGuid(String ifengGuid) {
        this.ifengGuid = ifengGuid;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public String getFollowNum() {
        return followNum;
    }

    public void setFollowNum(String followNum) {
        this.followNum = followNum;
    }

    public String getResourceNum() {
        return resourceNum;
    }

    public void setResourceNum(String resourceNum) {
        this.resourceNum = resourceNum;
    }

    public String getRelationType() {
        return relationType;
    }

    public void setRelationType(String relationType) {
        this.relationType = relationType;
    }

    public String getFansNum() {
        return fansNum;
    }

    public void setFansNum(String fansNum) {
        this.fansNum = fansNum;
    }

    public String getUserIntro() {
        return userIntro;
    }

    public void setUserIntro(String userIntro) {
        this.userIntro = userIntro;
    }

    public String getUserBackgroundUrl() {
        return userBackgroundUrl;
    }

    public void setUserBackgroundUrl(String userBackgroundUrl) {
        this.userBackgroundUrl = userBackgroundUrl;
    }

    public String getUserGender() {
        return userGender;
    }

    public void setUserGender(String userGender) {
        this.userGender = userGender;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public int getIsVip() {
        return isVip;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public String getIsCron() {
        return isCron;
    }

    public void setIsCron(String isCron) {
        this.isCron = isCron;
    }

    public String getAndroid_balance() {
        return android_balance;
    }

    /**
     * Unlike the other setters, this one persists the whole user through saveUserInfo at once.
     * Changes made earlier through other setters are written too.
     */
    public void setAndroid_balance(String android_balance) {
        this.android_balance = android_balance;
        // Runs after the assignment so the stored JSON includes the new balance.
        saveUserInfo();
    }

    public String getVipEndDate() {
        return vipEndDate;
    }

    public void setVipEndDate(String vipEndDate) {
        this.vipEndDate = vipEndDate;
    }

    public String getSevenDays() {
        return sevenDays;
    }

    public void setSevenDays(String sevenDays) {
        this.sevenDays = sevenDays;
    }

    public String getRealNameStatus() {
        return realNameStatus;
    }

    public void setRealNameStatus(String realNameStatus) {
        this.realNameStatus = realNameStatus;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * True when mobile is non-null and non-empty; realNameStatus is not consulted.
     */
    public boolean isRealName() {
        return !TextUtils.isEmpty(mobile);
    }

    /**
     * Equality uses only userId, so two users whose ids are both null are equal. Because the check
     * uses instanceof, subclasses can match too.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof User)) return false;

        User user = (User) o;

        // Calls getUserId() rather than reading the field, so a subclass overriding it changes
        // identity as well.
        return getUserId() != null ? getUserId().equals(user.getUserId()) : user.getUserId() == null;

    }

    /**
     * Matches equals: the hash of userId, or 0 when it is null.
     */
    @Override
    public int hashCode() {
        return getUserId() != null ? getUserId().hashCode() : 0;
    }
}
