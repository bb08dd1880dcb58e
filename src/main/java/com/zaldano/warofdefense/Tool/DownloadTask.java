/*
 * Runnable that performs ObbDownloader.downloadObb for one URL on a worker thread; a failed
 * package lookup is only printed.
 */
package com.zaldano.warofdefense.Tool;

import android.content.pm.PackageManager;

class DownloadTask implements Runnable {
	final ObbDownloader downloader;
	final String url;

	DownloadTask(ObbDownloader downloader, String url) {
		this.downloader = downloader;
		this.url = url;
	}

	@Override
	public void run() {
		try {
			downloader.downloadObb(url);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}
}
