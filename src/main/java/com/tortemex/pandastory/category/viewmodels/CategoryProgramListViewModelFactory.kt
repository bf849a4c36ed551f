/*
 * Creates category program view models and keeps one per category id in a process-wide map held by
 * the companion object. The first request for an id builds a repository with an API service from
 * RetrofitClient2 and stores the new view model. Later requests for the same id, from any factory
 * instance, get the stored view model back.
 */
package com.tortemex.pandastory.category.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.tortemex.pandastory.network.RetrofitClient2
import com.lansavel.pandatv.network.PandaApi

class CategoryProgramListViewModelFactory(
    private val categoryId: String
): ViewModelProvider.Factory {

    companion object {
        val cache = HashMap<String, ViewModel>()

        fun put(key: String, viewModel: ViewModel) {
            cache[key] = viewModel
        }

        fun get(key: String): ViewModel? {
            return cache[key]
        }
    }

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(CategoryProgramListViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return if (cache.containsKey(categoryId)) {
                CategoryProgramListViewModelFactory.get(categoryId) as T
            } else {
                val repository = CategoryProgramListRepository(
                    RetrofitClient2.FACTORY.getService(2, PandaApi::class.java), categoryId)
                CategoryProgramListViewModelFactory.put(categoryId, CategoryProgramListViewModel(repository))
                CategoryProgramListViewModelFactory.get(categoryId) as T
            }
        } else {
            // Any other view model class is rejected.
            throw IllegalArgumentException("ViewModel Not Found")
        }
    }
}
