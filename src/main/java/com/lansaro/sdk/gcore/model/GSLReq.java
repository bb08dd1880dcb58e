/*
 * Request carrying a user id, a game server zone and an IMEI, with Req's game and channel. Its
 * fields have setters only.
 */
package com.lansaro.sdk.gcore.model;

public class GSLReq extends Req {
    private String userId;
    private String gameServerZone;
    private String imei;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setGameServerZone(String gameServerZone) {
        this.gameServerZone = gameServerZone;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }
}
