/*
 * Runs JniTool.downLoad against a local HTTP server and checks the dialogs the game shows and the
 * file it writes under the external obb folder. The server returns the fixed OBB bytes. A request
 * with a query string waits on the release latch for up to 10 s, so a test can cancel while the
 * download is still open. Each test confirms the first dialog and then polls for the alert whose
 * message starts with the expected string.
 */
package com.zaldano.warofdefense;

import static com.zaldano.warofdefense.iap.TestGame.idle;
import static com.zaldano.warofdefense.iap.TestGame.start;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Environment;

import com.sun.net.httpserver.HttpServer;
import com.zaldano.warofdefense.iap.TestGame;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ObbDownloadTest {
	private static final byte[] OBB = "obb-data-0123456789".getBytes();
	private final CountDownLatch release = new CountDownLatch(1);
	private HttpServer server;
	private MainActivity activity;

	@Before
	public void setUp() throws Exception {
		// Port 0 lets the system pick a free loopback port; url reads the port back.
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/main.obb", exchange -> {
			try {
				// Only a query such as ?slow holds the reply; the cancel test or tearDown opens
				// the latch, so the server thread does not stay blocked after the test.
				if (exchange.getRequestURI().getQuery() != null)
					release.await(10, TimeUnit.SECONDS);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			exchange.sendResponseHeaders(200, OBB.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(OBB);
			}
		});
		server.start();
		// Storage is mounted by default, so only noStorageWarns sees none.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		activity = start(null, null);
	}

	@After
	public void tearDown() {
		release.countDown();
		server.stop(0);
		TestGame.reset();
	}

	private String url(String path) {
		return "http://127.0.0.1:" + server.getAddress().getPort() + path;
	}

	private File obbFile() {
		return new File(Environment.getExternalStorageDirectory(),
				"Android/obb/com.zaldano.warofdefense/main.1.com.zaldano.warofdefense.obb");
	}

	/** Answers the confirm dialog with OK, as the player does. */
	private AlertDialog confirm(String path) {
		JniTool.downLoad(url(path));
		idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The first dialog must be the confirm titled download_dialog_txt; the dialog returned is
		// the one shown after OK, which the cancel test uses as the progress dialog.
		assertEquals(activity.getString(R.string.download_dialog_txt), shadowOf(dialog).getTitle().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private String awaitAlert(int stringId) throws InterruptedException {
		String expected = activity.getString(stringId);
		// Up to 200 rounds of idle and a 50 ms sleep, about 10 s, because the alert appears only
		// once the download has ended.
		for (int i = 0; i < 200; i++) {
			idle();
			CharSequence message = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage();
			if (message != null && message.toString().startsWith(expected))
				return message.toString();
			Thread.sleep(50);
		}
		throw new AssertionError("no alert " + expected);
	}

	@Test
	public void downloadWritesObbAndShowsPath() throws Exception {
		confirm("/main.obb");
		String message = awaitAlert(R.string.downloadCompleted);
		assertEquals(activity.getString(R.string.downloadCompleted) + obbFile().getPath(), message);
		assertArrayEquals(OBB, Files.readAllBytes(obbFile().toPath()));
	}

	@Test
	public void missingFileShowsFailure() throws Exception {
		confirm("/missing.obb");
		awaitAlert(R.string.downloadFailed);
		assertFalse(obbFile().exists());
	}

	@Test
	public void cancelShowsCancelledAndDropsFile() throws Exception {
		AlertDialog progress = confirm("/main.obb?slow");
		// Its positive button cancels while the server still holds the reply; the latch is then
		// released so the download can end.
		progress.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		release.countDown();
		awaitAlert(R.string.downloadCanceld);
		// Gives the partial file up to 2 s to be deleted, since deletion may come after the
		// cancelled alert.
		for (int i = 0; i < 100 && obbFile().exists(); i++)
			Thread.sleep(20);
		assertFalse(obbFile().exists());
	}

	@Test
	public void noStorageWarns() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		confirm("/main.obb");
		awaitAlert(R.string.notfoundSD);
	}
}
