/*
 * Login request: user id, password, IMEI and an extra string map, with Req's game and channel.
 * Values are stored as given; nothing here checks them for null or empty.
 */
package com.lansaro.sdk.gcore.model;

import java.util.Map;

public class LoginReq extends Req {
    private String userId;
    private String password;
    private String imei;
    private Map<String, String> extra;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setExtra(Map<String, String> extra) {
        this.extra = extra;
    }
}
