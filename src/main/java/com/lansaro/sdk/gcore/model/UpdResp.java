/*
 * Update-check answer: a flag, a download address and a version, alongside Rsp's code and message.
 * All of it is read-only here.
 */
package com.lansaro.sdk.gcore.model;

public class UpdResp extends Rsp {
    private int flag;
    private String downLoadUrl;
    private String version;

    public int getFlag() {
        return flag;
    }

    public String getDownLoadUrl() {
        return downLoadUrl;
    }

    public String getVersion() {
        return version;
    }
}
