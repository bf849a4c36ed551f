/*
 * Carries a story role between components as a Parcelable. The parcel constructor reads the four
 * fields in the same order that writeToParcel writes them, and the platform uses CREATOR to
 * rebuild instances and arrays. Only getters are exposed.
 */
package com.tortemex.pandastory.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The role that speaks a story line; roleType is one of RoleType's values.
 */
public class RoleInfo implements Parcelable {
    public static final Creator<RoleInfo> CREATOR = new Creator<RoleInfo>() {
        @Override
        public RoleInfo createFromParcel(Parcel in) {
            return new RoleInfo(in);
        }

        @Override
        public RoleInfo[] newArray(int size) {
            return new RoleInfo[size];
        }
    };
    private int roleType;
    private String roleImg;
    private String roleName;
    private String color;

    /**
     * Reads must follow writeToParcel's order: roleType, roleImg, roleName, then color. Changing
     * only one side shifts the values into the wrong fields.
     */
    protected RoleInfo(Parcel in) {
        roleType = in.readInt();
        roleImg = in.readString();
        roleName = in.readString();
        color = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(roleType);
        dest.writeString(roleImg);
        dest.writeString(roleName);
        dest.writeString(color);
    }

    @Override
    public int describeContents() {
        // 0: the contents hold no file descriptors.
        return 0;
    }

    public int getRoleType() {
        return roleType;
    }

    public String getRoleImg() {
        return roleImg;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getColor() {
        return color;
    }
}
