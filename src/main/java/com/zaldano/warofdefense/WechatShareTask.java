/*
 * Runs WXEntryActivity.shareToFriends on the UI thread when JniTool posts it.
 */
package com.zaldano.warofdefense;

import com.zaldano.warofdefense.wxapi.WXEntryActivity;

final class WechatShareTask implements Runnable {

	@Override
	public void run() {
		WXEntryActivity.shareToFriends();
	}
}
