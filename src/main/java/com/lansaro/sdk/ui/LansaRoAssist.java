/*
 * Builds parameter sets for the SDK server's login, member, payment, record, profile, exit,
 * more-games and forum web pages and shows each page in a LansaRoSdkDialog. Automatic login is the
 * exception: it posts a form directly instead. Each page method fills a Bundle with gid and cid
 * from the constructor, login values read back through Util.getProperty, and device data from
 * SDKHelper, then calls dialog. dialog URL-encodes the Bundle onto getSdkServerUrl plus a path
 * constant. doAutoLogin sends its form with NetworkHelper, and processAutoLoginResult stores the
 * returned userId, userNumId and token and notifies LansaRoCenter. The static flags securityCheck
 * and nonavi are shared by every instance.
 */
package com.lansaro.sdk.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.lansaro.sdk.LansaRoCenter;
import com.lansaro.sdk.gcore.util.NetworkHelper;
import com.lansaro.sdk.gcore.util.SDKHelper;
import com.lansaro.sdk.util.LogUtil;
import com.lansaro.sdk.util.Util;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.Collections;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LansaRoAssist {
	private String gid;
	private String cid;
	/**
	 * Defaults to true. While it is false, the login and auto-login requests add securitycheck=0.
	 */
	private static boolean securityCheck = true;
	/**
	 * One-shot flag. openMemberCenterDialog, doMoreGames, doPopUpPayment and openForumDialog each
	 * send nonavi=0 when it is set and then reset it, so only the first of those calls after
	 * setNonavi(true) sees it.
	 */
	private static boolean nonavi = false;

	public LansaRoAssist(String gid, String cid) {
		this.gid = gid;
		this.cid = cid;
	}

	/**
	 * The stored values default to "", so callers can test length() without a null check. They
	 * read "" again after doLogout.
	 */
	public static String getLoginUserName(Context context) {
		return Util.getProperty(context, "SDK.userId", "");
	}

	public static String getLoginUserId(Context context) {
		return Util.getProperty(context, "SDK.userNumId", "");
	}

	public static String getLoginToken(Context context) {
		return Util.getProperty(context, "SDK.token", "");
	}

	/**
	 * Only the exact string "no" turns the check off. Null, "NO" or any other value keeps it on.
	 */
	public static void setSecurityCheck(String securityCheck) {
		LansaRoAssist.securityCheck = securityCheck == null
				|| !securityCheck.equals("no");
	}

	public static void setNonavi(boolean nonavi) {
		LansaRoAssist.nonavi = nonavi;
	}

	// 登录界面
	public void openLoginDialog(Activity activity, Map<String, String> extra) {
		Bundle params = new Bundle();
		params.putString("gid", gid);
		params.putString("cid", cid);
		params.putString("os", SDKHelper.getOsAndVersion());
		params.putString("udid", SDKHelper.getUDID());
		params.putString("uuid", SDKHelper.getUUID());
		params.putString("aid", SDKHelper.getAndroidId());
		// A null or empty map adds no extra key at all. A non-empty map is sent as one JSON
		// string.
		if (extra != null && !extra.isEmpty()) {
			params.putString("extra", Util.mapToJson(extra));
		}
		if (!securityCheck) {
			params.putString("securitycheck", "0");
		}
		params.putString("ver1", Util.VERSION1);
		// When VERSION2 is null, ver2 is left out rather than sent empty.
		if (Util.VERSION2 != null)
			params.putString("ver2", Util.VERSION2);

		dialog(activity, this.getSdkServerUrl() + MEMBER_LOGIN_URL, params);
	}

	// 自动注册或自动登录
	public void doAutoLogin(Context context) {
		// The null defaults matter here: registration is chosen only when a key was never written.
		String userId = Util.getProperty(context, "SDK.userId", null);
		String userPass = Util.getProperty(context, "SDK.auto.pass", null);

		// Both the stored user id and the saved auto password must exist to log in. If either is
		// missing, a new account is registered with random credentials.
		boolean alreadyRegister = (userId != null && userPass != null);
		LogUtil.d("alreadyRegister?" + alreadyRegister + " --> [" + userId
				+ "]");

		Bundle params = new Bundle();
		params.putString("gid", gid);
		params.putString("cid", cid);
		params.putString("osFlag", SDKHelper.getOsAndVersion());
		params.putString("udid", SDKHelper.getUDID());
		params.putString("uuid", SDKHelper.getUUID());
		params.putString("aid", SDKHelper.getAndroidId());
		if (!securityCheck) {
			params.putString("securitycheck", "0");
		}
		// Unlike the dialog pages, this request also carries the LansaRoCenter language.
		params.putString("browseLang", LansaRoCenter.getInstance().getLanguage());

		if (alreadyRegister) {
			params.putString("loginId", userId);
			params.putString("loginPassword", userPass);
		} else {
			// The new credentials follow randomString's pattern, for example
			// letter-digit-letter-digit over 8 characters. The id actually kept later is the
			// userId the server returns.
			userId = randomString(8);
			userPass = randomString(8);
			LogUtil.d("+++ --> [" + userId + "]");

			params.putString("regId", userId);
			params.putString("regPassword", userPass);
		}

		String jumpUrl = alreadyRegister ? AUTO_LOGIN_URL : AUTO_REGISTER_URL;

		// HTTP POST: the account and password travel in the body, not in the address
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		// The form body is the same encoding dialog appends to URLs. The response body is
		// collected in bos and decoded at the next step with the platform default charset.
		int responseCode = NetworkHelper.httpPost(this.getSdkServerUrl()
				+ jumpUrl, Collections.singletonMap("Content-Type", "application/x-www-form-urlencoded"),
				encodeUrl(params).getBytes(), bos);
		LogUtil.d("AUTO LOGIN RESULT: " + responseCode);

		String result = new String(bos.toByteArray());
		// The password is saved only after the server accepts the request. A failed registration
		// therefore leaves no auto password, and the next call registers again.
		if (processAutoLoginResult(context, responseCode, result)) {
			Util.setProperty(context, "SDK.auto.pass", userPass); // 登录信息保存
		}
	}

	/**
	 * Returns true only for HTTP 200 with JSON code 0. Every failure path reports
	 * MSG_LOGIN_PASSWORD_ERROR, and only a non-zero code passes the server's msg along.
	 */
	boolean processAutoLoginResult(Context context, int responseCode,
			String result) {
		if (responseCode != 200) {
			LansaRoCenter.getInstance().notifyOperationFails(LansaRoCenter.MSG_LOGIN_PASSWORD_ERROR,
					null);
			return false;
		}

		try {
			JSONObject j = new JSONObject(result);
			// A missing code or msg field throws JSONException, which is reported as a plain
			// failure.
			int c = j.getInt("code");
			String s = j.getString("msg");

			if (c != 0) {// 登陆失败
				LansaRoCenter.getInstance().notifyOperationFails(
						LansaRoCenter.MSG_LOGIN_PASSWORD_ERROR, s);
				return false;
			} else {// 登陆成功
				Bundle bundle = new Bundle();
				// All four fields are read before anything is stored. If any is missing, the catch
				// path runs and no stored login value changes.
				String loginId = j.getString("userId");
				String loginNumId = j.getString("userNumId");
				String sign = j.getString("sign");
				String token = j.getString("token");

				bundle.putString("SDK.userId", loginId);
				bundle.putString("SDK.userNumId", loginNumId);
				bundle.putString("SDK.token", token);
				// These keys are the ones getLoginUserName, getLoginUserId and getLoginToken read,
				// so later page calls pass their login checks.
				Util.setProperties(context, bundle);

				// The bundle is reused for the listener. It receives sign, which is not stored,
				// and does not receive the token.
				bundle.clear();
				bundle.putString("userId", loginId);
				bundle.putString("userNumId", loginNumId);
				bundle.putString("sign", sign);
				LansaRoCenter.getInstance().notifyOperationResult(
						LansaRoCenter.MSG_LOGIN_SUCCESS, bundle);

				return true;
			}
		} catch (JSONException e) {
			LansaRoCenter.getInstance().notifyOperationFails(LansaRoCenter.MSG_LOGIN_PASSWORD_ERROR,
					null);
			return false;
		}
	}

	/**
	 * Even positions get a lowercase letter and odd positions a digit. For num=8 that gives 4
	 * letters and 4 digits, such as "k3b7q0z5". A num of 0 returns "".
	 */
	synchronized String randomString(int num) {
		StringBuffer rs = new StringBuffer();
		SecureRandom rand = new SecureRandom();
		for (int i = 0; i < num; ++i) {
			char c;
			if (i % 2 == 0) { // 小写字母
				c = (char) (rand.nextInt(26) + 'a');
			} else { // 数字
				c = (char) (rand.nextInt(10) + '0');
			}
			rs.append(c);
		}
		return rs.toString();
	}

	// 会员中心界面
	public void openMemberCenterDialog(Activity activity) {
		String loginUserName = getLoginUserName(activity);
		String loginUserId = getLoginUserId(activity);
		String loginToken = getLoginToken(activity);
		// All three stored values must be non-empty, otherwise the method throws before any dialog
		// opens.
		if (loginUserName.length() == 0 || loginUserId.length() == 0
				|| loginToken.length() == 0) {
			throw new IllegalStateException("login before MemberCenter.");
		}
		Bundle params = new Bundle();
		params.putString("gid", gid);
		params.putString("cid", cid);
		params.putString("os", SDKHelper.getOsAndVersion());
		params.putString("un", loginUserName);
		params.putString("uid", loginUserId);
		params.putString("udid", SDKHelper.getUDID());
		params.putString("uuid", SDKHelper.getUUID());
		if (nonavi) {
			params.putString("nonavi", "0");
			nonavi = false;
		}
		params.putString("token", loginToken);
		params.putString("ver1", Util.VERSION1);
		if (Util.VERSION2 != null)
			params.putString("ver2", Util.VERSION2);

		dialog(activity, this.getSdkServerUrl() + MEMBER_CENTER_URL, params);
	}

	// 支付界面
	public void openPaymentDialog(Activity activity, String amount,
			String product, String extra, String zone,
			Map<String, String> payInfo) {
		String loginUserName = getLoginUserName(activity);
		String loginUserId = getLoginUserId(activity);
		String loginToken = getLoginToken(activity);
		if (loginUserName.length() == 0 || loginUserId.length() == 0
				|| loginToken.length() == 0) {
			throw new IllegalStateException("login before payment.");
		}
		Bundle params = new Bundle();
		params.putString("gid", gid);
		params.putString("cid", cid);
		params.putString("os", SDKHelper.getOsAndVersion());
		params.putString("un", loginUserName);
		params.putString("uid", loginUserId);
		params.putString("token", loginToken);
		params.putString("amount", amount);
		params.putString("product", product);
		params.putString("extra", extra);
		params.putString("zone", zone);
		if (payInfo != null && !payInfo.isEmpty()) {
			params.putString("payInfo", Util.mapToJson(payInfo));
		}
		// region is fixed at 0, and backUrl is the address the payment page is given to return to.
		params.putString("region", "0");
		params.putString("backUrl", BACKURL);
		params.putString("ver1", Util.VERSION1);
		if (Util.VERSION2 != null)
			params.putString("ver2", Util.VERSION2);

		dialog(activity, this.getSdkServerUrl() + PAYMENT_URL, params);
	}

	// 付款记录界面
	public void openPaymentLogDialog(Activity activity) {
		String loginUserName = getLoginUserName(activity);
		// Only the user name is checked here. The id and token are not sent to the record pages.
		if (loginUserName == null || loginUserName.length() == 0) {
			throw new IllegalStateException("login before query.");
		}
		Bundle params = new Bundle();
		params.putString("gid", gid);
		params.putString("cid", cid);
		params.putString("loginId", loginUserName);

		dialog(activity, this.getSdkServerUrl() + PAYMENY_LOG_URL, params);
	}

	// 消费记录界面
	public void openConsumeLogDialog(Activity activity) {
		String loginUserName = getLoginUserName(activity);
		if (loginUserName == null || loginUserName.length() == 0) {
			throw new IllegalStateException("login before query.");
		}
		Bundle params = new Bundle();
		params.putString("gid", gid);
		params.putString("cid", cid);
		params.putString("loginId", loginUserName);

		dialog(activity, this.getSdkServerUrl() + CONSUME_LOG_URL, params);
	}

	// 修改密码界面
	public void openProfileUpdatePasswordDialog(Activity activity) {
		dialog(activity, this.getSdkServerUrl() + PROFILE_UPDATE_PASSWORD_URL,
				buildProfileUpdateBundle(activity));
	}

	// 修改邮箱界面
	public void openProfileUpdateEmailDialog(Activity activity) {
		dialog(activity,
				this.getSdkServerUrl() + PROFILE_UPDATE_EMAIL_URL,
				buildProfileUpdateBundle(activity));
	}

	// 修改手机界面
	public void openProfileUpdateMobileDialog(Activity activity) {
		dialog(activity,
				this.getSdkServerUrl() + PROFILE_UPDATE_MOBILE_URL,
				buildProfileUpdateBundle(activity));
	}

	// 保护问题界面
	public void openProfileUpdatePasswordProtectDialog(Activity activity) {
		dialog(activity,
				this.getSdkServerUrl() + PROFILE_UPDATE_PASSWORD_PROTECT_URL,
				buildProfileUpdateBundle(activity));
	}

	// 资料修改请求参数构造
	Bundle buildProfileUpdateBundle(Context context) {
		String loginId = getLoginUserName(context);
		String loginToken = getLoginToken(context);
		Bundle params = new Bundle();
		params.putString("gid", gid);
		params.putString("cid", cid);
		params.putString("loginId", loginId);
		params.putString("token", loginToken);
		params.putString("osFlag", SDKHelper.getOsAndVersion().toLowerCase().startsWith("ios") ? "1" : "0");
		return params;
	}

	/**
	 * Empty strings are written rather than keys removed, matching the "" defaults the getters
	 * use. SDK.auto.pass is not cleared.
	 */
	public void doLogout(Context context) {
		Bundle bundle = new Bundle();

		bundle.putString("SDK.userId", "");
		bundle.putString("SDK.userNumId", "");
		bundle.putString("SDK.token", "");

		Util.setProperties(context, bundle);
	}

	/**
	 * Kept so a later page can load into a dialog that is still showing instead of opening a
	 * second one.
	 */
	LansaRoSdkDialog gcDialog;

	private void dialog(Activity activity, String url, Bundle parameters) {
		// The path constants mostly carry a query already. For example, MEMBER_LOGIN_URL
		// "/login.htm?action=index" gets "&gid=..." appended, while a path without '?' gets
		// "?gid=...".
		if (parameters != null && parameters.size() > 0) {
			if (url.contains("?")) {
				url += "&" + encodeUrl(parameters);
			} else {
				url += "?" + encodeUrl(parameters);
			}
		}
		// The permission check runs after the URL is built but before any dialog is created.
		// Without INTERNET the caller gets an IllegalStateException.
		int permission = activity
				.checkCallingOrSelfPermission(Manifest.permission.INTERNET);
		if (permission != PackageManager.PERMISSION_GRANTED) {
			throw new IllegalStateException(
					"Application requires permission 'android.permission.INTERNET'.");
		}

		LogUtil.i("actionUrl = " + url);

		// A dialog that is still showing is reused by loading the new URL. A dismissed one is
		// replaced with a new dialog bound to the current activity.
		if (gcDialog == null) {
			gcDialog = new LansaRoSdkDialog(activity, url);
		} else {
			if (gcDialog.isShowing()) {
				gcDialog.loadUrl(url);
			} else {
				gcDialog = new LansaRoSdkDialog(activity, url);
			}
		}
		gcDialog.show();
	}

	/**
	 * Produces key=value pairs joined by '&', in the Bundle's keySet order. Only String values are
	 * included, so keys whose value is null, such as ver2 when VERSION2 is null, are dropped
	 * without leaving a stray separator.
	 */
	private String encodeUrl(Bundle parameters) {
		StringBuilder sb = new StringBuilder();
		boolean first = true;
		for (String key : parameters.keySet()) {
			Object para = parameters.get(key);
			if (para instanceof String) {
				if (first) {
					first = false;
				} else {
					sb.append("&");
				}
				try {
					sb.append(key
							+ "="
							+ URLEncoder.encode(parameters.getString(key),
									"utf-8"));
				} catch (UnsupportedEncodingException e) {
					// If UTF-8 were unsupported, this falls back to the single-argument encode,
					// which uses the platform default encoding.
					sb.append(key + "=" + URLEncoder.encode(parameters.getString(key)));
				}
			}
		}
		return sb.toString();
	}

	public String getSdkServerUrl() {
		// The server id from LansaRoCenter indexes SDK_BASE_URL_REL. With one entry, an id of 3
		// falls back to entry 0.
		int idx = LansaRoCenter.getInstance().getServerId();

		/* 如果idx超出范围，则使用0号服务器 */
		if (idx >= SDK_BASE_URL_REL.length) {
			idx = 0;
		}

		// Test mode returns SDK_BASE_URL_TEST whatever the index is.
		if (LansaRoCenter.getInstance().isTestMode()) {
			return SDK_BASE_URL_TEST;
		} else {
			return SDK_BASE_URL_REL[idx];
		}
	}

	public static final String GCSDK_URI = "gcsdk:"; // uri头
	public static final String TO_APP_URI = GCSDK_URI + "//to_app";
	public static final String TO_MEMBERCENTER_URI = GCSDK_URI + "//to_member_center";

	/**
	 * This field is not final, so it can be reassigned at run time to redirect test-mode requests.
	 */
	public static String SDK_BASE_URL_TEST = "http://203.0.113.10:5555/gcsdk";
	public static final String[] SDK_BASE_URL_REL = {
			"http://203.0.113.10:5555/gcsdk", };

	/**
	 * These paths already contain nonavi=1. The pages that can send nonavi=0 use paths without it.
	 */
	public static final String PROFILE_UPDATE_PASSWORD_URL = "/secure.htm?action=updatePassword&nonavi=1";
	public static final String PROFILE_UPDATE_EMAIL_URL = "/secure.htm?action=mailStatus&nonavi=1";
	public static final String PROFILE_UPDATE_MOBILE_URL = "/secure.htm?action=phoneSecurityCheck&nonavi=1";
	public static final String PROFILE_UPDATE_PASSWORD_PROTECT_URL = "/secure.htm?action=secretSecurityCheck&nonavi=1";
	public static final String CONSUME_LOG_URL = "/UC.htm?action=consumeRecord&nonavi=1";

	/**
	 * doAutoLogin posts to one of these two paths, depending on whether stored credentials exist.
	 */
	public static final String AUTO_LOGIN_URL = "/login.htm?action=userLogin";
	public static final String AUTO_REGISTER_URL = "/login.htm?action=noRecommendReg";

    public static final String MEMBER_LOGIN_URL = "/login.htm?action=index";
    public static final String MEMBER_CENTER_URL = "/UC.htm?action=setUC";
    public static final String CONSUME_URL = "/pay.htm?action=mobileSiteCharge&";
    public static final String PAYMENY_LOG_URL = "/UC.htm?action=payRecord&nonavi=1";

    public static final String PAY1_URL = "/pay.htm?action=mobileSiteCharge&";
    public static final String PAYMENT_URL = "/pay.htm?action=recharge";
	
	  public static final String BACKURL = "http://dialogclose.example";
    
    public static final String ACTIVITION_URL = "/client.htm?action=gameActive";
    public static final String UPDATE_URL = "/client.htm?action=gameUpdate";
    
    public static final String EXIT_URL = "/UC.htm?action=exitGames";
    public static final String MORE_URL = "/UC.htm?action=moreGames";
    public static final String FORUM_URL = "/UC.htm?action=forum";
    
    public void doExitPopup(Activity activity) {
    	Bundle params = new Bundle();
    	params.putString("gid", gid);
    	params.putString("cid", cid);
    	params.putString("loginId", getLoginUserName(activity));
    	params.putString("os", SDKHelper.getOsAndVersion());
    	params.putString("ver1", Util.VERSION1);
    	// ver2 is put even when null. encodeUrl then skips it, so the result matches the null
    	// checks used elsewhere.
    	params.putString("ver2", Util.VERSION2);
    	dialog (activity, this.getSdkServerUrl() + EXIT_URL, params);
    }
    
    public void doMoreGames(Activity activity) {
    	Bundle params = new Bundle();
    	params.putString("gid", gid);
    	params.putString("cid", cid);
    	// The user name may be "" when nobody is logged in, and this page has no login check.
    	params.putString("loginId", getLoginUserName(activity));
    	params.putString("os", SDKHelper.getOsAndVersion());
    	params.putString("ver1", Util.VERSION1);
    	params.putString("ver2", Util.VERSION2);
    	if (nonavi) {
    		params.putString("nonavi", "0");
    		nonavi = false;
    	}
    	dialog (activity, this.getSdkServerUrl() + MORE_URL, params);
    }
    
    /**
     * Unlike openPaymentDialog, this page has no login check and sends no amount, product, extra,
     * zone or payInfo. Empty login values are passed through as they are.
     */
    public void doPopUpPayment(Activity activity) {
	    	String loginUserName = getLoginUserName(activity);
	    	String loginUserId = getLoginUserId(activity);
	    	String loginToken = getLoginToken(activity);
			Bundle params=new Bundle();
			params.putString("gid", gid);
			params.putString("cid", cid);
			params.putString("os", SDKHelper.getOsAndVersion());
			params.putString("un", loginUserName);
			params.putString("uid", loginUserId);
			params.putString("token", loginToken);
			if (nonavi) {
	    		params.putString("nonavi", "0");
	    		nonavi = false;
	    	}
			params.putString("region", "0");
			params.putString("backUrl", BACKURL);
			params.putString("ver1", Util.VERSION1);
			if(Util.VERSION2 != null) params.putString("ver2", Util.VERSION2);	
			dialog(activity,this.getSdkServerUrl() + PAYMENT_URL, params);
	   }
    /**************************************论坛界面********************************************/
   public void openForumDialog(Activity activity) {
	// This uses the same three-value login check and nonavi handling as openMemberCenterDialog,
	// but targets FORUM_URL.
	String loginUserName = getLoginUserName(activity);
	String loginUserId = getLoginUserId(activity);
	String loginToken = getLoginToken(activity);
	if (loginUserName.length() == 0 || loginUserId.length() == 0
			|| loginToken.length() == 0) {
		throw new IllegalStateException("login before MemberCenter.");
	}
	Bundle params = new Bundle();
	params.putString("gid", gid);
	params.putString("cid", cid);
	params.putString("os", SDKHelper.getOsAndVersion());
	params.putString("un", loginUserName);
	params.putString("uid", loginUserId);
	params.putString("udid", SDKHelper.getUDID());
	params.putString("uuid", SDKHelper.getUUID());
	if (nonavi) {
		params.putString("nonavi", "0");
		nonavi = false;
	}
	params.putString("token", loginToken);
	params.putString("ver1", Util.VERSION1);
	if (Util.VERSION2 != null)
		params.putString("ver2", Util.VERSION2);

	   dialog(activity, this.getSdkServerUrl() + FORUM_URL, params);
   }
}
