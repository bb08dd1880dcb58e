/*
 * Shows the exit confirmation from whichever SDK IAPHelper reports as the platform, with an
 * adapter that routes the answer to MainActivity's native exit handlers.
 */
package com.zaldano.warofdefense;

import cn.cmgame.billing.api.GameInterface;
import cn.play.dserv.CheckTool;

import com.zaldano.warofdefense.iap.IAPHelper;

final class ExitTask implements Runnable {
	@Override
	public void run() {
		if(IAPHelper.isYDJDPaltform())
			GameInterface.exit(MainActivity.instance, new GameExitCallbackAdapter(this));
		else
			CheckTool.exit(
					MainActivity.instance,
					new CheckExitCallbackAdapter(this)
			);
	}
}
