/*
 * Declares action name constants and handler methods for requests coming from a web page, plus a
 * nested View callback that receives a function name.
 */
package com.tortemex.pandastory.webview.jsbridge;

import com.google.gson.JsonObject;

public interface IWebViewInterface {

    String SetUserInfo = "setUserInfo";
    String GetUserInfo = "GetUserInfo";


    void getUserInfo(JsonObject jsonDatas);

    void close();

    void jumpToTab(JsonObject jsonDatas);

    void afterLogin();


    public interface View {
        void onAppCallBack(String functionName);

    }
}
