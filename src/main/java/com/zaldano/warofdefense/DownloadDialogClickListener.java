/*
 * Handles the OK button of the download dialog by sending message 1 to the task's handler, which
 * then starts the download.
 */
package com.zaldano.warofdefense;

import android.content.DialogInterface;

class DownloadDialogClickListener implements DialogInterface.OnClickListener {
	final DownloadDialogTask task;

	DownloadDialogClickListener(DownloadDialogTask task) {
		this.task = task;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		task.handler.sendEmptyMessage(1);
	}
}
