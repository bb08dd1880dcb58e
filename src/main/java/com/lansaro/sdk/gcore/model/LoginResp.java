/*
 * holds a login reply on top of Rsp: a numeric user id, a sign string and a map of extra string
 * pairs; the map is created once and kept for the life of the object, so setExtra copies into it
 * rather than replacing it
 */
package com.lansaro.sdk.gcore.model;

import java.util.HashMap;
import java.util.Map;

public class LoginResp extends Rsp {
    public static final String EXTRA_channelUserId = "channelUserId";
    public static final String EXTRA_channelUserName = "channelUserName";

    private int userNumId;
    private String sign;
    private final HashMap<String, String> extra = new HashMap<String, String>();

    public int getUserNumId() {
        return userNumId;
    }

    public void setUserNumId(int userNumId) {
        this.userNumId = userNumId;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public HashMap<String, String> getExtra() {
        return extra;
    }

    /**
     * a null argument just empties the map, and getExtra hands back this same live instance
     */
    public void setExtra(Map<String, String> theExtInfo) {
        extra.clear();
        if (theExtInfo != null) {
            extra.putAll(theExtInfo);
        }
    }
}
