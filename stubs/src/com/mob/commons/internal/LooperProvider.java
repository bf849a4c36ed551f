/* Stand-in for the MobSDK (com.mob, MobTech) class of this name, which no public registry serves: only the members
 * the project calls (com.mob.tools.ops.DeviceInfoCache), own code. */
package com.mob.commons.internal;

import android.os.Looper;

/** The looper MobSDK's callbacks run on: here the main looper. */
public class LooperProvider {
    private static final LooperProvider INSTANCE = new LooperProvider();

    public static LooperProvider getInstance() { return INSTANCE; }

    public Looper getLooper() { return Looper.getMainLooper(); }
}
