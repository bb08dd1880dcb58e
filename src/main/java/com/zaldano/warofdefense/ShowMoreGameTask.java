/*
 * Opens the more-games page of whichever SDK IAPHelper.isYDJDPaltform selects: GameInterface when
 * true, CheckTool otherwise.
 */
package com.zaldano.warofdefense;

import cn.cmgame.billing.api.GameInterface;
import cn.play.dserv.CheckTool;

import com.zaldano.warofdefense.iap.IAPHelper;

final class ShowMoreGameTask implements Runnable {

	@Override
	public void run() {
		if(IAPHelper.isYDJDPaltform())
			GameInterface.viewMoreGames(MainActivity.instance);
		else
			CheckTool.more(MainActivity.instance);
	}
}
