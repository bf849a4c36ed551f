/*
 * Supplies the hot program list to the Paging library in forward-only, 1-based pages of a fixed
 * size of 10. A non-zero result code, an IOException or an HttpException becomes LoadResult.Error.
 */
package com.tortemex.pandastory.fragment.homepage.repository

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.lansavel.pandatv.data.model.responsemodel.APIFailedException
import com.lansavel.pandatv.network.PandaApi
import java.io.IOException
import com.tortemex.pandastory.fragment.homepage.data.Program
import retrofit2.HttpException

class HotProgramListDataSource(
  private val api: PandaApi
) : PagingSource<Int, Program>() {
  
  override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Program> {
    try {
      val nextPageNum = params.key ?: 1
      
      val response = api.getProgramPageList(pageIndex = nextPageNum, pageSize = 10)
      
      return if (response.code == 0) {
        // With totalPage 2, page 1 gives nextKey 2, and page 2 gives null, so no further page is
        // requested.
        val nextKey = if (response.totalPage <= nextPageNum) {
          null
        } else {
          nextPageNum + 1
        }
        LoadResult.Page(
          data = response.data ?: emptyList(),
          prevKey = null,
          nextKey = nextKey
        )
      } else {
        LoadResult.Error(APIFailedException(response))
      }
      
    } catch (e: IOException) {
      return LoadResult.Error(e)
    } catch (throwable: HttpException) {
      return LoadResult.Error(throwable)
    }
  }
  
  /**
   * A null refresh key means that after refresh() the reload begins from page 1 rather than near
   * the last viewed position.
   */
  override fun getRefreshKey(state: PagingState<Int, Program>): Int? {
    return null
  }
  
  fun refresh() {
    invalidate()
  }
}
