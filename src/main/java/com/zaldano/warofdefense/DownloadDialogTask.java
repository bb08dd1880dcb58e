/*
 * Builds and shows a confirmation dialog whose OK button hands control to the given handler. It
 * must run on the UI thread, which is why JniTool posts it with runOnUiThread.
 */
package com.zaldano.warofdefense;

import android.app.AlertDialog;
import android.os.Handler;

final class DownloadDialogTask implements Runnable {
	final Handler handler;

	DownloadDialogTask(final Handler handler) {
		this.handler = handler;
	}

	@Override
	public void run() {
		int txtId = MainActivity.instance.getResources().getIdentifier("download_dialog_txt", "string", MainActivity.instance.getPackageName());
		int contentId = MainActivity.instance.getResources().getIdentifier("download_dialog_content", "string", MainActivity.instance.getPackageName());
		// Cancel has no listener, so it only dismisses the dialog and no message is sent.
		AlertDialog.Builder alb = new AlertDialog.Builder(
				MainActivity.instance)
				.setTitle(txtId)
				.setMessage(contentId)
				.setPositiveButton(android.R.string.ok, new DownloadDialogClickListener(this))
				.setNegativeButton(android.R.string.cancel, null);

		alb.create().show();

	}
}
