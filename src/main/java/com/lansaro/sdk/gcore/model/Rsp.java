package com.lansaro.sdk.gcore.model;

/**
 * Base of the mpserver responses: the result code and its message.
 */
public class Rsp {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
