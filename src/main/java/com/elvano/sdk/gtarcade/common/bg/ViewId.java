/*
 * Holds fixed integer view ids grouped by widget kind in nested classes. Each value shown is
 * distinct across the groups.
 */
package com.elvano.sdk.gtarcade.common.bg;

public class ViewId {
	public class layout {
		public static final int gta_bottom_hint_layout = 0x1001;
	}

	public class button {
		
	};

	public class textview {
		public static final int forget_password = 0x2002;
		public static final int input_error_hint_right = 0x2001;

	}
}
