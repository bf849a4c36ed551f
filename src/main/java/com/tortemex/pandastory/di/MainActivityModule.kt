/*
 * Generates MainActivity's injector subcomponent and installs FragmentBindingModule inside it, so
 * that activity's fragments resolve their bindings through it.
 */
package com.tortemex.pandastory.di

import com.tortemex.pandastory.activity.MainActivity

import dagger.android.ContributesAndroidInjector
import dagger.Module

/**
 * 管理mainActivity 的模块
 */
@Module
abstract class MainActivityModule {

    @ContributesAndroidInjector(modules = [FragmentBindingModule::class])
    abstract fun contributeMainActivity(): MainActivity

}
