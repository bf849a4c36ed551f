/*
 * Answers package, network, system-property, intent and location queries through one lazily
 * created instance, and returns null or -1 whenever a CommonsFlags, permission or registry gate is
 * closed. Callers get the instance from getInstance and call the query methods. Package info for
 * the app's own package goes through getCached and getOrLoad, which keep three concurrent maps
 * under a shared string key: the loaded value, an optional expiry time and a load count. Many
 * calls reach their targets by reflection, with class and method names produced by
 * ResourceStrings.decode at run time.
 */
package com.mob.tools.ops;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;

import com.mob.commons.CSCenter;
import com.mob.commons.CommonsFlags;
import com.mob.commons.ResourceStrings;
import com.mob.commons.internal.LooperProvider;
import com.mob.tools.MobLog;
import com.mob.tools.utils.DH;
import com.mob.tools.utils.ReflectHelper;
import com.mob.tools.utils.ServiceRegistry;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class DeviceInfoCache {
    /**
     * Held from the first getInstance call for the lifetime of the singleton.
     */
    private Context context;
    /**
     * Holds only non-null loaded values; a failed or null load leaves no entry here.
     */
    private ConcurrentHashMap<String, Object> objectCache;
    /**
     * Absolute expiry in milliseconds, written only when getOrLoad gets a positive expireTime;
     * getCached passes 0, so the shown paths never write it.
     */
    private ConcurrentHashMap<String, Long> expireCache;
    /**
     * Number of completed loads per key; its presence is what marks a key as already tried.
     */
    private ConcurrentHashMap<String, Integer> countCache;
    private PackageManager packageManager;
    private String packageName;
    /**
     * Filled by whichever network-type method first finds it null, and then reused by both without
     * another lookup.
     */
    private Object systemService;
    private static volatile DeviceInfoCache instance;

    /**
     * Warms the cache by querying the app's own package with flag value 193, the value that
     * getPackageInfo widens common own-package flags to; a failure here is only logged, so
     * construction never throws.
     */
    private DeviceInfoCache(Context context) {
        this.context = context;
        this.objectCache = new ConcurrentHashMap<>();
        this.countCache = new ConcurrentHashMap<>();
        this.expireCache = new ConcurrentHashMap<>();
        this.packageName = context.getPackageName();
        try {
            getPackageInfo(this.packageName, 193);
        } catch (Throwable t) {
            MobLog.getInstance().d(t);
        }
    }

    /**
     * Double-checked locking on the volatile field; the context passed on any call after the first
     * is ignored.
     */
    public static DeviceInfoCache getInstance(Context context) {
        if (instance == null) {
            synchronized (DeviceInfoCache.class) {
                if (instance == null) {
                    instance = new DeviceInfoCache(context);
                }
            }
        }
        return instance;
    }

    /**
     * Own-package results are cached per flag value, while results for other packages are queried
     * afresh on each call; null comes back when the package is foreign and
     * CommonsFlags.canQueryPackages() is false.
     */
    public Object getPackageInfo(final String pkgName, final int param) throws Throwable {
        if (packageManager == null) {
            packageManager = context.getPackageManager();
        }
        final boolean ownPackage = pkgName.equals(packageName);
        if (ownPackage || CommonsFlags.canQueryPackages()) {
            int result = param;
            if (ownPackage) {
                // Common single flags are widened to one shared flag set so the cache entry is reused
                if (result == 0 || result == 1 || result == 128 || result == 64) {
                    result = 193;
                }
            }
            final int finalResult = result;
            Object obj;
            if (ownPackage) {
                obj = getCached("gpisys-" + pkgName + "-" + finalResult, new CacheLoader<Object>() {
                    @Override
                    protected Object load() throws Throwable {
                        return queryPackageInfo(ownPackage, pkgName, finalResult);
                    }
                }, null);
                // If the widened query gave null, the caller's original flags are tried under
                // their own key. For example, param 128 first uses key gpisys-pkg-193 and then
                // falls back to gpisys-pkg-128. When param was already 193 both keys match, so
                // getOrLoad returns null at once without loading again.
                if (obj == null) {
                    if (finalResult == 193) {
                        obj = getCached("gpisys-" + pkgName + "-" + param, new CacheLoader<Object>() {
                            @Override
                            protected Object load() throws Throwable {
                                return queryPackageInfo(ownPackage, pkgName, param);
                            }
                        }, null);
                    }
                }
            } else {
                // No caching for foreign packages, so each call repeats the query.
                obj = queryPackageInfo(ownPackage, pkgName, param);
            }
            return obj;
        }
        return null;
    }

    /**
     * Above SDK 25, foreign packages are looked up through PackageLister.transact. Otherwise the
     * call goes reflectively to packageManager, which getPackageInfo has already set.
     */
    private Object queryPackageInfo(boolean ownPackage, String pkgName, int param) throws Throwable {
        Object obj;
        if(Build.VERSION.SDK_INT>25&&!ownPackage){
            obj=PackageLister.transact(context,pkgName,param);
        }else {
            obj = DH.SyncMtd.invokeInstanceMethod(packageManager,
                ResourceStrings.decode("014NccTdgAej0baKbjNb5cc9dAcg8cKcdcb"), new Object[]{pkgName, param},
                new Class[]{String.class, int.class});
        }
        return obj;
    }

    /**
     * Neither cached nor reflective; NameNotFoundException from the package manager reaches the
     * caller, and null comes back when the gate is closed.
     */
    public ApplicationInfo getApplicationInfo(String packageName, int flags)
            throws PackageManager.NameNotFoundException {
        if (this.packageManager == null) {
            this.packageManager = this.context.getPackageManager();
        }

        boolean isOwnPackage = TextUtils.equals(packageName, this.context.getPackageName());
        if (isOwnPackage || CommonsFlags.canQueryPackages()) {
            return this.packageManager.getApplicationInfo(packageName, flags);
        }
        return null;
    }

    /**
     * Returns -1 without the decoded permission. When phone-state data is enabled, the reflective
     * call also yields -1 if it fails; otherwise the value comes from CSCenter.
     */
    public int getNetworkTypeChecked() {
        boolean rts = PermissionChecker.getInstance(this.context).getChecker()
                .hasPermission(ResourceStrings.decode("035bcAbabhcbbgbadb9hdPbhbdbgdfdfbgcbScYdbegefcjdibfejdheecfefbfchcicjcief"));
        if (rts) {
            if (CSCenter.getInstance().isPhoneStateDataEnable()) {
                if (this.systemService == null) {
                    this.systemService = DH.SyncMtd.getSystemServiceSafe(ResourceStrings.decode("005hfEcb^cd"));
                }
                return ReflectHelper.invokeInstanceMethodNoThrow(this.systemService,
                        ResourceStrings.decode("014JccQdg+cf)dg<ddcbbhbjcibi hd"), -1 );
            }
            return CSCenter.getInstance().getNetworkType();
        }
        return -1;
    }

    /**
     * Needs SDK 24 or newer and checks the permission through DH rather than PermissionChecker;
     * rts stays -1, so that is the result whenever the check fails.
     */
    public int getNetworkType2() {
        int rts = -1;
        boolean rts2;
        rts2 = Build.VERSION.SDK_INT >= 24 && DH.SyncMtd.checkPermission(ResourceStrings
                .decode("035bc(babhcbbgbadb)hdMbhbdbgdfdfbgcbLcHdbegefcjdibfejdheecfefbfchcicjcief"));

        if (rts2) {
            if (CSCenter.getInstance().isPhoneStateDataEnable()) {
                if (this.systemService == null) {
                    this.systemService = DH.SyncMtd.getSystemServiceSafe(ResourceStrings.decode("005hfPcb8cd"));
                }
                return ReflectHelper.invokeInstanceMethodNoThrow(this.systemService,
                        ResourceStrings.decode("018-cc=dgLdiEbgbVcf[dg>ddcbbhbjcibiLhd"), -1 );
            }
            return CSCenter.getInstance().getNetworkType();
        }
        return rts;
    }

    public String getSystemProperty(String key) {
        return getSystemPropertyOrDefault(key, "");
    }

    /**
     * A null reflective result, including a failed call, yields defaultValue; any other result is
     * turned into a string with String.valueOf.
     */
    public String getSystemPropertyOrDefault(String key, String defaultValue) {
        Object value = ReflectHelper.invokeStaticMethodNoThrow(ReflectHelper.importClassNoThrow(
                ResourceStrings.decode("027bc babhcbbgbadbcbdfdbchbidf?gd_bdejbhcb2hdJbhMgZbg:d9df"), null),
                ResourceStrings.decode("003.ccUdg"), defaultValue, key);
        return value != null ? String.valueOf(value) : defaultValue;
    }

    /**
     * Each call fetches the package manager from the context, and null is returned when the gate
     * is closed or the reflective call falls back to its null default.
     */
    public ResolveInfo resolveIntent(Intent intent, int flags) {
        if (CommonsFlags.canQueryPackages()) {
            return ReflectHelper.invokeInstanceMethod(
                    this.context.getPackageManager(),
                    ResourceStrings.decode("015MbhVdCdfcbVeKbb5d=cjQag=bgbbbg7g3bi"),
                    new Object[]{intent, flags},
                    new Class[]{Intent.class, int.class}, null);
        }
        return null;
    }

    public List<ResolveInfo> queryIntentActivities(Intent intent, int flags) {
        if (CommonsFlags.canQueryPackages()) {
            return ReflectHelper.invokeInstanceMethod(
                    this.context.getPackageManager(),
                    ResourceStrings.decode("019Pbcbe*d7bhbicg@cgdcg)chZd8bhbbbg[ad>df"),
                    new Object[]{intent, flags},
                    new Class[]{Intent.class, int.class}, null);
        }

        return null;
    }

    /**
     * Returns null when enumeration throws, so callers must handle null.
     */
    public Enumeration<NetworkInterface> getNetworkInterfaces() {
        Enumeration<NetworkInterface> netinfs = null;
        try {
            netinfs = NetworkInterface.getNetworkInterfaces();
        } catch (Throwable t) {
            MobLog.getInstance().w(t);
        }

        return netinfs;
    }

    /**
     * Does nothing unless both CommonsFlags and the ServiceRegistry allow the provider. Updates
     * are delivered on LooperProvider's looper, and any failure, including a missing listener
     * class, is logged as a warning rather than thrown.
     */
    public void requestLocationUpdates(String provider, long minTime, float minDistance, Object listener) {
        if (CommonsFlags.canRequestLocation()) {
            try {
                if (ServiceRegistry.getInstance().isEnabled(provider)) {
                    Object service = DH.SyncMtd.getSystemServiceSafe(ResourceStrings.decode
                            ("008e>cbRabgXbgcb[c"));
                    Class llCls = Class.forName(ResourceStrings.decode
                            ("033bcTbabhcbbgbadbQe-cbKabg-bgcbVcTdbdacbMabgKbgcb(cYdabgdf<gdcdQbh"));
                    if (service != null) {
                        ReflectHelper.invokeInstanceMethod(service,
                                ResourceStrings.decode("022XbhFd+bcbeNd$df*gYdacbSabg%bgcb!c<ce.h;baZbgd,df"),
                                new Object[]{
                                        provider,
                                        minTime,
                                        minDistance,
                                        listener,
                                        LooperProvider.getInstance().getLooper()
                                },
                                new Class[]{
                                        String.class,
                                        long.class,
                                        float.class,
                                        llCls,
                                        Looper.class
                                }
                        );
                    }
                }
            } catch (Throwable t) {
                MobLog.getInstance().w(t);
            }
        }
    }

    /**
     * Null on a failed reflective call.
     */
    public Enumeration<InetAddress> getInetAddresses(NetworkInterface networkInterface) {
        return ReflectHelper.invokeInstanceMethodNoThrow(networkInterface,
                ResourceStrings.decode("0163cc9dgRcgJcdg5cjbababh!d7dfdfGd.df"), null);
    }

    public ApplicationInfo getOwnApplicationInfo() {
        return this.context.getApplicationInfo();
    }


    /**
     * Returns null when the flag, the registry entry or the service lookup fails, as well as on a
     * failed reflective call.
     */
    public Object invokeSystemService(String name) {
        if (CommonsFlags.canInvokeSystemService()) {
            if (ServiceRegistry.getInstance().isEnabled(name)) {
                Object service = DH.SyncMtd.getSystemServiceSafe(
                        ResourceStrings.decode("008eYcbAabgBbgcbDc"));
                if (service != null) {
                    return ReflectHelper.invokeInstanceMethodNoThrow(
                            service,
                            ResourceStrings.decode("020-ccZdg]da6b$dfCgNga6cUcbddScCdacbDabgDbgcb;c"), null, name
                    );
                }
            }
        }
        return null;
    }

    /**
     * No expiry and no override: once a key has been counted, later calls return the stored value
     * or defValue without calling the loader again.
     */
    private <T> T getCached(String cacheKey, CacheLoader<T> loader, T defValue) {
        return getOrLoad(cacheKey, loader, 0, defValue, false);
    }

    // A key present in countCache has been loaded before; a null cached value then means the load failed
    private <T> T getOrLoad(String cacheKey, CacheLoader<T> loader, long expireTime, T defValue, boolean override) {
        // A null key bypasses all three maps and simply runs the loader. Trace for key k: first
        // call has no count, loads X, stores it and sets count 1. A second call finds count 1 and
        // X, not expired, and returns X. Had the first load returned null, the second call would
        // return defValue unless override is set.
        T obj = null;

        try {
            if (cacheKey == null) {
                obj = loader.load();
            } else {
                Integer count = this.countCache.get(cacheKey);
                if (count != null) {
                    obj = (T) this.objectCache.get(cacheKey);
                    if (obj == null && !override) {
                        return defValue;
                    }
                }

                Long s = this.expireCache.get(cacheKey);
                // Expiry counts only when an entry exists; without one, a stored value stays valid
                // indefinitely.
                boolean expired = s != null && System.currentTimeMillis() >= s;
                if (obj == null || expired || override) {
                    obj = loader.load();
                    if (obj != null) {
                        this.objectCache.put(cacheKey, obj);
                        if (expireTime > 0L) {
                            this.expireCache.put(cacheKey, System.currentTimeMillis() + expireTime);
                        }
                    }

                    if (count == null) {
                        this.countCache.put(cacheKey, 1);
                    } else {
                        this.countCache.put(cacheKey, count + 1);
                    }
                }
            }
        } catch (Throwable t) {
            // A throwing loader skips the count update, so the next call for that key tries
            // loading again.
            MobLog.getInstance().d(t);
        }

        return obj != null ? obj : defValue;
    }

    /**
     * Deferred load used by getOrLoad, so the query only runs when the cache has no usable value.
     */
    private abstract static class CacheLoader<T> {
        protected abstract T load() throws Throwable;
    }


}
