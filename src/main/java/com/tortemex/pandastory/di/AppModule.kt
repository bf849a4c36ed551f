/*
 * Supplies named values: a page size of 20 for "defaultPageSize", and a StoryService from
 * ApiClient for "staticAPI". Both are unscoped, so each injection calls the provider again.
 */
package com.tortemex.pandastory.di

import com.tortemex.pandastory.aistory.infrastructure.network.ApiClient
import com.tortemex.pandastory.aistory.infrastructure.network.StoryService

import dagger.Module
import dagger.Provides

import javax.inject.Named

@Module
class AppModule {

    @Provides
    @Named("defaultPageSize")
    fun provideDefaultPageSize(): Int {
        return 20
    }


    @Provides
    @Named("staticAPI")
    fun provideStaticApi(): StoryService {
        return ApiClient.Factory.createForHost(2, StoryService::class.java)
    }
}
