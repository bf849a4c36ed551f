/*
 * Registers an injector factory for FeedbackActivity. FeedbackSubcomponent is declared through the
 * subcomponents attribute, and bindFactory puts its Factory into the class-keyed multibound map
 * that a DispatchingAndroidInjector uses to inject the activity.
 */
package com.tortemex.pandastory.di;

import com.tortemex.pandastory.feedback.FeedbackActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
    subcomponents = FeedbackActivityModule.FeedbackSubcomponent.class
)
public abstract class FeedbackActivityModule {
    private FeedbackActivityModule(){}

    @Binds
    @ClassKey(FeedbackActivity.class)
    @IntoMap
    abstract AndroidInjector.Factory<?> bindFactory(FeedbackSubcomponent.Factory factory);

    @Subcomponent
    public interface FeedbackSubcomponent extends AndroidInjector<FeedbackActivity>{
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<FeedbackActivity>{}
    }
}
