/*
 * Relays GameInterface's exit decision to MainActivity: confirming calls the native doExit, and
 * cancelling calls cancelExit.
 */
package com.zaldano.warofdefense;

import cn.cmgame.billing.api.GameInterface;

class GameExitCallbackAdapter implements GameInterface.GameExitCallback {
	final ExitTask exitTask;

	GameExitCallbackAdapter(ExitTask exitTask) {
		this.exitTask = exitTask;
	}

	@Override
	public void onConfirmExit() {
		MainActivity.doExit();
	}

	@Override
	public void onCancelExit() {
		MainActivity.cancelExit();
	}
}
