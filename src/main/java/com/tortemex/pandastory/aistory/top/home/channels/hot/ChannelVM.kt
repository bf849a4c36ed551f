/*
 * Open ViewModel base that holds a paged flow of ResultItem entries for subclasses or callers to
 * assign.
 */
package com.tortemex.pandastory.aistory.top.home.channels.hot

import androidx.lifecycle.ViewModel
import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow

open class ChannelVM:ViewModel() {
    /**
     * Lateinit, so it must be assigned before any read, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var  resultItemList: Flow<PagingData<com.tortemex.pandastory.aistory.top.home.channels.data.ResultItem>>
}
