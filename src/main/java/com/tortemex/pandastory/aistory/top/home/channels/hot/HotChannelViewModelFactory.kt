/*
 * Builds HotChannelVM instances for ViewModelProvider, using an injected repository.
 */
package com.tortemex.pandastory.aistory.top.home.channels.hot

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.tortemex.pandastory.aistory.top.home.channels.data.PopularChannelRepo
import javax.inject.Inject

/**
 * POPULAR ViewModel工厂
 * 便于构造 相应的 ViewModel 实例
 */
class HotChannelViewModelFactory @Inject constructor(
    private val hotChannelRepo: PopularChannelRepo
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Throws IllegalArgumentException unless the requested class is HotChannelVM or one of its
        // supertypes.
        require(
            modelClass.isAssignableFrom(HotChannelVM::class.java)
        ) // 确保 创建出来 的 就是 HotChannelVM 这个！

        // The require check above makes this cast valid for T.
        @Suppress("UNCHECKED_CAST")
        return HotChannelVM(hotChannelRepo) as T
    }
}
