/* Stand-in for the MobSDK (com.mob, MobTech) class of this name, which no public registry serves: only the members
 * the project calls (com.mob.tools.ops.DeviceInfoCache), own code. */
package com.mob.commons;

/** MobSDK keeps its strings encoded; this stand-in decodes nothing: the encoded text is handed back as it is. */
public class ResourceStrings {
    public static String decode(String encoded) { return encoded; }
}
