/*
 * Registers an injector factory for HotChannelFragment. HotChannelSubcomponent is declared as a
 * subcomponent, and bindFactory puts its Factory into the multibound map keyed by the fragment's
 * class. A DispatchingAndroidInjector uses that map to find the factory when injecting the
 * fragment.
 */
package com.tortemex.pandastory.di;

import com.tortemex.pandastory.aistory.top.home.channels.hot.HotChannelFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
        subcomponents = HotChannelFragmentModule.HotChannelSubcomponent.class
)
public abstract class HotChannelFragmentModule {
    private HotChannelFragmentModule(){}

    @Binds
    @ClassKey(HotChannelFragment.class)
    @IntoMap
    abstract AndroidInjector.Factory<?> bindFactory(HotChannelSubcomponent.Factory factory);

    @Subcomponent
    public interface HotChannelSubcomponent extends AndroidInjector<HotChannelFragment>{
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<HotChannelFragment>{}
    }
}
