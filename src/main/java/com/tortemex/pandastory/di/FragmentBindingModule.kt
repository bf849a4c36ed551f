/*
 * Declares the fragments Dagger can inject under MainActivity. MainActivityModule installs this
 * module in MainActivity's generated subcomponent, so these fragment injectors are its children.
 * Each @ContributesAndroidInjector method generates a subcomponent for its fragment type, and the
 * annotation also lists HotChannelSubcomponent as a child.
 */
package com.tortemex.pandastory.di

import com.tortemex.pandastory.aistory.aiHomepage.AIHomePageFragment
import com.tortemex.pandastory.aistory.top.home.channels.hot.HotChannelFragment
import com.tortemex.pandastory.aistory.top.home.channels.latest.LatestChannelFragment
import com.lansavel.ai.story.top.home.channels.sevendays.SevenDaysRankFragment

import com.tortemex.pandastory.di.HotChannelFragmentModule.HotChannelSubcomponent
import dagger.android.ContributesAndroidInjector
import dagger.Module

@Module(subcomponents = [HotChannelSubcomponent::class])
abstract class FragmentBindingModule {

    @ContributesAndroidInjector
    abstract fun contributeHomePageFragment(): AIHomePageFragment


    @ContributesAndroidInjector
    abstract fun contributeSevenDaysRankFragment(): SevenDaysRankFragment

    @ContributesAndroidInjector
    abstract fun contributeHotChannelFragment(): HotChannelFragment

    @ContributesAndroidInjector
    abstract fun contributeLatestChannelFragment(): LatestChannelFragment

}
