/*
 * Creates AudioListViewModel instances per program id and keeps them in a companion-level static
 * map. A second create for the same id returns the stored instance, with its existing repository
 * and flow, instead of a new one.
 */
package com.tortemex.pandastory.program.viewModel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.tortemex.pandastory.network.RetrofitClient2
import com.lansavel.pandatv.network.PandaApi

class AudioListViewModelFactory(private val programId: String) : ViewModelProvider.Factory {
    companion object{
        // View models cached per program id
        private val viewModels = HashMap<String,ViewModel>()
        fun putViewModel(key: String,viewModel: ViewModel){
            cache[key] = viewModel
        }
        fun getViewModel(key: String) :ViewModel?{
            return cache[key]
        }
        /**
         * This is a getter over the same map, so putViewModel, getViewModel and the containsKey
         * check all read the same entries.
         */
        val cache: HashMap<String,ViewModel> get() = viewModels
    }
    override  fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(AudioListViewModel::class.java)) {
            // On a cache hit the stored instance is returned without building a new repository.
            if (viewModels.containsKey(programId)) {
                return getViewModel(programId) as T
            }
            val repository = AudioListRepository(
                RetrofitClient2.FACTORY.createService(2, PandaApi::class.java),
                programId
            )
            putViewModel(programId, AudioListViewModel(repository))
            return getViewModel(
                programId
                ) as T
        }
        // Any class not assignable from AudioListViewModel is rejected.
        throw IllegalArgumentException("ViewModel Not Found")
    }
}
