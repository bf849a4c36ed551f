/*
 * Builds the JSON strings sent back to web pages, each an object with an action name and an obj
 * payload. buildAppCallBackJson wraps any payload, while getUserInfo fills the payload from the
 * user data held in LoginUserViewModel.
 */
package com.tortemex.pandastory.webview.jsbridge

import androidx.lifecycle.ViewModelProvider

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.tortemex.pandastory.MainApplication
import com.tortemex.pandastory.aistory.account.LoginUserViewModel

object AppCallBackManager {


    /**
     * A null obj becomes {}. JsonObject keeps insertion order, so the result reads
     * {"obj":{...},"action":"..."}.
     */
    fun buildAppCallBackJson(action: String?, obj: JsonObject?): String {
        val json = JsonObject();
        json.add("obj", obj ?: JsonObject())
        json.addProperty("action", action);
        return json.toString();
    }

    fun getUserInfo(): String {
        val application = MainApplication.getAppContext()
        val mLoginUserViewModel =
            ViewModelProvider(application).get(LoginUserViewModel::class.java)
        // Reads the LiveData's current value without observing it. Before any user info is posted,
        // the value is null and the page gets an empty obj.
        val userInfoLiveData = mLoginUserViewModel.userInfoLiveData.value
        if (userInfoLiveData != null) {
            val toJson = Gson().toJson(userInfoLiveData)
            return """{"action": "GetUserInfo", "obj": $toJson}"""
        } else {
            return """{"action": "GetUserInfo", "obj": {}}"""
        }
    }

}
