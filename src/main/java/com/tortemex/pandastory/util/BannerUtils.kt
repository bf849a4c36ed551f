/*
 * Routes a banner tap by its redirectType: "1" switches a MainActivity to page 1, "2" hands
 * redirectId to ActivityNavigator.openStory, "3" hands activityUrl to openX5WebView with an empty
 * title, and "4" passes the program banner and tapped image view to openProgramFromBanner. Any
 * other value does nothing.
 */
package com.tortemex.pandastory.util

import android.app.Activity
import android.text.TextUtils

import com.tortemex.pandastory.activity.MainActivity
import com.tortemex.pandastory.model.Banner
import com.tortemex.pandastory.view.RoundedImageView

class BannerUtils {

    companion object BannerActions {
        fun onBannerClick(banner: Banner, activity: Activity, imageView: RoundedImageView) {
            val mResType = banner.redirectType
            // Putting the literal first keeps each comparison null-tolerant, so a null
            // redirectType matches no branch.
            if (("1" == mResType)) {
                // From any activity other than MainActivity, type "1" is silently ignored.
                if (activity is MainActivity) {
                    activity.setCurrentPage(1)
                }
            } else if (("2" == mResType)) {
                val yid = banner.redirectId
                // A null or empty redirectId skips navigation.
                if (!TextUtils.isEmpty(yid)) {
                    ActivityNavigator.openStory(activity, yid)
                }
            } else if (("3" == mResType)) {
                val url = banner.activityUrl
                ActivityNavigator.openX5WebView(activity, "", url)
            } else if (("4" == mResType)) {
                ActivityNavigator.openProgramFromBanner(activity, banner.programBanner, imageView)
            }
        }
    }
}
