/*
 * Sends feedback on a coroutine and reports progress through three boolean LiveData values.
 * sendFeedback sets the loading state, calls StoryService.addFeedback, then switches to success or
 * failure according to the response's isSuccess(). An exception from the call also ends in
 * failure. Each helper writes all three flags together, so exactly one of them is true after it
 * runs.
 */
package com.tortemex.pandastory.feedback

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.tortemex.pandastory.aistory.infrastructure.network.StoryService

import javax.inject.Inject
import javax.inject.Named

import kotlinx.coroutines.launch

class FeedbackViewModel @Inject constructor(
    @Named("staticAPI") private val api: StoryService
) : ViewModel() {

    private val loading = MutableLiveData<Boolean>()
    private val failed = MutableLiveData<Boolean>()
    private val success = MutableLiveData<Boolean>()
    private val message = MutableLiveData<String>()


    fun getLoading(): LiveData<Boolean> = loading
    fun getFailed(): LiveData<Boolean> = failed
    fun getSuccess(): LiveData<Boolean> = success

    /**
     * 提出意见
     */
    fun sendFeedback(map: Map<String, String>) {
        // viewModelScope runs on the main dispatcher, which lets the helpers assign .value
        // directly.
        viewModelScope.launch {
            showLoading()
            try {

                val response = api.addFeedback(map)

                if (response.isSuccess()) {
                    showSuccess()
                } else {
                    showFailure()
                }
            } catch (e: Exception) {
                // Thrown errors end in the same failed state as a rejected response, so the screen
                // shows one message for both.
                showFailure()
            }
        }
    }


    private fun showLoading() {
        loading.value = true
        success.value = false
        failed.value = false
    }

    private fun showSuccess() {
        loading.value = false
        success.value = true
        failed.value = false
    }


    private fun showFailure() {
        loading.value = false
        success.value = false
        failed.value = true
    }


}
