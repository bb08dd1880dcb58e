/*
 * Forwards the outcome of the CheckTool.exit dialog to MainActivity's native handlers: confirming
 * calls doExit, and dismissing calls cancelExit.
 */
package com.zaldano.warofdefense;

import cn.play.dserv.ExitCallBack;

class CheckExitCallbackAdapter implements ExitCallBack {
	final ExitTask exitTask;

	CheckExitCallbackAdapter(ExitTask exitTask) {
		this.exitTask = exitTask;
	}

	/**
	 * 退出
	 */
	@Override
	public void exit() {
		MainActivity.doExit();
	}
	
	/**
	 * 取消退出
	 */
	@Override
	public void cancel() {
		MainActivity.cancelExit();
	}
}
