/*
 * Exposes one category's programs as a paged flow, built once when the view model is created, with
 * pages of ten items.
 */
package com.tortemex.pandastory.category.viewmodels

import androidx.lifecycle.ViewModel
import androidx.paging.PagingData
import com.tortemex.pandastory.category.data.CategoryProgram
import kotlinx.coroutines.flow.Flow

class CategoryProgramListViewModel(val categoryProgramListRepository: CategoryProgramListRepository): ViewModel() {
    var pagingData: Flow<PagingData<CategoryProgram>> = categoryProgramListRepository
        .getCategoryProgramListContentAsFlow(1, 10)
}
