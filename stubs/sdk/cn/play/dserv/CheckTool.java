/*
 * Stand-in for the dserv CheckTool SDK, which can't be had here: its exit prompt and "more games"
 * as plain dialogs.
 */
package cn.play.dserv;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class CheckTool {
	public static void exit(Context context, final ExitCallBack callBack) {
		new AlertDialog.Builder(context).setMessage("退出游戏？")
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						callBack.exit();
					}
				})
				.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						callBack.cancel();
					}
				}).show();
	}

	public static void more(Context context) {
		new AlertDialog.Builder(context).setTitle("更多游戏").setPositiveButton(android.R.string.ok, null).show();
	}
}
