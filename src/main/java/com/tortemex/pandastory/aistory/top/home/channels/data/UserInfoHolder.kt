/*
 * Keeps one nullable UserInfo for the channel repos. Both setters write and both getters read the
 * same field, and NormalChannelRepo reads it each time a new paging source is built.
 */
package com.tortemex.pandastory.aistory.top.home.channels.data

import androidx.paging.PagingData

import com.tortemex.pandastory.aistory.account.UserInfo

import kotlinx.coroutines.flow.Flow

abstract class UserInfoHolder {

  private var userInfo: UserInfo? = null

  abstract fun getChannelList(): Flow<PagingData<ResultItem>>

  fun getUserInfo() = userInfo

  fun getCachedUserInfo() = userInfo

  fun setUserInfo(userInfo: UserInfo?) {
    this.userInfo = userInfo
  }

  fun setCurrentUser(userInfo: UserInfo?) {
    this.userInfo = userInfo
  }

}
