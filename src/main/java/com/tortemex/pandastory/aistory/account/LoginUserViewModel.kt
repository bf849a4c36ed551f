/*
 * Keeps the current user in LiveData, seeded from CurrentUserStore, and writes each update to
 * both.
 */
package com.tortemex.pandastory.aistory.account

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class LoginUserViewModel : ViewModel() {

    var userInfoLiveData: MutableLiveData<UserInfo?> =
        MutableLiveData<UserInfo?>(CurrentUserStore.getCurrentUser())

    fun saveUserInfo(userInfo: UserInfo?) {
        // postValue lets this be called off the main thread.
        userInfoLiveData.postValue(userInfo)
        CurrentUserStore.saveCurrentUser(userInfo)
    }
}
