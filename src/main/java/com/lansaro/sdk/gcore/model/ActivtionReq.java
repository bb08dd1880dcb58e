/*
 * Activation request body: IMEI, handset model and a string map, sent with Req's game and channel.
 * Its fields have setters only.
 */
package com.lansaro.sdk.gcore.model;

import java.util.HashMap;

public class ActivtionReq extends Req {
    private String imei;
    private String handsetModel;
    private HashMap<String, String> map;

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setHandsetModel(String handsetModel) {
        this.handsetModel = handsetModel;
    }

    public void setMap(HashMap<String, String> map) {
        this.map = map;
    }
}
