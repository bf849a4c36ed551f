/* Stand-in for the MobSDK (com.mob, MobTech) class of this name, which no public registry serves: only the members
 * the project calls (com.mob.tools.ops.DeviceInfoCache), own code. */
package com.mob.tools.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/** MobSDK's device helper; SyncMtd holds its synchronous calls, made on the running application. */
public class DH {
    public static class SyncMtd {
        /** Calls receiver.methodName(args) with the given parameter types; failures reach the caller. */
        public static Object invokeInstanceMethod(Object receiver, String methodName, Object[] args, Class<?>[] types) throws Throwable {
            return receiver.getClass().getMethod(methodName, types).invoke(receiver, args);
        }

        /** The named system service, or null when there is none or no application runs. */
        public static Object getSystemServiceSafe(String name) {
            try {
                return app().getSystemService(name);
            } catch (Throwable t) {
                return null;
            }
        }

        public static boolean checkPermission(String permission) {
            try {
                return app().checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
            } catch (Throwable t) {
                return false;
            }
        }

        private static Context app() throws Exception {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        }
    }
}
