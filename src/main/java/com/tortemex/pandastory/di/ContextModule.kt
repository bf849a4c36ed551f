/*
 * Lets code request a Context and receive the Application bound in the component builder.
 */
package com.tortemex.pandastory.di

import android.app.Application
import android.content.Context

import dagger.Binds
import dagger.Module

import javax.inject.Singleton

@Module
abstract class ContextModule {

    @Binds
    @Singleton
    abstract fun bindContext(application: Application): Context
}
