/*
 * Builds the Volley requests this app sends to its API server and passes each one to
 * MainApplication.addTaggedRequest with the caller's tag. Fetches that only read data put their
 * arguments into a string-resource URL template and go through createRequest, which uses a Request
 * with no parameter string. Calls that submit data collect name/value pairs instead, and
 * createBaseRequest (base URL plus path resource) or createFormRequest (full URL resource) UTF-8
 * URL-encodes them into the request's parameter string. Caching is switched off for every request
 * built here, and parseHttpResponse turns a returned JSON string back into an HttpResponse.
 */
package com.tortemex.pandastory.util;

import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tortemex.pandastory.MainApplication;
import com.tortemex.pandastory.R;
import com.tortemex.pandastory.model.User;
import com.tortemex.pandastory.model.http.HttpResponse;
import com.tortemex.pandastory.model.http.Request;
import com.tortemex.pandastory.network.HashUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

/**
 * @procedure 向API服务器发出请求的静态工厂<p>
 * 集中管理所有向API服务器发出的请求Url及参数<p>
 */
public class ApiRequests {

    private static final int ZERO = 0;

    /**
     * 按参数名排序的参数对象的比较器
     */
    private static final Comparator<BasicNameValuePair> nameComparator = new Comparator<BasicNameValuePair>() {
        @Override
        public int compare(BasicNameValuePair lhs, BasicNameValuePair rhs) {
            // String.compareTo is case-sensitive, so any name starting with an uppercase letter
            // sorts before every name starting with a lowercase one; for example "Zeta" comes
            // before "appid".
            return lhs.getName().compareTo(rhs.getName());
        }
    };

    /**
     * 向API服务器发出绑定用户的手机号的请求
     */
    public static Request bindPhone(final Response.Listener<String> requestListener, final Response.ErrorListener errorListener,
                                    String phoneNumber, String code, String cacheTag) {
        List<BasicNameValuePair> pairs = new ArrayList<>();
        User user = UserSession.getUser();
        // guid is sent only when a session user exists; without one the request carries just
        // mobile, auth and timestamp.
        if (user != null) {
            pairs.add(new BasicNameValuePair("guid", user.getIfengGuid()));
        }
        pairs.add(new BasicNameValuePair("mobile", phoneNumber));
        pairs.add(new BasicNameValuePair("auth", code));
        // Integer division gives whole seconds, for example 12345678 ms becomes 12345;
        // requestVerifyCode sends milliseconds instead.
        long timestamp = System.currentTimeMillis() / 1000L;
        pairs.add(new BasicNameValuePair("timestamp", String.valueOf(timestamp)));
        return createBaseRequest(R.string.bind_phone_url, pairs, requestListener, errorListener, cacheTag);
    }

    /**
     * Uses the URL-only Request constructor, so every argument must already be in the URL. The
     * request is registered through addTaggedRequest before it is returned, and every caller in
     * this class passes shouldCache as false.
     */
    private static Request createRequest(String url, boolean shouldCache, Response.Listener<String> requestListener,
                                         Response.ErrorListener errorListener, String cacheTag) {
        Request request = new Request(url, requestListener, errorListener);
        request.setShouldCache(shouldCache);
        MainApplication.getInstance().addTaggedRequest(request, cacheTag);
        return request;
    }

    /**
     * 向API服务器发出获取协议内容的请求
     */
    public static Request getAgreementContent(Response.Listener<String> requestListener, Response.ErrorListener errorListener, String cacheTag, String type) {
        // Resources.getString formats the template with type as its argument, the same way
        // String.format does.
        String url = MainApplication.getInstance().getString(R.string.getAgreementContent, type);
        return createRequest(url, false, requestListener, errorListener, cacheTag);
    }

    /**
     * 获取首页banner数据
     */
    public static Request getBanner(Response.Listener<String> requestListener, Response.ErrorListener responseListener, String cacheTag) {
        String url = MainApplication.getInstance().getString(R.string.getBannerUrl);
        return createRequest(url, false, requestListener, responseListener, cacheTag);
    }

