package com.tortemex.pandastory.model.http;

import com.google.gson.JsonElement;

/**
 * The server's reply envelope {code, msg, data}, as ApiRequests.parseHttpResponse reads it; code 0 is success.
 */
public class HttpResponse {
    private int code;
    private String msg;
    private JsonElement data;

    public int getCode() {
        return code;
    }

    public JsonElement getData() {
        return data;
    }
}
