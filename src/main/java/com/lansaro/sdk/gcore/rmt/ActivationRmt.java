/*
 * sends a device activation request for a game and channel: it gathers a combined device id, the
 * handset model and a package map from SDKHelper, posts them through doHttpPost, and returns the
 * server's code while keeping its message for getMsgBase
 */
package com.lansaro.sdk.gcore.rmt;

import com.lansaro.sdk.gcore.model.ActivtionReq;
import com.lansaro.sdk.gcore.model.ActivtionResp;
import com.lansaro.sdk.gcore.util.SDKHelper;

import java.util.HashMap;
import java.util.Map;

public class ActivationRmt extends BaseRmt {
	private static final String uri = "/json_activate.do";

	public int activate(String gameId, String channelId) throws Exception {
		ActivtionReq req = new ActivtionReq();

		String imei = SDKHelper.getCombinedId();
		String handsetmodel = SDKHelper.getModel();
		Map<String, String> pkgMap = SDKHelper.getPkgList();

		// the package map from SDKHelper is copied into a new HashMap before it is set on the
		// request
		HashMap<String, String> pkgList = new HashMap<String, String>();
		pkgList.putAll(pkgMap);

		req.setGameId(gameId);
		req.setChannelId(channelId);
		req.setImei(imei);
		req.setHandsetModel(handsetmodel);
		req.setMap(pkgList);

		ActivtionResp resp = (ActivtionResp) doHttpPost(uri, req, ActivtionResp.class);
		mCode = resp.getCode();
		mMsg = resp.getMsg();
		return getCodeBase();
	}
}
