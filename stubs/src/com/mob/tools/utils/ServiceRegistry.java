/* Stand-in for the MobSDK (com.mob, MobTech) class of this name, which no public registry serves: only the members
 * the project calls (com.mob.tools.ops.DeviceInfoCache), own code. */
package com.mob.tools.utils;

/** Which system services / location providers MobSDK may use: none in this stand-in. */
public class ServiceRegistry {
    private static final ServiceRegistry INSTANCE = new ServiceRegistry();

    public static ServiceRegistry getInstance() { return INSTANCE; }

    public boolean isEnabled(String name) { return false; }
}
