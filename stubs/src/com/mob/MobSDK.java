/*
 * Stand-in for MobTech's MobSDK (com.mob.MobSDK, the base of ShareSDK), an outside SDK that no public
 * registry serves. Only the members the app calls: it keeps the application context and the user's
 * answer to the privacy policy, which the real SDK needs before it starts.
 */
package com.mob;

import android.content.Context;

public final class MobSDK {
    private static Context context;
    private static boolean policyGranted;

    private MobSDK() {
    }

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    /** The callback (an OperationCallback in the real SDK) is not used by the app: it passes null. */
    public static void submitPolicyGrantResult(boolean granted, Object callback) {
        policyGranted = granted;
    }
}
