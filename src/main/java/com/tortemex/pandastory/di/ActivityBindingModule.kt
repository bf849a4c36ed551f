/*
 * Declares which activities Dagger can inject: each @ContributesAndroidInjector method generates
 * an injector subcomponent for the activity type it returns.
 */
package com.tortemex.pandastory.di

import com.tortemex.pandastory.activity.PlayerActivity
import com.tortemex.pandastory.feedback.FeedbackActivity

import dagger.android.ContributesAndroidInjector
import dagger.Module

@Module
abstract class ActivityBindingModule {

    @ContributesAndroidInjector
    abstract fun contributePlayerActivity(): PlayerActivity

    @ContributesAndroidInjector()
    abstract fun contributeFeedbackActivity(): FeedbackActivity
}
