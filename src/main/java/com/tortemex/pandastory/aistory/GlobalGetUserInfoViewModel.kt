/*
 * Fetches the signed-in user's profile from StoryService and reports the outcome through three
 * mutually exclusive LiveData flags for loading, error and success. getUserInfo starts a coroutine
 * in viewModelScope, switches to loading and calls the API. On a successful response it copies the
 * caller's token into the returned profile and passes it to the app-wide LoginUserViewModel, which
 * persists it. A non-success response or a thrown exception ends in the error state. resetState
 * clears all three flags so a screen can consume one result before the next request.
 */
package com.tortemex.pandastory.aistory

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.tortemex.pandastory.MainApplication
import com.tortemex.pandastory.aistory.account.LoginUserViewModel
import com.tortemex.pandastory.aistory.account.UserInfo
import com.tortemex.pandastory.aistory.account.UserToken
import com.tortemex.pandastory.aistory.infrastructure.network.StoryService
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class GlobalGetUserInfoViewModel(
    private val storyApi: StoryService
) :
    ViewModel() {

    private val _loading = MutableLiveData(false)
    private val _error = MutableLiveData(false)
    private val _success = MutableLiveData(false)

    val loading: LiveData<Boolean>
        get() = _loading

    val error: LiveData<Boolean>
        get() = _error

    val success: LiveData<Boolean>
        get() = _success

    /**
     * Holds the in-flight request; getUserInfo cancels it before starting another, so an older
     * response cannot overwrite the flags or the saved user.
     */
    var userInfoJob: Job? = null

    private fun setErrorState() {
        _loading.value = false
        _success.value = false
        _error.value = true
    }

    private fun setLoadingState() {
        _loading.value = true
        _success.value = false
        _error.value = false
    }

    private fun setSuccessState() {
        _loading.value = false
        _success.value = true
        _error.value = false
    }


    fun getUserInfo(
        userToken: UserToken
    ) {
        userInfoJob?.cancel()
        userInfoJob = viewModelScope.launch {
            val query = HashMap<String, String>()
            query["userId"] = userToken.userId
            query["token"] = userToken.token

            // The setters assign .value directly, which works because viewModelScope runs on the
            // main thread.
            setLoadingState()

            try {
                val response = storyApi.getUserInfo(query)

                if (response.isSuccess()) {
                    val loginUserViewModel = ViewModelProvider(
                        MainApplication.getAppContext()
                    ).get(LoginUserViewModel::class.java)
                    val userInfo: UserInfo? = response.data
                    /**注意这里没有token
                     * 和其他地方获取userinfo的时候是不一样的
                     * */
                    userInfo?.token = userToken.token
                    loginUserViewModel.saveUserInfo(userInfo)
                    setSuccessState()
                } else {
                    Log.d("error_detected", response.msg ?: "reason here")
                    setErrorState()
                }
            } catch (e: Exception) {
                // Cancellation is rethrown so a superseded job ends quietly instead of reporting
                // an error.
                if (e is CancellationException) throw e
                Log.d("error_detected", e.toString())
                setErrorState()
            }
        }
    }

    fun resetState() {
        _loading.value = false
        _success.value = false
        _error.value = false
    }

}
