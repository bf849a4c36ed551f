/* Stand-in for the MobSDK (com.mob, MobTech) class of this name, which no public registry serves: only the members
 * the project calls (com.mob.tools.ops.DeviceInfoCache), own code. */
package com.mob.commons;

/** What MobSDK may look at on the device: this stand-in allows none of it (no package queries, location or system-service calls). */
public class CommonsFlags {
    public static boolean canQueryPackages() { return false; }

    public static boolean canRequestLocation() { return false; }

    public static boolean canInvokeSystemService() { return false; }
}
