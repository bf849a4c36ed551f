/* Stand-in for the MobSDK (com.mob, MobTech) class of this name, which no public registry serves: only the members
 * the project calls (com.mob.tools.ops.DeviceInfoCache), own code. */
package com.mob.commons;

/** MobSDK's data-collection switches: this stand-in collects nothing, so phone-state data is off and the network type unknown. */
public class CSCenter {
    private static final CSCenter INSTANCE = new CSCenter();

    public static CSCenter getInstance() { return INSTANCE; }

    public boolean isPhoneStateDataEnable() { return false; }

    public int getNetworkType() { return -1; }
}
