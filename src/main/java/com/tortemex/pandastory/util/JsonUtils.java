/*
 * Wraps Gson to turn JSON text into a list or a single object and back, creating a new Gson on
 * each call; parse failures are logged and swallowed rather than thrown.
 */
package com.tortemex.pandastory.util;

import android.util.Log;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * gson 封装的 json 处理工具类
 */
public class JsonUtils {

    /**
     * The caller passes the full list type, such as a TypeToken type for an ArrayList of a bean.
     * If parsing throws, the empty list created beforehand is returned.
     */
    public static <E> ArrayList<E> fromJsonList(String content, Type spectype) {
        com.google.gson.Gson gson = new com.google.gson.Gson();
        ArrayList<E> list = new ArrayList<>();
        try {
            list = gson.fromJson(content, spectype);
        } catch (Exception e) {
            Log.d("JsonUtils", "e=" + e.getMessage());
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Returns null when parsing throws.
     */
    public static <T> T fromJson(String content, Class<T> clazz) {
        com.google.gson.Gson gson = new com.google.gson.Gson();
        T  dataBean = null;
        try {
            dataBean = gson.fromJson(content, clazz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dataBean;
    }

    public static String toJson(Object target) {
        return new com.google.gson.Gson()
                .toJson(target);
    }

}