    /**
     * 获取收藏的时间条列表
     */
    public static Request getCollectList(String uid, int pageIndex, Response.Listener<String> requestListener,
                                         Response.ErrorListener responseListener, String cacheTag) {
        // uid, pageIndex and the current time in milliseconds fill the template's first, second
        // and third format arguments.
        String url = MainApplication.getInstance().getString(R.string.getCollectList, uid, pageIndex, System.currentTimeMillis());
        return createRequest(url, false, requestListener, responseListener, cacheTag);
    }

    /**
     * 获取某条时间条的可收藏状态
     */
    public static Request getCollectStoryStatus(String uId, String storyId, Response.Listener<String> requestListener,
                                                Response.ErrorListener responseListener, String cacheTag) {
        // Unlike the other getters, this one sends uId and storyId as encoded form parameters to
        // the full resource URL instead of putting them in the URL.
        String url = MainApplication.getInstance().getString(R.string.getCollectStoryStatus);
        List<BasicNameValuePair> pairs = new ArrayList<>();
        pairs.add(new BasicNameValuePair("uId", uId));
        pairs.add(new BasicNameValuePair("storyId", storyId));
        return createFormRequest(url, pairs, requestListener, responseListener, cacheTag);
    }

    /**
     * 获取首页音频卡片
     */
    public static Request getIndexAudioCard(Response.Listener<String> listener, Response.ErrorListener responseListener, String cacheTag) {
        String url = MainApplication.getInstance().getString(R.string.getIndexAudioCard);
        return createRequest(url, false, listener, responseListener, cacheTag);
    }

    /**
     * 获取通知列表
     */
    public static Request getMsgList(Response.Listener<String> listener, Response.ErrorListener responseListener, String cacheTag, String lastId) {
        // getUid is called directly on UserSession.getUser(), so a user must be in the session
        // before this method runs.
        String url = MainApplication.getInstance().getString(R.string.getMsgList, UserSession.getUser().getUid(), lastId);
        return createRequest(url, false, listener, responseListener, cacheTag);
    }

    /**
     * 获取节目中的故事列表(播放清单)
     */
    public static Request getPlayList(int programId, int type, int seq, Response.Listener<String> requestListener,
                                      Response.ErrorListener responseListener, String cacheTag) {
        // A negative type means the default count of 10; any other value, zero included, is used
        // as the count as given. For example, -1 gives 10 and 5 gives 5.
        int num = type < 0 ? 10 : type;
        String url = MainApplication.getInstance().getString(R.string.getPlayList, programId, num, seq);
        return createRequest(url, false, requestListener, responseListener, cacheTag);
    }

    /**
     * 获取节目的封面和简介等信息
     */
    public static Request getPlayerCover(Response.Listener<String> requestListener, Response.ErrorListener responseListener, String cacheTag) {
        String url = MainApplication.getInstance().getString(R.string.getPlayerCover, String.valueOf(System.currentTimeMillis()));
        return createRequest(url, false, requestListener, responseListener, cacheTag);
    }

    /**
     * 获取音频节目列表
     */
    public static Request getProgramPlayList(String brand, int page, Response.Listener<String> requestListener,
                                             Response.ErrorListener responseListener, String cacheTag) {
        String url = MainApplication.getInstance().getString(R.string.getProgramPlayList, brand, page);
        return createRequest(url, false, requestListener, responseListener, cacheTag);
    }

    /**
     * 请求推荐的故事数据
     */
    public static Request getRecommendStoryData(String storyId, Response.Listener<String> listener,
                                                Response.ErrorListener errorListener, String cacheTag) {
        String url = MainApplication.getInstance().getString(R.string.getRecommendStoryData, storyId, System.currentTimeMillis());
        return createRequest(url, false, listener, errorListener, cacheTag);
    }

