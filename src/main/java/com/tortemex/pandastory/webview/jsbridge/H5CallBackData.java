/*
 * Gson target for a page callback message: an action string and its JSON object payload.
 */
package com.tortemex.pandastory.webview.jsbridge;

import com.google.gson.JsonObject;

import java.io.Serializable;

public class H5CallBackData implements Serializable {
    /**
     * action
     */
    public String action;

    /**
     * object
     */
    public JsonObject obj;
}
