/*
 * Colour constants as packed ARGB ints, where the top byte is alpha and the remaining three bytes
 * are red, green and blue.
 */
package com.mellerel.forgoogle.constant;

public class Color {

    /** 透明色 */
    public final static int TRANSPARENT     = 0x00000000;
    public final static int WHITE     = 0xffffffff;
    public final static int BUTTON_SELECTED   = 0xFFFFA72B;
    /** 背景色 */
    public final static int ITEM_BACKGROUND     = 0xFFF8F5F5;
    public final static int ITEM_BUTTON_YELLOW  = 0xFFF9A11B;

    /** FF030410 */
    public final static int COLOR_FF030410  = 0xFF030410;
    public final static int COLOR_23253B    = 0xFF23253B;
    public final static int COLOR_A39DBA    = 0xFFA39DBA;
    /**
     * Alpha byte 0x80 (128 of 255) makes this colour roughly half transparent.
     */
    public final static int COLOR_80333366  = 0x80333366;
    /**
     * Alpha byte 0xCC (204 of 255, about 80% opaque) on the same RGB as COLOR_FF030410.
     */
    public final static int COLOR_CC030410  = 0xCC030410;
    public final static int COLOR_FF9933    = 0xFFFF9933;
    public final static int TEXT_HINT_GRAY  = 0xFF9B9B9B;
    public final static int TITLE_CONTENT   = 0xFF666666;
    public final static int TITLE_TEXT      = 0xFFFF9B00;

}
