/*
 * Builds the root component around the application, then injects the application's own fields.
 */
package com.tortemex.pandastory.di

import com.tortemex.pandastory.MainApplication

object AppInjector {
    fun inject(mainApplication: MainApplication) {
        DaggerAppComponent.builder().setApplication(mainApplication).build().inject(mainApplication)
    }
}
