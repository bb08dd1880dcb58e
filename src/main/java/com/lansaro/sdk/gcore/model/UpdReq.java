package com.lansaro.sdk.gcore.model;

public class UpdReq extends Req {
    private String gameId;
    private String channelId;
    private String version;

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
