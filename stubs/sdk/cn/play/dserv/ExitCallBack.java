/*
 * Stand-in for the exit callback of the dserv CheckTool SDK.
 */
package cn.play.dserv;

public interface ExitCallBack {
	void exit();

	void cancel();
}
