/*
 * A view model that serves stories in two ways: a paged channel list cached for its lifetime, and
 * a one-shot list of recent stories loaded on demand into stories. getLatest7Days reads the
 * repository's current user, writes it into the shared queryParams map and posts either the mapped
 * results or an empty list.
 */
package com.tortemex.pandastory.aistory.top.home.channels.hot

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.cachedIn
import com.tortemex.pandastory.aistory.account.UserInfo
import com.tortemex.pandastory.aistory.top.home.channels.data.PopularChannelRepo
import com.tortemex.pandastory.aistory.top.home.channels.data.ResultItem
import com.tortemex.pandastory.aistory.top.home.channels.data.StoryResultItem
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * @描述: Popular Channel view model
 * Query parameters: sortType, perPage, page, userId, days
 */
class HotChannelVM(hotChannelRepo: PopularChannelRepo) : ChannelVM() {
    /**
     * Holds the running load so a new getLatest7Days call cancels it first, and only the newest
     * request can post to stories.
     */
    private var loadJob: Job? = null

    private val repository: PopularChannelRepo = hotChannelRepo

    private val mutableStories: MutableLiveData<List<ResultItem>> = MutableLiveData()
    val stories: LiveData<List<ResultItem>> = mutableStories

    private val supervisorJob = SupervisorJob()
    private val scope = CoroutineScope(Dispatchers.Default + supervisorJob)

    /**
     * Every load reuses this map: sortType, perPage, page 1 and days 7 stay fixed, and userId is
     * added or overwritten on each call.
     */
    private val queryParams: HashMap<String /*name of request*/, String/*value*/> = HashMap<String, String>().apply {
        put("sortType", "2")
        put("perPage", hotChannelRepo.pageSize.toString())
        put("page", "1")
        put("days", "7")
    }

    init {
        // cachedIn lets several collectors share one paged stream that survives until
        // viewModelScope is cancelled.
        resultItemList = hotChannelRepo.getChannelList().cachedIn(viewModelScope)
    }


    fun onUserChanged(info: UserInfo?) {
        repository.setUserInfo(info)
    }

    /**
     * 加载最近 7 天的
     */
    fun getLatest7Days() {
        loadJob?.cancel() // 停止旧下载
        loadJob = viewModelScope.launch {
            // With no user, the literal "emptyId" is sent as userId.
            val userId = repository.getUserInfo()?.userId ?: "emptyId"
            queryParams["userId"] = userId
            try {
                val response = repository.fetchStories(queryParams)
                if (response.isSuccess()) {
                    // A successful response without data or list posts null, not an empty list.
                    mutableStories.value = response.data?.list?.map { StoryResultItem(it) }
                } else {
                    mutableStories.value = ArrayList()
                }
            } catch (e: Exception) {
                // Cancellation is rethrown so a cancelled load ends quietly instead of posting an
                // empty list.
                if (e is CancellationException) throw e
                mutableStories.value = ArrayList()
            }
        }
    }


    override fun onCleared() {
        super.onCleared()
        // Cancels work under the SupervisorJob of scope.
        scope.coroutineContext.cancel()
    }


}
