/*
 * Registers an injector factory for PlayerActivity. PlayerSubcomponent is declared as a
 * subcomponent, and bindFactory puts its Factory into the class-keyed multibound map that a
 * DispatchingAndroidInjector uses to inject the activity.
 */
package com.tortemex.pandastory.di;

import com.tortemex.pandastory.activity.PlayerActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
    subcomponents = PlayerActivityModule.PlayerSubcomponent.class
)
public abstract class PlayerActivityModule {
    private PlayerActivityModule(){}

    @Binds
    @ClassKey(PlayerActivity.class)
    @IntoMap
    abstract AndroidInjector.Factory<?> bindFactory(PlayerSubcomponent.Factory factory);

    @Subcomponent
    public interface PlayerSubcomponent extends AndroidInjector<PlayerActivity>{
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<PlayerActivity>{}
    }
}
