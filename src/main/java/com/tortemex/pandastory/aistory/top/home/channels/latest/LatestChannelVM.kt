/*
 * Exposes the repository's paged list of newest stories, cached in viewModelScope so collectors
 * after view recreation reuse loaded pages.
 */
package com.tortemex.pandastory.aistory.top.home.channels.latest

import androidx.lifecycle.viewModelScope
import androidx.paging.cachedIn
import com.tortemex.pandastory.aistory.account.UserInfo
import com.tortemex.pandastory.aistory.top.home.channels.data.NewestChannelRepo
import com.tortemex.pandastory.aistory.top.home.channels.hot.ChannelVM

class LatestChannelVM(latestChannelRepo: NewestChannelRepo): ChannelVM() {

    private val repository = latestChannelRepo

    init {
        resultItemList = latestChannelRepo.getChannelList()
            .cachedIn(viewModelScope)
    }

    /**
     * A null userInfo is passed through to the repository unchanged.
     */
    fun updateUser(userInfo: UserInfo?) {
        repository.setUserInfo(userInfo)
    }
}
