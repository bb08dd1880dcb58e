package com.zaldano.warofdefense;

/**
 * Posted by JniTool.Exit_Other 3 s after the activity finishes; it ends the process.
 */
final class DelayedExitTask implements Runnable {
	@Override
	public void run() {
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}
