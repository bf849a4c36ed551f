/*
 * Registers an injector factory for LatestChannelFragment. LatestChannelSubcomponent is declared
 * as a subcomponent, and bindFactory puts its Factory into the multibound map under the fragment's
 * class. A DispatchingAndroidInjector reads that map to build the subcomponent and inject the
 * fragment.
 */
package com.tortemex.pandastory.di;

import com.tortemex.pandastory.aistory.top.home.channels.latest.LatestChannelFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
        subcomponents = LatestChannelFragmentModule.LatestChannelSubcomponent.class
)
public abstract class LatestChannelFragmentModule {
    private LatestChannelFragmentModule(){}

    @Binds
    @ClassKey(LatestChannelFragment.class)
    @IntoMap
    abstract AndroidInjector.Factory<?> bindFactory(LatestChannelSubcomponent.Factory factory);

    @Subcomponent
    public interface LatestChannelSubcomponent extends AndroidInjector<LatestChannelFragment>{
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<LatestChannelFragment>{}
    }
}
