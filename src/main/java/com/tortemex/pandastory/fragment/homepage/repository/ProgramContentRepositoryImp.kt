/*
 * Builds paged program-list flows and banner loads on top of PandaApi. Each Pager's factory
 * creates a fresh data source and stores it in a field, so the refresh methods act on the source
 * from the latest factory call. Collecting a flow is what runs its factory, so a refresh must only
 * follow that.
 */
package com.tortemex.pandastory.fragment.homepage.repository

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.insertFooterItem
import androidx.paging.insertHeaderItem
import com.tortemex.pandastory.fragment.homepage.data.ProgramBanner
import com.tortemex.pandastory.model.Banner
import com.lansavel.pandatv.data.model.responsemodel.Resource
import com.lansavel.pandatv.network.PandaApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import items.FooterItem
import items.HeaderItem
import items.ListItem

class ProgramContentRepositoryImp(val api: PandaApi) {

    var bannerDataSource = BannerDataSource(api)

    /**
     * Assigned only inside the factory below, replaced on every new paging source.
     */
    lateinit var bestProgramListDataSource: BestProgramListDataSource

    /**
     * Prefetch distance equals the page size: with pageSize 20, the next page is requested once
     * the user is 20 items from the loaded end. The header sits before every emitted page set.
     */
    fun getBestProgramListAsFlow(pageSize: Int): Flow<PagingData<ListItem>> =
        Pager(
            config = PagingConfig(
                pageSize = pageSize,
                prefetchDistance = pageSize * 1,
                enablePlaceholders = true
            ),
            pagingSourceFactory = {
                bestProgramListDataSource = BestProgramListDataSource(
                    api = api,
                    pageSize = pageSize
                )
                bestProgramListDataSource
            }
        ).flow.map { (it as PagingData<ListItem>).insertHeaderItem(item = HeaderItem) }

    lateinit var hotProgramListDataSource: HotProgramListDataSource

    /**
     * Same paging setup as the best list, but the list is wrapped with both a header and a footer.
     */
    fun getHotProgramListAsFlow(pageSize: Int): Flow<PagingData<ListItem>> =
        Pager(
            config = PagingConfig(
                pageSize = pageSize,
                prefetchDistance = pageSize * 1,
                enablePlaceholders = true
            ),
            pagingSourceFactory = {
                hotProgramListDataSource = HotProgramListDataSource(api = api)
                hotProgramListDataSource
            }
        ).flow.map {
            (it as PagingData<ListItem>).insertHeaderItem(item = HeaderItem)
                .insertFooterItem(item = FooterItem)
        }

    suspend fun loadBanners(): Resource<List<Banner>> = bannerDataSource.getBanners()
    suspend fun loadProgramBanners(): Resource<List<ProgramBanner>>? =
        bannerDataSource.getCategories()

    fun refreshBestProgramList() {
        // Throws UninitializedPropertyAccessException if the flow has not been collected yet.
        bestProgramListDataSource.refresh()
    }

    fun refreshHotProgramList() {
        hotProgramListDataSource.refresh()
    }
}
