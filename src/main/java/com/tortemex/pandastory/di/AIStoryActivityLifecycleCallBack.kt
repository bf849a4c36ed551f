/*
 * Tracks activity lifecycle events for the whole app and performs Dagger injection as activities
 * and fragments are created. onActivityCreated records the activity and calls handleInject, which
 * injects activities that implement HasAndroidInjector and hooks each FragmentActivity's fragment
 * manager so Injectable fragments are injected when created. Resume records the latest resumed
 * activity, start and stop adjust a running count, and destroy removes the activity from the list
 * that findActivity searches. The companion object exposes one lazily created shared instance.
 */
package com.tortemex.pandastory.di

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.util.Log

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

import dagger.android.AndroidInjection
import dagger.android.HasAndroidInjector
import dagger.android.support.AndroidSupportInjection

class AIStoryActivityLifecycleCallBack : Application.ActivityLifecycleCallbacks {

    private val logTag = "ActivityLifecycleCB"

    /**
     * Set on each resume and not cleared on pause or destroy, so it keeps pointing at the last
     * activity resumed.
     */
    var resumedActivity: Activity? = null
        private set

    /**
     * Started minus stopped: A starts (1), B starts (2), A stops (1); zero means no activity is
     * started.
     */
    private var activityCount = 0

    /**
     * Holds activities in creation order until each is destroyed.
     */
    val activities: MutableList<Activity> = mutableListOf()

    /**
     * Injects the activity and registers injection for its Injectable fragments.
     */
    private fun handleInject(activity: Activity) {
        if (activity is HasAndroidInjector) {
            AndroidInjection.inject(activity)
        }

        if (activity is FragmentActivity) {
            // Passing true makes the callback recursive, so fragments in child fragment managers
            // are injected too.
            activity.supportFragmentManager.registerFragmentLifecycleCallbacks(object :
                FragmentManager.FragmentLifecycleCallbacks() {
                override fun onFragmentCreated(
                    fm: FragmentManager,
                    f: Fragment,
                    savedInstanceState: Bundle?
                ) {
                    if (f is Injectable) {
                        AndroidSupportInjection.inject(f)
                    }

                }
            }, true)
        }
    }

    /**
     * Compares the exact runtime class, so subclasses don't match; returns the earliest created
     * match, or null if none.
     */
    fun findActivity(cls: Class<*>): Activity? {
        for (activity in activities) {
            if (activity.javaClass == cls) return activity
        }
        return null
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        activities.add(activity)
        handleInject(activity)
        Log.e(logTag, "onActivityCreated：$activity ")

    }

    override fun onActivityDestroyed(activity: Activity) {
        activities.remove(activity)

        Log.e(logTag, "onActivityDestroyed：" + activity)
    }

    override fun onActivityPaused(activity: Activity) {
        Log.e(logTag, "onActivityPaused : " + activity)
    }

    override fun onActivityResumed(activity: Activity) {
        resumedActivity = activity

        Log.e(logTag, "onActivityResumed：" + activity)
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

        Log.e(logTag, "onActivitySaveInstanceState：" + activity)
    }

    override fun onActivityStarted(activity: Activity) {
        activityCount++
        Log.e(logTag, "onActivityStarted：" + activity + " ;activityCount=" + activityCount + " ")
    }

    override fun onActivityStopped(activity: Activity) {
        activityCount--

        Log.e(
            logTag,
            "onActivityStopped：" + activity + " ;activityCount=" + activityCount + " "
        )

    }

    companion object {
        const val TAG = "AIStoryActivityLifecycle"
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { AIStoryActivityLifecycleCallBack() }
    }
}
