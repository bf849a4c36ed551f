/*
 * Integer role codes, with 0 meaning none. They are plain int constants, so any int can be stored
 * where they are expected.
 */
package com.tortemex.pandastory.model;

public class RoleType {
    public static final int NONE = 0;
    /**
     * 主角
     */
    public static final int LEADING_ROLE = 1;
    /**
     * 配角
     */
    public static final int SUPPORTING_ROLE = 2;
    /**
     * 旁白
     */
    public static final int ASIDE = 3;
    /**
     * 作者(小能手)推荐
     */
    public static final int RECOMMEND = 4;
}
