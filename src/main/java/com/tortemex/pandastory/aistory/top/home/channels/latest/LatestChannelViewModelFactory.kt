package com.tortemex.pandastory.aistory.top.home.channels.latest

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.tortemex.pandastory.aistory.top.home.channels.data.NewestChannelRepo
import javax.inject.Inject

class LatestChannelViewModelFactory @Inject constructor(
    // @param latestChannelRepo The repository to be passed to the ViewModel.
    private val latestChannelRepo: NewestChannelRepo,
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Accepts LatestChannelVM or any supertype of it; any other class fails with
        // IllegalArgumentException, so the unchecked cast below holds.
        require(modelClass.isAssignableFrom(LatestChannelVM::class.java))
        // 返回一个新的 LatestChannelVM 实例，并将 latestChannelRepo 作为参数传递给 ViewModel。
        return LatestChannelVM(latestChannelRepo) as T
    }
}
