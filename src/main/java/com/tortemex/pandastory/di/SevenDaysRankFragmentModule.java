/*
 * Registers an injector factory for SevenDaysRankFragment. SevenDaysRankSubcomponent is declared
 * as a subcomponent, and bindFactory puts its Factory into the multibound map keyed by the
 * fragment's class. A DispatchingAndroidInjector uses that map to inject the fragment.
 */
package com.tortemex.pandastory.di;

import com.lansavel.ai.story.top.home.channels.sevendays.SevenDaysRankFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
        subcomponents = SevenDaysRankFragmentModule.SevenDaysRankSubcomponent.class
)
public abstract class SevenDaysRankFragmentModule {
    private SevenDaysRankFragmentModule(){}

    @Binds
    @ClassKey(SevenDaysRankFragment.class)
    @IntoMap
    abstract AndroidInjector.Factory<?> bindFactory(SevenDaysRankSubcomponent.Factory factory);

    @Subcomponent
    public interface SevenDaysRankSubcomponent extends AndroidInjector<SevenDaysRankFragment>{
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<SevenDaysRankFragment>{}
    }
}
