/*
 * Registers an injector factory for AIHomePageFragment. The subcomponents attribute declares
 * AIHomePageSubcomponent, and bindFactory puts that subcomponent's Factory into the multibound map
 * keyed by the fragment's class. A DispatchingAndroidInjector uses that map to find the factory
 * and inject the fragment.
 */
package com.tortemex.pandastory.di;

import com.tortemex.pandastory.aistory.aiHomepage.AIHomePageFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
    subcomponents = AIHomePageFragmentModule.AIHomePageSubcomponent.class
)
public abstract class AIHomePageFragmentModule {
    private AIHomePageFragmentModule(){}

    @Binds
    @ClassKey(AIHomePageFragment.class)
    @IntoMap
    abstract AndroidInjector.Factory<?> bindFactory(AIHomePageSubcomponent.Factory factory);

    @Subcomponent
    public interface AIHomePageSubcomponent extends AndroidInjector<AIHomePageFragment>{
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<AIHomePageFragment>{}
    }
}
