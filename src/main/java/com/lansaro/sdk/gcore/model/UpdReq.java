/*
 * Update-check request: the client's current version string, plus Req's fields.
 */
package com.lansaro.sdk.gcore.model;

public class UpdReq extends Req {
    private String version;

    public void setVersion(String version) {
        this.version = version;
    }
}
