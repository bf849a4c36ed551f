package com.tortemex.pandastory.model;

/**
 * A Volley API reply {code, msg, data}: code 0 is success; data is kept as its JSON text.
 */
public class GetResultBean {
    private int code = -1;
    private String msg;
    private String data;

    public boolean isSuccess() {
        return code == 0;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
