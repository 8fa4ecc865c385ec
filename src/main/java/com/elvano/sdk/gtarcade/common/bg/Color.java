/*
 * Holds the SDK's palette as packed 32-bit ARGB ints, with alpha in the highest byte followed by
 * red, green and blue. The values go directly to color setters such as GradientDrawable.setColor.
 * Most entries are fully opaque, and a few carry partial alpha for overlays.
 */
package com.elvano.sdk.gtarcade.common.bg;

public final class Color {
	/**
	 * Hex literals above Integer.MAX_VALUE are still legal int literals in two's complement, so
	 * 0xffffffff is stored as -1.
	 */
	public static final int WHITE = 0xffffffff;	/* 白色*/		
	public static final int BLACK = 0xFF000000;
	public static final int RED = 0xffff0000;	/* 红色*/
	public static final int GREEN = 0xff00ff00;	/* 绿色*/
	public static final int CYAN = 0xff00ffff;	/* 青色*/
	public static final int YELLOW = 0xffffff00;	/* 黄色*/
	public static final int MAGENTA = 0xffff00ff;	/* 品红（紫色）*/
	public static final int GRAY = 0xff888888;	/* 灰色*/
	public static final int LTGRAY = 0xffcccccc;	/* 浅灰色*/
	public static final int DKGRAY = 0xff444444;	/* 深灰色*/
	
	public static final int BLUE = 0xff0000ff;	/* 蓝色*/
	
	public static final int DISABLED = 0xffffd395;// 禁用按钮
	public static final int SEND_BUTTON_NORMAL = 0xffffa72b;// 普通橙色按钮
	/**
	 * Uses the same RGB as SEND_BUTTON_NORMAL with alpha 0x55, which is 85 of 255 or about one
	 * third opacity. The pressed state therefore fades without changing hue.
	 */
	public static final int SEND_BUTTON_PRESSED = 0x55FFA72B;// 按下半透明橙色按钮
	public static final int TEXT_HINT_YELLOW = 0xfff57823;
	public static final int TEXT_HINT_YELLOW_SELECTED = 0xffff6600;// 被选中黄色按钮
	public static final int REGISTER_TEXTVIEW = 0xfff87819;// 注册黄色按钮
	public static final int REGISTER_TEXTVIEW_SELECTED = 0xfff5a623;// 注册选中黄色按钮
	public static final int LEFT_BUTTON_NORMAL = 0xffffbc31;// 左侧普通黄色背景按钮
	/**
	 * Has the same value as SEND_BUTTON_NORMAL, but as a separate constant, so editing one leaves
	 * the other unchanged.
	 */
	public static final int LEFT_BUTTON_SELECTED = 0xffffa72b;// 左侧选中黄色背景按钮
	public static final int RIGHT_BUTTON_NORMAL = 0xffff7d12;// 右侧普通橙色背景按钮
	public static final int RIGHT_BUTTON_SELECTED = 0xffff680f;// 右侧选中橙色背景按钮
	/**
	 * Equal to WHITE and INPUT_BACKGROUND, though each is declared independently.
	 */
	public static final int GOOGLE_BUTTON_NORMAL = 0xffffffff;// google白色背景按钮
	public static final int GOOGLE_BUTTON_SELECTED = 0xffeeeeee;// google按下浅灰色背景按钮
	public static final int GUEST_BUTTON_SELECTED = 0xffda9123;// guest按下浅橙色背景按钮
	public static final int GTA_BUTTON_NORMAL = 0xfffe6c00;// 游族普通橙色背景按钮
	public static final int GTA_BUTTON_SELECTED = 0xffde650d;// 游族按下橙色背景按钮
	public static final int FACEBOOK_BUTTON_NORMAL = 0xff365ab2;// facebook蓝色背景按钮
	public static final int FACEBOOK_BUTTON_SELECTED = 0xff39579f;// facebook按下浅蓝色背景按钮
	public static final int TWITTER_BUTTON_NORMAL = 0xff1da1f3;// twitter深蓝色背景按钮
	public static final int TWITTER_BUTTON_SELECTED = 0xff2491d5;// twitter按下浅蓝色背景按钮
	public static final int DEFAULT_TEXT = 0xff464646;
	public static final int WEB_TITLE = 0xfff7f7f7;// 浅灰色
	public static final int WEB_LINE = 0xffa7a6ab;// 灰色
	public static final int ACCOUNT_DELETE_LINE = 0xfff8a032;// 橙色
	public static final int BOTTOM_TEXT = 0xff414141;// 深灰色
	public static final int TEXT_HINT_GRAY = 0xff9b9b9b;
	public static final int ERROR_HINT_RED = 0xffe71d36;// 红色
	public static final int ERROR_HINT_CYAN = 0xff79bd9a;// 青色
	public static final int OAUTH_TEXT = 0xff424242;// 深灰色
	public static final int GRAY_TEXT = 0xff808080;// 灰色
	public static final int LAYOUT_BACKGROUND_WHITE = 0xfff5f5f5;
	public static final int EDIT_HINT_GRAY = 0xff434651;
	public static final int ACCOUNT_DELETE_DAY_COLOR = 0xffef8e24;
	public static final int ACCOUNT_DELETE_DETAILS_COLOR = 0xff5b5a70;
	public static final int ACCOUNT_DELETE_TITLE_TEXT = 0xfffa9b41;
	public static final int TEXT_PASSWORD_YELLOW = 0xffF79B00;
	public static final int TEXT_TIPS_RED = 0xffEE555A;
	public static final int TIP_TEXT = 0xfff66815;
	public static final int TITLE_TEXT = 0xffff6815;
	public static final int INPUT_TROKE = 0xffd3d3d3;
	public static final int INPUT_EDIT_TEXT = 0xff1b1b1b;
	public static final int INPUT_BACKGROUND = 0xffffffff;
	public static final int DIALOG_BTN_PRESSED = 0xffdedcdc;
	public static final int FORGOT_PASSWORD_BUTTON_NORMAL = 0xfff9a11b;
	public static final int LOGIN_B_BUTTON_TEXT = 0xff333333;
	public static final int LOGIN_B_LINE_TEXT = 0xffffbf5c;
	public static final int JAPAN_GUEST = 0xffef7a18;
	public static final int JAPAN_GOOGLE = 0xffe4e4e4;
	public static final int JAPAN_FACEBOOK = 0xff3d5b97;
	public static final int JAPAN_TWITTER = 0xff1aa1e6;
	public static final int LOGOUT_BUTTON_LINE = 0xffb5b3b4;
	/**
	 * The name spells out its RGB digits, so editing the value would leave the name stale. The
	 * same applies to the COLOR_ entries below.
	 */
	public static final int COLOR_353D61 = 0xff353d61;
	public static final int USER_AGREEMENT_BLACK = 0xff4a4a4a;
	public static final int PROTOCAL_TEXT = 0xff09a5ff;
	public static final int LOGIN_LINE_TEXT = 0xffABABAB;
	public static final int LOGIN_LINE_BG = 0xffC6C6C6;
	
