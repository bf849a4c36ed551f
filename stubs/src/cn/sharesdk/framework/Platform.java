// Stand-in for the outside ShareSDK (cn.sharesdk, MobTech): only the members this app calls.
// No client app is reached: share() logs what it would send (tag "ShareSDK") and reports success,
// authorize() signs in a fixed local test account; both answer through the registered listener on
// the main thread.
package cn.sharesdk.framework;

import android.app.Application;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashMap;

public abstract class Platform {
    public static final int SHARE_WEBPAGE = 4;
    public static final int ACTION_AUTHORIZING = 1;
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    /**
     * Accounts live only in this static map, so they are lost when the process ends, whereas the
     * real SDK keeps each platform's account data on the device across runs.
     */
    private static final HashMap<String, PlatformDb> DBS = new HashMap<>();
    private PlatformActionListener listener;

    public abstract String getName();

    public PlatformDb getDb() {
        synchronized (DBS) {
            PlatformDb db = DBS.get(getName());
            if (db == null) {
                db = new PlatformDb();
                DBS.put(getName(), db);
            }
            return db;
        }
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public boolean isAuthValid() {
        return getDb().isValid();
    }

    /**
     * The removeCookie flag is ignored here: only this in-memory account data is cleared, whereas
     * the real SDK can also clear the platform's web login cookies.
     */
    public void removeAccount(boolean removeCookie) {
        getDb().clear();
    }

    /** Signs in the local test account (ids are the platform's, e.g. "Wechat-openid-1001"). */
    public void authorize() {
        PlatformDb db = getDb();
        String n = getName();
        db.put("userID", n + "-openid-1001");
        db.put("unionid", n + "-unionid-1001");
        db.put("token", n + "-token-1001");
        db.put("nickname", n + " user");
        db.put("gender", "m");
        db.put("icon", appString("share_url_image"));
        db.setExpiresIn(7200);
        HashMap<String, Object> res = new HashMap<>();
        res.put("openid", db.getUserId());
        res.put("unionid", db.get("unionid"));
        res.put("nickname", db.getUserName());
        res.put("headimgurl", db.getUserIcon());
        complete(ACTION_USER_INFOR, res);
    }

    /**
     * The share type and friend setting are never read, so nothing here picks a kind of share from
     * them as the real SDK does.
     */
    public void share(ShareParams params) {
        Log.i("ShareSDK", getName() + " title=" + params.title + " text=" + params.text
                + " url=" + (params.url != null ? params.url : params.titleUrl) + " image="
                + (params.imageUrl != null ? params.imageUrl : params.imageData != null ? "bitmap" : null));
        complete(ACTION_SHARE, new HashMap<String, Object>());
    }

    private void complete(final int action, final HashMap<String, Object> res) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onComplete(Platform.this, action, res);
                }
            }
        });
    }

    /** A URL setting of the app (res/values/urls.xml), or null when none is found. */
    private static String appString(String name) {
        try {
            Application app = (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            int id = app.getResources().getIdentifier(name, "string", app.getPackageName());
            return id == 0 ? null : app.getString(id);
        } catch (Exception e) {
            return null;
        }
    }

    public static class ShareParams {
        String title, text, titleUrl, url, imageUrl;
        Bitmap imageData;
        int shareType;
        boolean friend;

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setImageData(Bitmap imageData) {
            this.imageData = imageData;
        }

        public void setFriend(boolean friend) {
            this.friend = friend;
        }
    }
}
