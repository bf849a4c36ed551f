/*
 * Dagger subcomponent whose factory creates an injector for HotChannelFragment;
 * FragmentBindingModule lists it as a child subcomponent.
 */
package com.tortemex.pandastory.di

import com.tortemex.pandastory.aistory.top.home.channels.hot.HotChannelFragment

import dagger.Subcomponent
import dagger.android.AndroidInjector

@Subcomponent
interface HotChannelSubcomponent : AndroidInjector<HotChannelFragment> {

    @Subcomponent.Factory
    interface Factory : AndroidInjector.Factory<HotChannelFragment>

}
