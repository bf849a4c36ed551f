/*
 * Loads a category's programs page by page from the remote API for the Paging library. The
 * repository builds a Pager whose factory creates a new inner data source for each load cycle.
 * That source reads the repository's api and categoryId and turns each response into a page, an
 * error or the end of the list.
 */
package com.tortemex.pandastory.category.viewmodels

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.tortemex.pandastory.category.data.CategoryProgram
import com.lansavel.pandatv.data.model.responsemodel.APIFailedException
import com.lansavel.pandatv.network.PandaApi
import kotlinx.coroutines.flow.Flow
import java.io.IOException
import retrofit2.HttpException

class CategoryProgramListRepository(val api: PandaApi, val categoryId: String) {

    fun getCategoryProgramListContentAsFlow(pageIndex: Int, pageSize: Int): Flow<PagingData<CategoryProgram>> {
        return Pager(
            config = PagingConfig(
                pageSize = pageSize,
                prefetchDistance = 1 * pageSize,
                enablePlaceholders = true
            ),
            pagingSourceFactory = { CategoryProgramListDataSource(pageSize) }
        )
            .flow
    }

    inner class CategoryProgramListDataSource(val pageSize: Int): PagingSource<Int, CategoryProgram>() {
        /**
         * Returning null makes every refresh start again from page 1.
         */
        override fun getRefreshKey(state: PagingState<Int, CategoryProgram>): Int? {
            return null
        }

        override suspend fun load(params: LoadParams<Int>): LoadResult<Int, CategoryProgram> {
            // The first load has no key, so it requests page 1.
            val page = params.key ?: 1
            return try {
                val response = api.getCategoryPrograms(categoryId, page, pageSize)
                if (response.code == 0) {
                    // A next page exists only while the total count exceeds the items in the pages
                    // so far: with count 25 and size 10, page 1 gives 2, page 2 gives 3, and page
                    // 3 gives null.
                    val nextKey: Int? = if ((response.data?.count ?: 0) > page * pageSize) page + 1 else null
                    val list = response.data?.list ?: listOf()
                    LoadResult.Page(list, null, nextKey)
                } else {
                    // A non-zero code becomes an error that carries the whole response.
                    LoadResult.Error(APIFailedException(response))
                }
            } catch (e: IOException) {
                return LoadResult.Error(e)
            } catch (e: HttpException) {
                return LoadResult.Error(e)
            }
        }

    }
}
