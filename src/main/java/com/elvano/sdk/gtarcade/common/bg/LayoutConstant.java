/*
 * Groups fixed layout numbers by kind in nested classes: heights and widths as ints, font sizes as
 * floats. As compile-time constants they are inlined into callers, so changing a value requires
 * recompiling the code that uses it.
 */
package com.elvano.sdk.gtarcade.common.bg;

public class LayoutConstant {
	/**
	 * A non-static inner class may declare static fields only when they are compile-time
	 * constants, which every field here is.
	 */
	public class Height{
		public static final int COMMON_BUTTON_HEIGHT = 52;
		public static final int COMMON_INPUT_HEIGHT = 44;
		public static final int PARENT_LAOUT_HEIGHT = 310;
		public static final int LOGIN_BUTTON_HEIGHT = 40;
		/**
		 * The portrait and landscape pairs swap proportions: portrait is 270 wide by 414 tall, and
		 * landscape is 424 wide by 288 tall.
		 */
		public static final int JAPAN_LOGIN_PORTRAIT_HEIGHT = 414;
		public static final int JAPAN_LOGIN_LANDSCAPE_HEIGHT = 288;
		public static final int CONFIRM_BUTTON_HEIGHT = 40;
	}
	
	public class Width{
		public static final int COMMON_BUTTON_WIDTH = 319;
		public static final int COMMON_INPUT_WIDTH = 310;
		public static final int PARENT_LAOUT_WIDTH = 330;
		public static final int LOGIN_BUTTON_WIDTH = 176;
		public static final int JAPAN_LOGIN_PORTRAIT_WIDTH = 270;
		public static final int JAPAN_LOGIN_LANDSCAPE_WIDTH = 424;
		public static final int CONFIRM_BUTTON_WIDTH = 270;
	}
	
	public class Size{
		public static final float COMMON_BUTTON_SIZE = 18;
		public static final float EDIT_INPUT_SIZE = 15;
		public static final float UNIVERSAL_FONT_SIZE = 14;
		public static final float SMALL_FONT_SIZE = 12;
		public static final float SEVENTEEN_FONT_SIZE = 17;
		public static final float FOURTEEN_FONT_SIZE = 14;
		public static final float TEXT_SIZE_16 = 16;
	}
}
