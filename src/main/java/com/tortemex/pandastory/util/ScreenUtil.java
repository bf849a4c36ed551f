package com.tortemex.pandastory.util;

import android.content.Context;

/**
 * Density conversions for views sized in code.
 */
public class ScreenUtil {

    public static int dipToPx(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
