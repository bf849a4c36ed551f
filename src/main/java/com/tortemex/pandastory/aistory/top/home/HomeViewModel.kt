/*
 * Sends a check-in request and turns its outcome into a count stream and a checked-in flag.
 * checkIn resets state through applyLoading, calls api.signIn, and ends in applyCheckInCount or
 * applyCheckedIn. Each apply method writes all three fields together, so the flag is true only
 * while the count is -1.
 */
package com.tortemex.pandastory.aistory.top.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tortemex.pandastory.aistory.account.UserInfo
import com.tortemex.pandastory.aistory.infrastructure.network.StoryService
import kotlinx.coroutines.launch
import javax.inject.Inject
import javax.inject.Named

class HomeViewModel @Inject constructor(@Named("staticAPI") private val api: StoryService) : ViewModel() {

    private val isLoading = MutableLiveData<Boolean>(false)
    private val isCheckedIn = MutableLiveData<Boolean>(false)
    /**
     * -1 means there is no count to show, both while a request runs and after a checked-in result.
     */
    private val checkInCountData = MutableLiveData<Int>(-1)

    val checkedIn: LiveData<Boolean>
        get() = isCheckedIn

    val checkInCount: LiveData<Int>
        get() = checkInCountData

    fun checkIn(userInfo: UserInfo) {
        viewModelScope.launch {
            applyLoading()
            try {
                val params: MutableMap<String, String> = HashMap()
                val userId = userInfo.userId ?: "empty_userId"
                val userToken = userInfo.token ?: "empty_userToken"
                params["userId"] = userId
                params["token"] = userToken
                val response = api.signIn(params)
                if (response.isSuccess()) {
                    // A null payload counts as 0 and so goes to checked in; info 3 publishes count
                    // 3.
                    val checkInCount = response.data?.info ?: 0
                    if (checkInCount > 0) {
                        applyCheckInCount(checkInCount)
                    } else {
                        applyCheckedIn()
                    }
                } else {
                    // On failure only status 10 publishes a count of 0; every other status marks
                    // the user as checked in.
                    if (response.status == 10) {
                        applyCheckInCount(0)
                    } else {
                        applyCheckedIn()
                    }
                }
            } catch (ignored: Exception) {
                // Any exception ends in the checked-in state, and no error reaches observers.
                applyCheckedIn()
            }
        }
    }

    private fun applyLoading() {
        isLoading.value = true
        checkInCountData.value = -1
        isCheckedIn.value = false
    }

    private fun applyCheckInCount(count: Int) {
        isLoading.value = false
        checkInCountData.value = count
        isCheckedIn.value = false
    }

    private fun applyCheckedIn() {
        isLoading.value = false
        checkInCountData.value = -1
        isCheckedIn.value = true
    }
}
