/* Stand-in for the MobSDK (com.mob, MobTech) class of this name, which no public registry serves: only the members
 * the project calls (com.mob.tools.ops.DeviceInfoCache), own code. */
package com.mob.tools.ops;

import android.content.Context;
import android.content.pm.PackageManager;

/** Whether the app holds a permission. */
public class PermissionChecker {
    private final Context context;

    private PermissionChecker(Context context) { this.context = context; }

    public static PermissionChecker getInstance(Context context) { return new PermissionChecker(context); }

    public PermissionChecker getChecker() { return this; }

    public boolean hasPermission(String permission) {
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
