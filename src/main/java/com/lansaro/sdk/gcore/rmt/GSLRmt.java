/*
 * logs a user into a game server zone: it posts the game, channel, user id, zone and the combined
 * device id from SDKHelper through doHttpPost, then returns the server's code and keeps its
 * message for getMsgBase
 */
package com.lansaro.sdk.gcore.rmt;

import com.lansaro.sdk.gcore.model.GSLReq;
import com.lansaro.sdk.gcore.model.GSLResp;
import com.lansaro.sdk.gcore.util.SDKHelper;

public class GSLRmt extends BaseRmt {

	private static final String uri = "/json_zone_login.do";

	public int gameServerLogin(String gameId, String channelId, String userId, String gameServerZone) throws Exception {
		GSLReq req = new GSLReq();
		req.setGameId(gameId);
		req.setChannelId(channelId);
		req.setUserId(userId);
		req.setGameServerZone(gameServerZone);
		req.setImei(SDKHelper.getCombinedId());

		GSLResp resp = (GSLResp) doHttpPost(uri, req, GSLResp.class);
		mCode = resp.getCode();
		mMsg = resp.getMsg();

		return getCodeBase();
	}
}
