/* Stand-in for the MobSDK (com.mob, MobTech) class of this name, which no public registry serves: only the members
 * the project calls (com.mob.tools.ops.DeviceInfoCache), own code. */
package com.mob.tools;

import android.util.Log;

/** MobSDK's logger: writes to logcat under the tag "MobLog". */
public class MobLog {
    private static final MobLog INSTANCE = new MobLog();

    public static MobLog getInstance() { return INSTANCE; }

    public int d(Throwable t) { return Log.d("MobLog", "", t); }

    public int w(Throwable t) { return Log.w("MobLog", "", t); }
}
