/*
 * Wraps the favourites requests of ApiRequests in one process-wide object. Each method sends a
 * request and turns the JSON answer or network error into a single boolean or list on the current
 * callback. State, collect and cancel requests share one tag and list requests use another, so
 * clearRequests can drop the first group while a list load keeps running. The callback is a single
 * field, so each answer goes to whichever callback is set when it arrives, not necessarily the one
 * set when it was sent.
 */
package com.tortemex.pandastory.util;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.tortemex.pandastory.MainApplication;
import com.tortemex.pandastory.model.Story;
import com.tortemex.pandastory.model.http.HttpResponse;

import java.util.ArrayList;

/**
 * A user's favourite stories on the server: the state of one story, collect, cancel, and the
 * paged collection list. Results go to the one callback set last.
 */
public class CollectStoryManager {
    /**
     * Tag shared by the state, collect and cancel requests, which is what clearRequests cancels
     * by.
     */
    private static final String TAG = "CollectStoryManager";
    /**
     * A separate tag keeps list loads out of clearRequests.
     */
    private static final String LIST_TAG = "CollectStoryManager.list";
    private static CollectStoryManager instance;
    /**
     * When null, answers are dropped, since every listener checks it before calling.
     */
    private CollectCallback callback;

    public interface CollectCallback {
        void onCollected(boolean success);

        void onUncollected(boolean success);

        void onCheckResult(boolean isCollected);

        /** list is null when the page could not be loaded. */
        void onListLoaded(ArrayList<Story> list, int page);
    }

    /**
     * synchronized, so two threads calling this first at the same moment still get the same
     * object.
     */
    public static synchronized CollectStoryManager getInstance() {
        if (instance == null) {
            instance = new CollectStoryManager();
        }
        return instance;
    }

    public void setCollectCallback(CollectCallback callback) {
        this.callback = callback;
    }

    /**
     * Reports false both when the story is not collected and when the request or parsing fails, so
     * the caller cannot tell the two apart.
     */
    public void checkIsCollected(String uid, String storyId) {
        ApiRequests.getCollectStoryStatus(uid, storyId, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (callback != null) {
                    callback.onCheckResult(isCollect(response));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (callback != null) {
                    callback.onCheckResult(false);
                }
            }
        }, TAG);
    }

    /**
     * The 1 passed to postCollect asks to collect; success is judged by the answer's isCollect
     * being 1, not by its code alone.
     */
    public void collectStory(String uid, String storyId) {
        ApiRequests.postCollect(uid, storyId, 1, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (callback != null) {
                    callback.onCollected(isCollect(response));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (callback != null) {
                    callback.onCollected(false);
                }
            }
        }, TAG);
    }

    public void cancelCollect(String uid, String storyId) {
        ApiRequests.postCollect(uid, storyId, 0, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                HttpResponse httpResponse = ApiRequests.parseHttpResponse(response);
                if (callback != null) {
                    // Success needs code 0 and an isCollect other than 1. An answer with code 0
                    // but no readable isCollect also counts as success, because isCollect then
                    // returns false.
                    callback.onUncollected(httpResponse != null && httpResponse.getCode() == 0 && !isCollect(response));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (callback != null) {
                    callback.onUncollected(false);
                }
            }
        }, TAG);
    }

    /**
     * page is final so both listeners can hand it back, letting the caller match each answer to
     * the page it asked for.
     */
    public void loadCollectList(String uid, final int page) {
        ApiRequests.getCollectList(uid, page, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                ArrayList<Story> list = null;
                HttpResponse httpResponse = ApiRequests.parseHttpResponse(response);
                if (httpResponse != null && httpResponse.getCode() == 0) {
                    try {
                        // Expects data to be an object holding an array named "list". Any other
                        // shape throws and is reported as a null list, just like a network
                        // failure.
                        JsonObject data = httpResponse.getData().getAsJsonObject();
                        list = JsonUtils.fromJsonList(data.get("list").getAsJsonArray().toString(),
                                new TypeToken<ArrayList<Story>>() {
                                }.getType());
                    } catch (Exception e) {
                        // list stays null
                    }
                }
                if (callback != null) {
                    callback.onListLoaded(list, page);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (callback != null) {
                    callback.onListLoaded(null, page);
                }
            }
        }, LIST_TAG);
    }

    /** Cancels the pending state, collect and cancel requests. */
    public void clearRequests() {
        MainApplication.getInstance().cancelRequests(TAG);
    }

    /** True when the answer is a success whose isCollect is 1. */
    private static boolean isCollect(String response) {
        HttpResponse httpResponse = ApiRequests.parseHttpResponse(response);
        if (httpResponse == null || httpResponse.getCode() != 0) {
            return false;
        }
        try {
            return httpResponse.getData().getAsJsonObject().get("isCollect").getAsInt() == 1;
        } catch (Exception e) {
            return false;
        }
    }
}