    /**
     * 获取发行版本号
     */
    public static Request getReleaseVersionCode(Response.Listener<String> responseListener, Response.ErrorListener errorListener, String cacheTag) {
        String url = MainApplication.getInstance().getString(R.string.getReleaseVersionCode);
        return createRequest(url, false, responseListener, errorListener, cacheTag);
    }

    /**
     * 获取故事数据
     */
    public static Request getStoryData(String storyId, Response.Listener<String> requestListener, Response.ErrorListener responseListener, String cacheTag) {
        String url = MainApplication.getInstance().getString(R.string.getStoryData, storyId, System.currentTimeMillis());
        return createRequest(url, false, requestListener, responseListener, cacheTag);
    }

    /**
     * 获取时间条列表
     */
    public static Request getStoryList(int categoryId, Response.Listener<String> responseListener, Response.ErrorListener responseListener2, String cacheTag) {
        // responseListener2 is passed in the error-listener position of createRequest.
        String url = MainApplication.getInstance().getString(R.string.getStoryList, categoryId, String.valueOf(System.currentTimeMillis()));
        return createRequest(url, false, responseListener, responseListener2, cacheTag);
    }

    /**
     * 向API服务器发出请求发送验证码的请求
     */
    public static Request requestVerifyCode(Response.Listener<String> requestListener, Response.ErrorListener errorListener, String phoneNumber, int captchaType, String cancelTag) {
        // deviceType and comefrom are fixed values and appid comes from a string resource; all of
        // them go into the signature below.
        List<BasicNameValuePair> pairs = new ArrayList<>();
        pairs.add(new BasicNameValuePair("mobile", phoneNumber));
        pairs.add(new BasicNameValuePair("type", String.valueOf(captchaType)));
        pairs.add(new BasicNameValuePair("deviceType", "1"));
        pairs.add(new BasicNameValuePair("comefrom", "2"));
        pairs.add(new BasicNameValuePair("appid", MainApplication.getInstance().getString(R.string.app_id)));
        // The millisecond timestamp is part of the signed string, so the sign changes from one
        // call to the next.
        pairs.add(new BasicNameValuePair("timestamp", String.valueOf(System.currentTimeMillis())));
        // The signature input is each sorted pair as "name=value&" with raw, unencoded values,
        // followed by app_secret. For example:
        // "appid=A&comefrom=2&deviceType=1&mobile=M&timestamp=T&type=C&" + secret.
        Collections.sort(pairs, nameComparator);
        int count = pairs.size();
        String tempStr = "";
        for (int i = 0; i < count; i++) {
            BasicNameValuePair pair = pairs.get(i);
            tempStr += pair.getName() + "=" + pair.getValue() + "&";
        }
        tempStr += MainApplication.getInstance().getString(R.string.app_secret);
        // Upper-casing with Locale.US keeps the result independent of the device locale's case
        // rules.
        String sign = HashUtils.hash(tempStr).toUpperCase(Locale.US);
        // sign is added after the sort and the hash, so it is not part of its own input and comes
        // last in the encoded parameters.
        pairs.add(new BasicNameValuePair("sign", sign));
        return createBaseRequest(R.string.login_get_verify_code_url, pairs, requestListener, errorListener, cancelTag);
    }

