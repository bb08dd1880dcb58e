/*
 * asks the server whether a newer version exists for a game, channel and current version, and
 * keeps the flag, download URL and version from the reply in public fields that CheckUpdateTask
 * reads
 */
package com.lansaro.sdk.gcore.rmt;

import com.lansaro.sdk.LansaRoCenter;
import com.lansaro.sdk.gcore.model.UpdReq;
import com.lansaro.sdk.gcore.model.UpdResp;

public class CheckUpdateRmt extends BaseRmt {
	private static final String uri = "/json_gameVersionUpdate.do";
	public int updateFlag;
	public String downLoadUrl;
	public String version;

	public int updateCheck(String gameId, String channelId, String version) throws Exception {

		UpdReq req = new UpdReq();
		req.setGameId(gameId);
		req.setChannelId(channelId);
		req.setVersion(version);

		UpdResp resp = (UpdResp) doHttpPost(uri, req, UpdResp.class);
		updateFlag = resp.getFlag();
		downLoadUrl = resp.getDownLoadUrl();
		this.version = resp.getVersion();

		// the result code comes from the download URL, not the server code: a null URL or the text
		// "null" in any case, such as "NULL", gives MSG_UPDATE_NONE
		if (downLoadUrl == null || downLoadUrl.equalsIgnoreCase("null")) {
			mCode = LansaRoCenter.MSG_UPDATE_NONE;
		}else{
			mCode=LansaRoCenter.MSG_UPDATE_AVAILABLE;
		}
		mMsg = resp.getMsg();
		return getCodeBase();
	}
}
