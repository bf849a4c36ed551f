/*
 * Exposes the repository's paging flow, requested in pages of 20, and its totalCount LiveData, so
 * observers see the count posted by each load.
 */
package com.tortemex.pandastory.program.viewModel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.paging.PagingData
import com.tortemex.pandastory.model.DemandAudio
import kotlinx.coroutines.flow.Flow

class AudioListViewModel(audioListRepository: AudioListRepository) : ViewModel() {
    private val repository =audioListRepository
    val totalCount:MutableLiveData<Int> = audioListRepository.totalCount
    var pagingFlow: Flow<PagingData<DemandAudio>> = audioListRepository.getAudioListContentAsFlow(1,20)
}
