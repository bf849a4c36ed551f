/*
 * Holds the home page's UI state in LiveData: the banner lists, two paged program lists, and
 * loading, error, success and message flags for the program-banner request. loadBanners and
 * loadCategories each launch a coroutine in viewModelScope that awaits the repository and writes
 * the result back on the main thread. The invalidate methods only forward refresh requests to the
 * repository. Clicks on banners are handed to the injected HomePageItemProcessor.
 */
package com.tortemex.pandastory.fragment.homepage.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import com.tortemex.pandastory.fragment.homepage.data.ProgramBanner
import com.tortemex.pandastory.fragment.homepage.repository.ProgramContentRepositoryImp
import com.tortemex.pandastory.model.Banner
import com.tortemex.pandastory.view.RoundedImageView
import com.lansavel.pandatv.data.model.responsemodel.Message
import com.lansavel.pandatv.data.model.responsemodel.Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import items.ListItem

class HomePageViewModel(
    val programContentRepositoryImp: ProgramContentRepositoryImp,
    val itemProcessor: HomePageItemProcessor
) : ViewModel() {

    /**
     * Starts as false; no code in this class changes it.
     */
    val refreshing = MutableLiveData(false)

    val banners: MutableLiveData<List<Banner>> = MutableLiveData()
    val programBanners: MutableLiveData<List<ProgramBanner>> = MutableLiveData()

    /**
     * Built once when the ViewModel is created, so every collector shares this flow until the var
     * is reassigned.
     */
    var bestProgramList: Flow<PagingData<ListItem>> =
        programContentRepositoryImp.getBestProgramListAsFlow(10)

    var hotProgramList: Flow<PagingData<ListItem>> =
        programContentRepositoryImp.getHotProgramListAsFlow(10)


    val loading = MutableLiveData<Boolean>()
    val error = MutableLiveData<Boolean>()
    val success = MutableLiveData<Boolean>()
    val message = MutableLiveData<Message>()


    /**
     * Any exception is swallowed. A null result or a non-SUCCESS status also leaves banners
     * holding its previous value.
     */
    fun loadBanners() {
        viewModelScope.launch {
            try {
                programContentRepositoryImp.loadBanners()?.let {
                    if (it.status == Resource.Status.SUCCESS) {
                        banners.value = it.data!!
                    }
                }
            } catch (e: Exception) {
                // 加载失败时忽略
            }
        }

    }

    /**
     * The four flags are reset first so observers never see a stale error or message from an
     * earlier run.
     */
    fun loadCategories() {
        viewModelScope.launch {
            // 开始显示进度
            loading.value = true
            // 关闭错误信息(默认关闭，有错误时显示)
            error.value = false
            // 关闭成功信息(默认关闭，成功时显示)
            success.value = false
            // 设置消息文字为空
            message.value = null
            // loading is set back to false after this try/catch, whether the request succeeded,
            // returned an error or threw.
            try {
                // A null result, or a status other than SUCCESS or ERROR, skips both branches, so
                // success and error both stay false.
                programContentRepositoryImp.loadProgramBanners()?.let { response ->
                    when (response.status) {
                        Resource.Status.SUCCESS -> {
                            // 更新变量值
                            response.data?.let {
                                // A SUCCESS response with null data still marks success but keeps
                                // the old programBanners.
                                programBanners.value = it
                            }
                            // 更新成功标记
                            success.value = true
                            // 更新错误标记
                            error.value = false
                        }
                        Resource.Status.ERROR -> {
                            // 更新成功标记(这是错误流程，成功标记为false)
                            success.value = false
                            // 显示错误信息
                            error.value = true
                            // 设置错误信息
                            response.message?.let {
                                // If the response has no message, message keeps the null set
                                // during the reset.
                                message.value = it
                            }
                        }
                        else -> {}
                    }
                }
            } catch (e: Exception) {
                // 更新成功标记(这是错误流程，成功标记为false)
                success.value = false
                // 显示错误信息
                error.value = true
                // 设置错误信息
                message.value = Message(100, e.message ?: "未知")
            }
            // 进度结束
            loading.value = false
        }
    }


    fun invalidateBestPrograms() {
        programContentRepositoryImp.refreshBestProgramList()
    }

    fun invalidateHotPrograms() {
        programContentRepositoryImp.refreshHotProgramList()
    }


    /**
     * Implemented by the host to handle clicks; the clicked RoundedImageView is passed along with
     * the Banner.
     */
    interface HomePageItemProcessor {
        fun onBannerClick(banner: Banner, view: RoundedImageView)

        fun onProgramBannerClick(programBanner: ProgramBanner)
    }
}
