/*
 * Builds GlobalGetUserInfoViewModel with the StoryService injected under the "staticAPI" name.
 */
package com.tortemex.pandastory.aistory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.tortemex.pandastory.aistory.infrastructure.network.StoryService
import javax.inject.Inject
import javax.inject.Named

class GlobalGetUserInfoViewModelFactory @Inject constructor(
    @Named("staticAPI")
    private val api: StoryService
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Passes only for GlobalGetUserInfoViewModel or one of its supertypes; any other class
        // makes require throw IllegalArgumentException.
        require(modelClass.isAssignableFrom(GlobalGetUserInfoViewModel::class.java))
        return GlobalGetUserInfoViewModel(api) as T
    }
}
