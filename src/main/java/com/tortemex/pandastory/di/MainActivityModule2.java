/*
 * Registers the injector factory for MainActivity in the class-keyed multibound map. Its
 * subcomponent installs FragmentBindingModule, so fragment bindings belong to each MainActivity's
 * subcomponent rather than to the root component.
 */
package com.tortemex.pandastory.di;

import com.tortemex.pandastory.activity.MainActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
    subcomponents = MainActivityModule2.MainSubcomponent.class
)
public abstract class MainActivityModule2 {
    private MainActivityModule2(){}

    @Binds
    @ClassKey(MainActivity.class)
    @IntoMap
    abstract AndroidInjector.Factory<?> bindFactory(MainSubcomponent.Factory factory);

    /**
     * Installing FragmentBindingModule here is what lets fragments hosted in MainActivity find
     * injectors through the activity's dispatcher.
     */
    @Subcomponent(
      modules = {FragmentBindingModule.class}
    )
    public interface MainSubcomponent extends AndroidInjector<MainActivity> {

        @Subcomponent.Factory
        interface  Factory extends AndroidInjector.Factory<MainActivity>{}
    }
}