	/**
	 * Alpha 0xCC is 204 of 255, about 80% opacity. The value is identical to COLOR_CC030410.
	 */
	public static final int EDIT_INPUT_BLACK = 0xCC030410; // 半透明
	/**
	 * Alpha 0x7F is 127, just under half opacity, over the RGB of COLOR_FF9933.
	 */
	public static final int EDIT_INPUT_STROKE = 0x7FFF9933; // 半透明
	
	/**
	 * White at alpha 0xBB, 187 of 255, roughly 73% opaque.
	 */
	public static final int LOGIN_TOAST_BG = 0xBBFFFFFF;
	public static final int LOGIN_TOAST_TEXT = 0xFF303032;

	/**
	 * Light gray 0xEEEEEE at alpha 0xF2, 242 of 255, about 95% opacity.
	 */
	public static final int BACGROUND = 0xF2EEEEEE;

	/**
	 * All four channels are zero, so the color is fully transparent.
	 */
	public static final int TRANSPARENT = 0;

	public static final int COLOR_48486E = 0xff48486e;
	
	/**
	 * This name includes the alpha byte FF, while COLOR_48486E above omits it.
	 */
	public static final int COLOR_FF141320 = 0xFF141320;
	
	public static final int COLOR_FF030410 = 0xFF030410;
	
	public static final int COLOR_84412C = 0xFF84412C;
	
	public static final int COLOR_F06C28 = 0xFFf06c28;
	
	public static final int COLOR_CC030410 = 0xCC030410; // 半透明
	
	public static final int COLOR_CC030420 = 0xCC030420; // 半透明
	
	public static final int COLOR_F08128 = 0xFFF08128;
	
	/**
	 * The name omits the alpha, and the top byte here is 0xBF, 191 of 255, so the color is about
	 * 75% opaque rather than solid.
	 */
	public static final int COLOR_A17448 = 0xBFA17448;

	/**
	 * Alpha 0x80 is 128 of 255, half opacity.
	 */
	public static final int COLOR_80333366 = 0x80333366;

	public static final int COLOR_FF9933 = 0xFFFF9933;

	public static final int COLOR_5B4576 = 0xFF5B4576;

	public static final int COLOR_A39DBA = 0xFFA39DBA;
	
	public static final int ARROW = 0xFF9A9A9A;
	
	public static final int COLOR_23253B = 0xFF23253B;//弹窗边框颜色
	
	/**
	 * Black at alpha 0xA0, 160 of 255, about 63% opacity.
	 */
	public static final int TOPBAR_BACK = 0xa0000000; // 顶部界面背景
	
	public static final int SWITCH_ACCOUNT_BG = 0xFFD4D2D2;//切换账号背景色
	
	/**
	 * Dark gray 0x434343 at alpha 0xBF, about 75% opacity.
	 */
	public static final int OATH_PRESSED = 0xBF434343;//颜色选中
	
	/**
	 * Black at alpha 0xB3, 179 of 255, about 70% opacity.
	 */
	public static final int TOAST_BACKGROUND = 0xB3000000; //Toast背景色
	
}
