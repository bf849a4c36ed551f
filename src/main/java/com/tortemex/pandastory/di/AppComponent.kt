/*
 * Root singleton Dagger graph that injects MainApplication. It combines Android injection support
 * with the app, context and activity binding modules, and its builder requires the Application
 * instance, which ContextModule exposes as Context.
 */
package com.tortemex.pandastory.di

import android.app.Application

import com.tortemex.pandastory.MainApplication

import dagger.BindsInstance
import dagger.Component
import dagger.android.AndroidInjectionModule
import dagger.android.AndroidInjector

import javax.inject.Singleton

@Singleton
@Component(
    modules = [
        AndroidInjectionModule::class,
        AppModule::class,
        ContextModule::class,
        MainActivityModule::class,
        ActivityBindingModule::class
    ]
)
interface AppComponent : AndroidInjector<MainApplication> {

    @Component.Builder
    interface Builder {

        @BindsInstance
        fun setApplication(application: Application): Builder

        fun build(): AppComponent

    }

    override fun inject(app: MainApplication)
}
