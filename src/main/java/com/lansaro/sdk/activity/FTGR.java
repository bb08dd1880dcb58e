/*
 * Holds Android resource ids in nested classes named after resource types, laid out like a
 * generated R class. LansaRoCenter.init passes this class to FTGRLoader.init. For each field, the
 * loader stores the id that the running app's package gives that field name, using the nested
 * class's name as the resource type. The numbers written here are therefore only starting values.
 * Fields must stay static and non-final: the loader writes them with Field.setInt(null, ...), and
 * a final field would make that write throw, be caught and leave the written number in place.
 */
package com.lansaro.sdk.activity;

public final class FTGR {
	/**
	 * Has no fields, so the loader looks nothing up for the attr type.
	 */
	public static final class attr {
	}

	/**
	 * Looked up as type color. Each field name must match a color resource name exactly, case
	 * included, as in TextColorBlack.
	 */
	public static final class color {
		public static int TextColorBlack = 2130968576;
		public static int TextColorWhite = 2130968577;
		public static int TextColorGray = 2130968578;
		public static int ToastBgColor = 2130968579;
		public static int btnColor = 2130968580;
		public static int textColorforItemTitle = 2130968581;
		public static int secondbtntextColor = 2130968582;
		public static int textColorforCheckBox = 2130968583;
		public static int bgColor = 2130968584;
		public static int downLoadTextNomal = 2130968585;
		public static int downLoadTextPressed = 2130968586;
		public static int downLoadBackNomal = 2130968587;
		public static int downLoadBackFocus = 2130968588;
		public static int downLoadBackPressed = 2130968589;
		public static int dialog_tiltle_blue = 2130968590;
	}

	/**
	 * Looked up as type drawable; names must match drawable resources in the host package.
	 */
	public static final class drawable {
		public static int g_btn_cz = 2130837504;
		public static int g_btn_float_off = 2130837505;
		public static int g_btn_float_on = 2130837506;
		public static int g_btn_gdyx = 2130837507;
		public static int g_btn_lt = 2130837508;
		public static int g_btn_yhzx = 2130837509;
		public static int g_dialog_bg_click = 2130837510;
		public static int g_dialog_bg_normal = 2130837511;
		public static int g_dialog_button_colorlist = 2130837512;
		public static int g_dialog_button_submit = 2130837513;
		public static int g_dialog_cut_line = 2130837514;
		public static int g_dialog_split_h = 2130837515;
		public static int g_dialog_split_v = 2130837516;
		public static int g_popup_bg = 2130837517;
		public static int g_refresh = 2130837518;
		public static int g_refresh_button = 2130837519;
		public static int g_refresh_push = 2130837520;
		public static int g_title = 2130837521;
		public static int g_title_background = 2130837522;
		public static int g_zhuanpan_bottom = 2130837523;
		public static int g_zhuanpan_left = 2130837524;
		public static int g_zhuanpan_right = 2130837525;
		public static int g_zhuanpan_top = 2130837526;
		public static int ic_launcher = 2130837527;
	}

	/**
	 * Looked up as type id. A name that no resource declares resolves to 0.
	 */
	public static final class id {
		public static int mainView = 2131165184;
		public static int webView = 2131165185;
		public static int btn_refresh = 2131165187;
		public static int AlipayTitle = 2131165186;
		public static int dialog_title = 2131165188;
		public static int dialog_divider = 2131165189;
		public static int dialog_message = 2131165190;
		public static int dialog_content_view = 2131165191;
		public static int dialog_button_group = 2131165192;
		public static int left_button = 2131165193;
		public static int dialog_split_v = 2131165194;
		public static int right_button = 2131165195;
		public static int image_zhuanpan_right = 2131165197;
		public static int image_zhuanpan_top = 2131165198;
		public static int image_zhuanpan_bottom = 2131165199;
		public static int image_zhuanpan_left = 2131165200;
		public static int button_luntan = 2131165201;
		public static int button_gengduoyouxi = 2131165202;
		public static int button_yonghuzhongxin = 2131165203;
		public static int button_chongzhi = 2131165204;
		public static int big_window_layout = 2131165196;
		public static int userinfo_window_layout = 2131165205;
		public static int usermain = 2131165206;
	}

	/**
	 * Looked up as type layout; each name must match a layout file name without its extension.
	 */
	public static final class layout {
		public static int g_alipay = 2130903040;
		public static int g_alipay_title = 2130903041;
		public static int g_dialog_alert = 2130903042;
		public static int g_float_window_big = 2130903043;
		public static int g_float_window_userinfo = 2130903044;
	}

	public static final class string {
		/**
		 * Read through LansaRoCenter.getStringById, which passes the id straight to
		 * Resources.getString. A 0 id left by a missing name makes that call throw.
		 */
		public static int gc_string_notify = 2131034112;
		public static int gc_string_update = 2131034113;
		public static int gc_string_cancel = 2131034115;
		public static int gc_string_ok = 2131034114;
		public static int gc_string_servererror = 2131034116;
		public static int gc_string_wait = 2131034117;
		public static int gc_string_usercancel = 2131034118;
		public static int gc_string_sdcarderror = 2131034119;
		public static int confirm_title = 2131034120;
		public static int ensure = 2131034121;
		public static int cancel = 2131034122;
		public static int content_description_icon = 2131034123;
		public static int refresh = 2131034124;
		public static int processing = 2131034125;
		public static int download = 2131034126;
		public static int download_fail = 2131034127;
		public static int cancel_install_msp = 2131034128;
		public static int cancel_install_alipay = 2131034129;
		public static int redo = 2131034130;
		public static int hello = 2131034131;
		public static int app_name = 2131034132;
	}

	/**
	 * Looked up as type style; names such as Theme_UPPay are passed to the lookup exactly as
	 * written.
	 */
	public static final class style {
		public static int Theme_UPPay = 2131099648;
		public static int AlertDialog = 2131099649;
	}
}
