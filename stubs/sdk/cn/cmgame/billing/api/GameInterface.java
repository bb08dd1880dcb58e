/*
 * Stand-in for China Mobile's game base SDK (CMGame), which can't be had here. Billing answers
 * unpaid (cancelled) unless a test sets paid; the exit and "more games" prompts are plain dialogs.
 */
package cn.cmgame.billing.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

public class GameInterface {
	/** Set only by a test: the next billings succeed. */
	public static boolean paid = false;

	public interface GameExitCallback {
		void onConfirmExit();

		void onCancelExit();
	}

	public interface IPayCallback {
		void onResult(int resultCode, String billingIndex, Object obj);
	}

	public static void initializeApp(Activity activity) {
		Log.i("GameInterface", "initializeApp " + activity.getPackageName());
	}

	public static boolean isMusicEnabled() {
		return true;
	}

	public static void exit(Activity activity, final GameExitCallback callback) {
		new AlertDialog.Builder(activity).setMessage("退出游戏？")
				.setPositiveButton("退出", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						callback.onConfirmExit();
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						callback.onCancelExit();
					}
				}).show();
	}

	public static void viewMoreGames(Context context) {
		new AlertDialog.Builder(context).setTitle("更多游戏").setPositiveButton(android.R.string.ok, null).show();
	}

	public static void doScreenShotShare(Context context, Uri uri) {
		Intent send = new Intent(Intent.ACTION_SEND).setType("image/*").putExtra(Intent.EXTRA_STREAM, uri);
		context.startActivity(Intent.createChooser(send, "分享"));
	}

	public static void doBilling(Context context, boolean useSms, boolean autoPay, String billingIndex,
			String cpParam, IPayCallback callback) {
		callback.onResult(paid ? BillingResult.SUCCESS : BillingResult.CANCELLED, billingIndex, null);
	}
}
