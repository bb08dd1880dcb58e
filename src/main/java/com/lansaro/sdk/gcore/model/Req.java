package com.lansaro.sdk.gcore.model;

/**
 * Base of the mpserver requests: each names its game and channel.
 */
public class Req {
    private String gameId;
    private String channelId;

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }
}
