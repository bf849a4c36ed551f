// Stand-in for ViewPagerIndicator's (com.viewpagerindicator, Jake Wharton) IcsLinearLayout, which no
// registry serves for androidx: the horizontal tab container CustomTabPageIndicator builds.
package com.viewpagerindicator;

import android.content.Context;
import android.widget.LinearLayout;

class IcsLinearLayout extends LinearLayout {
    IcsLinearLayout(Context context, int themeAttr) {
        super(context, null, themeAttr);
    }
}
