/*
 * Fetches a play list over HTTP through ApiRequests and turns the response into a PlayList for
 * callers. Both fetch paths share parsePlayList, which reports one outcome per response. That
 * outcome is onSuccess with a non-empty list, or onFailure for an empty body, a non-zero result
 * code, malformed data or an empty list. Network errors also go to onFailure. loadAndPlay hands a
 * fetched list to the player service, either starting playback through PlayController or only
 * installing the list.
 */
package com.tortemex.pandastory.mediaplayer;

import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.JsonArray;
import com.google.gson.reflect.TypeToken;
import com.tortemex.pandastory.model.Audio;
import com.tortemex.pandastory.model.DemandAudio;
import com.tortemex.pandastory.model.http.HttpResponse;
import com.tortemex.pandastory.util.JsonUtils;
import com.tortemex.pandastory.util.ApiRequests;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class PlayListController {
    private static final String TAG = "PlayListController";

    public interface PlayListCallback {
        void onSuccess(PlayList playList);
        void onFailure();
    }

    /**
     * Eager singleton, reachable only through getInstance because the constructor is private; it
     * holds no other state.
     */
    private static PlayListController instance = new PlayListController();

    private PlayListController() {
    }

    public static PlayListController getInstance() {
        return instance;
    }

    /**
     * Wraps the caller's callback so that a null one is tolerated, while the results come straight
     * from fetchPlayList.
     */
    public void requestPlayList(int columnId, final PlayListCallback callback) {
        this.fetchPlayList(columnId, new PlayListCallback() {
            @Override
            public void onFailure() {
                if (callback != null) {
                    callback.onFailure();
                }
            }

            @Override
            public void onSuccess(PlayList playList) {
                if (callback != null) {
                    callback.onSuccess(playList);
                }
            }
        });
    }

    private void fetchPlayList(int playListId, final PlayListCallback callback) {
        // Current Unix time in seconds, narrowed to int through a string round trip before it goes
        // into the request.
        long currentTS = System.currentTimeMillis() / 1000;
        ApiRequests.getPlayList(playListId, -1, Integer.valueOf(String.valueOf(currentTS)), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                parsePlayList(response, callback);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (callback != null) {
                    callback.onFailure();
                }
            }
        }, TAG);
    }

    private void parsePlayList(String response, PlayListCallback callback) {
        // An empty body ends here and is reported through onFailure.
        if (TextUtils.isEmpty(response)) {
            if (callback != null) {
                callback.onFailure();
            }
            return;
        }
        HttpResponse httpResponse = ApiRequests.parseHttpResponse(response);
        // Success needs a parsed response whose code passes ApiRequests.isZero, and anything else
        // falls through to onFailure at the end.
        if (httpResponse != null && ApiRequests.isZero(httpResponse.getCode())) {
            PlayList playList = null;
            try {
                // Expects data to be an object holding a "list" array. A missing or differently
                // typed field throws, the exception is caught below, and playList stays null.
                JsonArray list = httpResponse.getData().getAsJsonObject().getAsJsonArray("list");

                Type demandAudio = new TypeToken<ArrayList<DemandAudio>>() {
                }.getType();

                ArrayList<DemandAudio> audios = JsonUtils.fromJsonList(list.toString(), demandAudio);
                if (audios != null && audios.size() > 0) {
                    // addAll compiles because DemandAudio is an Audio, and the copy gives the
                    // ArrayList<Audio> that the PlayList is built from here.
                    ArrayList<Audio> articles = new ArrayList<Audio>();
                    articles.addAll(audios);
                    playList = new PlayList(articles, 0,false );
                }
            } catch (Exception e) {
                //handled in failure;
            }
            if (playList != null) {
                if (callback != null) {
                    // Called outside the try so an exception from onSuccess is not reported
                    // through onFailure.
                    callback.onSuccess(playList);
                }
                return;
            }
        }

        if (callback != null) {
            callback.onFailure();
        }
    }

    /**
     * A failure does nothing here. With autoPlay, the list goes through
     * PlayController.togglePlayList, which binds afresh and does not use playService. Otherwise
     * the list replaces the one in the service's current player, or a new MediaPlayerBackend
     * wrapping it is set on the service, and neither of these two branches starts playback in this
     * code.
     */
    public void loadAndPlay(final AudioPlayService playService, int playListId, final boolean autoPlay) {
        this.fetchPlayList(playListId, new PlayListCallback() {
            @Override
            public void onFailure() {
            }

            @Override
            public void onSuccess(PlayList playList) {
                if (autoPlay) {
                    PlayController.togglePlayList(playList);
                } else {
                    if (playService == null) {
                        return;
                    }
                    PlaybackController mediaPlayerBackend = playService.getPlayer();
                    if (mediaPlayerBackend != null) {
                        mediaPlayerBackend.replacePlayList(playList);
                    } else {
                        MediaPlayerBackend newBackend = new MediaPlayerBackend(playList);
                        playService.setPlayer(newBackend);
                    }
                }
            }
        });
    }

    /**
     * Uses the same parsing and failure handling as fetchPlayList, but the request is keyed by
     * program id and the caller supplies the timestamp.
     */
    public void fetchRelatedPlayList(String programId,int currentTS, final PlayListCallback callback) {
        ApiRequests.getProgramPlayList(programId, currentTS, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                parsePlayList(response, callback);
            }
        }, new Response.ErrorListener() {

            // Network errors are reported through onFailure, as in fetchPlayList.
            @Override
            public void onErrorResponse(VolleyError error) {
                if (callback != null) {
                    callback.onFailure();
                }
            }
        }, TAG);
    }
}
