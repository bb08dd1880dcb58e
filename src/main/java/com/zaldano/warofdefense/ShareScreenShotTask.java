/*
 * Opens GameInterface's screenshot-share flow for MainActivity with a fixed remote image URI;
 * JniTool posts it to the UI thread.
 */
package com.zaldano.warofdefense;

import android.net.Uri;

import cn.cmgame.billing.api.GameInterface;

final class ShareScreenShotTask implements Runnable {
	@Override
	public void run() {
		GameInterface.doScreenShotShare(
				MainActivity.instance,
				Uri.parse("http://a1.mzstatic.com/us/r30/Purple5/v4/c7/00/8b/c7008bee-9339-3102-170a-3ec572a274c3/screen520x924.jpeg"));
	}
}
