/*
 * Seven-day channel ViewModel: at construction it takes the repository's paged channel list,
 * caches it in viewModelScope so new collectors reuse loaded pages, and stores it in the inherited
 * resultItemList; updateUserInfo passes the user to that same repository.
 */
package com.tortemex.pandastory.aistory.top.home.channels.sevendays

import androidx.lifecycle.viewModelScope
import androidx.paging.cachedIn
import com.tortemex.pandastory.aistory.account.UserInfo
import com.tortemex.pandastory.aistory.top.home.channels.data.WeeklyChannelRepo
import com.tortemex.pandastory.aistory.top.home.channels.hot.ChannelVM

class SevenDaysChanelVM(
    // @param sevenDayChannelRepo 七日频道 ViewModel 使用的仓库。
    private val sevenDayChannelRepo: WeeklyChannelRepo,
) : ChannelVM() {
    init {
        // 从仓库获取七日频道的数据，并将其缓存到 viewModelScope 中。
        resultItemList = sevenDayChannelRepo.getChannelList().cachedIn(viewModelScope)
    }

    fun updateUserInfo(userInfo: UserInfo?) {
        sevenDayChannelRepo.setUserInfo(userInfo)
    }
}
