package com.tortemex.pandastory.webview.jsbridge;

import com.google.gson.m_2;

public interface IWebViewInterface {

    String SetUserInfo = "setUserInfo";
    /**
     * Capitalised, unlike SetUserInfo; callers must match each string exactly as written.
     */
    String GetUserInfo = "GetUserInfo";


    void getUserInfo(m_2 jsonDatas);

    void close();

    void jumpToTab(m_2 jsonDatas);

    void afterLogin();


    public interface View {
        void onAppCallBack(String functionName);

    }
}
