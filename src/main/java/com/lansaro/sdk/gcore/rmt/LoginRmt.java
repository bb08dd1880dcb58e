/*
 * performs an account login: it posts the user id, password, game, channel, combined device id and
 * an optional extra map, then keeps the numeric user id, sign and extra entries from the reply for
 * the getters, which LoginTask reads after the call
 */
package com.lansaro.sdk.gcore.rmt;

import com.lansaro.sdk.gcore.model.LoginReq;
import com.lansaro.sdk.gcore.model.LoginResp;
import com.lansaro.sdk.gcore.util.SDKHelper;

import java.util.HashMap;
import java.util.Map;

public class LoginRmt extends BaseRmt {
	private static final String uri = "/json_login.do";

	private int userNumId = 0;
	private String sign;
	private final Map<String, String> respExtra = new HashMap<String, String>();

	/**
	 * same as the five-argument login with no extra map
	 */
	public int login(String userId, String pwd, String gameId, String channelId) throws Exception {
		return login(userId, pwd, gameId, channelId, null);
	}

	public int login(String userId, String pwd, String gameId, String channelId, Map<String, String> extra) throws Exception {
		LoginReq req = new LoginReq();
		req.setUserId(userId);
		req.setPassword(pwd);
		req.setGameId(gameId);
		req.setChannelId(channelId);
		req.setImei(SDKHelper.getCombinedId());
		req.setExtra(extra);

		LoginResp resp = (LoginResp) doHttpPost(uri, req, LoginResp.class);
		userNumId = resp.getUserNumId();
		sign = resp.getSign();
		// reply entries are added to respExtra, and getExtra returns that same map instance
		if (resp.getExtra() != null)
			respExtra.putAll(resp.getExtra());

		mCode = resp.getCode();
		mMsg = resp.getMsg();
		return getCodeBase();
	}

	public int getUserNumId() {
		return userNumId;
	}

	public String getSign() {
		return sign;
	}

	public Map<String, String> getExtra() {
		return respExtra;
	}
}
