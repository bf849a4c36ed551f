// Stand-in for the outside ShareSDK (cn.sharesdk, MobTech): only the members this app calls.
package cn.sharesdk.framework;

import java.util.HashMap;

/** The signed-in account's data a platform keeps after authorize. */
public class PlatformDb {
    private final HashMap<String, String> values = new HashMap<>();
    private long expiresIn;

    void put(String key, String value) {
        values.put(key, value);
    }

    void setExpiresIn(long expiresIn) {
        this.expiresIn = expiresIn;
    }

    public String get(String key) {
        return values.get(key);
    }

    public String getUserId() {
        return values.get("userID");
    }

    public String getUserName() {
        return values.get("nickname");
    }

    public String getUserIcon() {
        return values.get("icon");
    }

    public String getUserGender() {
        return values.get("gender");
    }

    public String getToken() {
        return values.get("token");
    }

    public long getExpiresIn() {
        return expiresIn;
    }

    boolean isValid() {
        return values.get("token") != null;
    }

    void clear() {
        values.clear();
        expiresIn = 0;
    }
}
