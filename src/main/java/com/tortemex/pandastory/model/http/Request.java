package com.tortemex.pandastory.model.http;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.nio.charset.StandardCharsets;

/**
 * Volley string request of ApiRequests: a GET for a complete URL, or a POST whose body is the
 * given form-encoded parameters.
 */
public class Request extends StringRequest {
    private final String params;

    public Request(String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Method.GET, url, listener, errorListener);
        this.params = null;
    }

    public Request(String url, String params, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Method.POST, url, listener, errorListener);
        this.params = params;
    }

    @Override
    public String getBodyContentType() {
        return "application/x-www-form-urlencoded; charset=UTF-8";
    }

    @Override
    public byte[] getBody() {
        return params == null ? null : params.getBytes(StandardCharsets.UTF_8);
    }
}