    /**
     * 向API服务器发出登录请求
     */
    public static Request login(Response.Listener<String> requestListener, Response.ErrorListener errorListener, User user, String cacheTag) {
        List<BasicNameValuePair> pairs = new ArrayList<>();
        // deviceName and deviceToken both carry AppUtils.getDeviceId(). username falls back to the
        // nickname when ifengname is null or empty.
        pairs.add(new BasicNameValuePair("deviceName", AppUtils.getDeviceId()));
        pairs.add(new BasicNameValuePair("platForm", "android"));
        pairs.add(new BasicNameValuePair("username", TextUtils.isEmpty(user.getIfengname()) ? user.getNickName() : user.getIfengname()));
        pairs.add(new BasicNameValuePair("type", user.getType()));
        pairs.add(new BasicNameValuePair("guid", user.getIfengGuid()));
        pairs.add(new BasicNameValuePair("userinfo", user.getRes()));
        pairs.add(new BasicNameValuePair("deviceToken", AppUtils.getDeviceId()));
        pairs.add(new BasicNameValuePair("comefrom", "xm"));

        // "ifeng".equals is null-safe, so a null fmtype takes the else branch. The branch only
        // decides where accessToken, password and sourceUserId come from: the ifeng fields, or the
        // token and uid with an empty password. The eight fields above are the same either way.
        if ("ifeng".equals(user.getFmtype())) {
            pairs.add(new BasicNameValuePair("accessToken", user.getIfengsid()));
            pairs.add(new BasicNameValuePair("password", user.getPassword()));
            pairs.add(new BasicNameValuePair("sourceUserId", user.getIfengGuid()));
        } else {
            pairs.add(new BasicNameValuePair("accessToken", user.getToken()));
            pairs.add(new BasicNameValuePair("sourceUserId", String.valueOf(user.getUid())));
            pairs.add(new BasicNameValuePair("password", ""));
        }

        return createBaseRequest(R.string.login, pairs, requestListener, errorListener, cacheTag);
    }


    /**
     * 解析服务器返回的Json字符串
     */
    public static HttpResponse parseHttpResponse(String source) {
        HttpResponse response = null;
        // A null or empty source returns null without parsing, so callers must check the result
        // before using it.
        if (!TextUtils.isEmpty(source)) {
            response = JsonUtils.fromJson(source, HttpResponse.class);
        }
        return response;
    }

    private static Request createBaseRequest(int pathResId, List<BasicNameValuePair> pairs,
                                             Response.Listener<String> responseListener, Response.ErrorListener errorListener, String tag) {
        String params = URLEncodedUtils.format(pairs, "UTF-8");
        // The two resource strings are joined with nothing between them, so one of them has to
        // supply the separating slash.
        String url = MainApplication.getInstance().getString(R.string.d_base_url) + MainApplication.getInstance().getString(pathResId);
        Request request = new Request(url, params, responseListener, errorListener);
        request.setShouldCache(false);
        MainApplication.getInstance().addTaggedRequest(request, tag);
        return request;
    }

    private static Request createFormRequest(String url, List<BasicNameValuePair> pairs,
                                             Response.Listener<String> responseListener, Response.ErrorListener errorListener, String tag) {
        // Works like createBaseRequest, except that url is used as given instead of being built
        // from d_base_url.
        String params = URLEncodedUtils.format(pairs, "UTF-8");
        Request request = new Request(url, params, responseListener, errorListener);
        request.setShouldCache(false);
        MainApplication.getInstance().addTaggedRequest(request, tag);
        return request;
    }

    public static Request postCollect(String uid, String storyId, int checked, Response.Listener<String> listener,
                                      Response.ErrorListener responseListener, String cacheTag) {
        String url = MainApplication.getInstance().getString(R.string.postCollect);
        List<BasicNameValuePair> pairs = new ArrayList<>();
        pairs.add(new BasicNameValuePair("uId", uid));
        pairs.add(new BasicNameValuePair("storyId", storyId));
        // checked is sent under the name type as its decimal text, for example 1 becomes "1".
        pairs.add(new BasicNameValuePair("type", String.valueOf(checked)));
        return createFormRequest(url, pairs, listener, responseListener, cacheTag);
    }

    /**
     * 提交点击事件数据
     */
    public static Request postEventClick(String grid, String t) {
        String url = MainApplication.getInstance().getString(R.string.postEventClickData, grid, t);
        // The request registers under the empty tag. Its response is only logged, and its error
        // listener does nothing, so failures pass silently.
        return createRequest(url, false, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Appending "" turns a null response into the text "null" before it is logged.
                Logger.newLogger("postEventClickData").error(response + "");
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }, "");
    }

    public static boolean isZero(int days) {
        // True only when days equals 0.
        return  days ==ZERO;
    }
}
