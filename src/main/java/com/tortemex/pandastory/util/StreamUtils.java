/*
 * Reads a text stream or an asset file into a single String.
 */
package com.tortemex.pandastory.util;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * 流对象读取类
 */
public class StreamUtils {
    public static String readStream(InputStream inputStream) {
        StringBuilder builder = new StringBuilder();
        try {
            // Uses the platform default charset. readLine drops line terminators, so lines are
            // joined with nothing between them: "a\nb" becomes "ab".
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
            String line;
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
        } catch (IOException ignored) {

        } finally {
            // The stream is closed whether or not reading succeeded, and an IOException while
            // reading returns the text gathered so far.
            try {
                inputStream.close();
            } catch (IOException ignored) {
            }
        }

        return builder.toString();
    }

    public static String readAsset(Context context, String name) {
        try {
            AssetManager manager = context.getAssets();
            InputStream inputStream = manager.open(name);
            return readStream(inputStream);
        } catch (Exception e) {
            return "";
        }
    }
}
