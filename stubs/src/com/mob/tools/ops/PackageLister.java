/* Stand-in for the MobSDK (com.mob, MobTech) class of this name, which no public registry serves: only the members
 * the project calls (com.mob.tools.ops.DeviceInfoCache), own code. */
package com.mob.tools.ops;

import android.content.Context;

/** Asks the package manager about another package (MobSDK goes through a binder transaction). */
public class PackageLister {
    public static Object transact(Context context, String packageName, int flags) throws Throwable {
        return context.getPackageManager().getPackageInfo(packageName, flags);
    }
}
