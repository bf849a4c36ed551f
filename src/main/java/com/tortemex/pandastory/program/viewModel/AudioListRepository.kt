/*
 * Pages through one program's audio resources from the API into PagingData, using page numbers as
 * keys starting at 1. Each successful load posts the server's total count to the shared totalCount
 * LiveData, and that same LiveData is handed to the header item. Each call to
 * getAudioListContentAsFlow builds a new Pager whose factory creates a fresh data source, then
 * wraps every emitted PagingData with one header and one footer. Non-zero response codes,
 * IOExceptions and HttpExceptions become LoadResult.Error rather than thrown exceptions.
 */
package com.tortemex.pandastory.program.viewModel

import androidx.lifecycle.MutableLiveData
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.paging.insertFooterItem
import androidx.paging.insertHeaderItem
import com.tortemex.pandastory.model.DemandAudio
import com.tortemex.pandastory.program.viewHolder.FakeFooter
import com.tortemex.pandastory.program.viewHolder.FakeHeader
import com.lansavel.pandatv.data.model.responsemodel.APIFailedException
import com.lansavel.pandatv.network.PandaApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import retrofit2.HttpException
import java.io.IOException

class AudioListRepository(val api: PandaApi, val programId: String) {
    val totalCount = MutableLiveData<Int>(0)
    inner class AudioListDataSource(pageSize:Int): PagingSource<Int, DemandAudio>(){
        val pageSize:Int = pageSize
        // Returning null makes a refresh load with a null key, which load turns into page 1.
        override fun getRefreshKey(state: PagingState<Int, DemandAudio>): Int? {
            return null
        }

        override suspend fun load(params: LoadParams<Int>): LoadResult<Int, DemandAudio> {
            val page = params.key ?: 1
            try {
                val audioListResp = api.getAudioResources(programId,page)
                if (audioListResp.code == 0){
                    with(audioListResp!!) {


                        // No further page once the loaded pages cover the total count
                        val nextKey = if((data?.count ?: 0) <= pageSize * (page)){
                            // With count 45 and page size 20, page 2 covers 40 so the next key is
                            // 3, while page 3 covers 60 so paging stops. A missing count is
                            // treated as 0 and ends paging after the first page.
                            null
                        } else{
                            page+1
                        }
                        // postValue can be called off the main thread, where this suspend load may
                        // run. The count is only updated when the response carries one.
                        audioListResp.data?.count?.let { totalCount.postValue(it) }
                        // Paging only moves forward, so prevKey is always null. A missing list
                        // yields an empty page.
                        return LoadResult.Page(
                            data = audioListResp.data?.list ?: emptyList<DemandAudio>(),
                            prevKey = null,
                            nextKey =  nextKey
                        )
                    }
                }else{

                    // A non-zero code is an API-level failure and surfaces as a load error.
                    return LoadResult.Error(APIFailedException(audioListResp))
                }
            } catch (e: IOException){
                return LoadResult.Error(e)
            } catch (e: HttpException){
                return LoadResult.Error(e)
            }

        }

    }



    /**
     * Prefetch distance equals the page size, and placeholders are enabled.
     */
    fun getAudioListContentAsFlow(pageIndex: Int,pageSize: Int): Flow<PagingData<DemandAudio>> = Pager(
        config = PagingConfig(pageSize,pageSize * 1,true),
        pagingSourceFactory = {
                              AudioListDataSource(pageSize)
        }
    ).flow.map {
        // Runs on every PagingData emission, so the header and footer surround whatever pages are
        // currently loaded.
        it.insertHeaderItem(item = FakeHeader(totalCount)).insertFooterItem(item = FakeFooter())
    }
}
