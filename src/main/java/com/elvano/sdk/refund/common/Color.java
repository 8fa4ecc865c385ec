/*
 * ARGB colour constants for the SDK's UI. The top byte is alpha, so every value here except
 * TRANSPARENT starts with ff and is fully opaque.
 */
package com.elvano.sdk.refund.common;

public final class Color {
    public static final int WHITE                          = 0xffffffff;
    public static final int COLOR_E55F30                   = 0xFFE55F30;
    public static final int COLOR_FC7444                   = 0xFFFC7444;

    public static final int LAYOUT_BACKGROUND_WHITE            = 0xfff5f5f5;
    public static final int FORGOT_PASSWORD_BUTTON_NORMAL      = 0xfff9a11b;
    public static final int BLACK                              = 0xff000000;
    public static final int TEXT_HINT_GRAY                     = 0xff9b9b9b;
    public static final int LEFT_BUTTON_SELECTED               = 0xffffa72b;
    public static final int GRAY                               = 0xff888888;
    public static final int DIALOG_BTN_PRESSED                 = 0xffdedcdc;
    public static final int TITLE_TEXT                         = 0xffff6815;
    /**
     * An alpha of 0 makes this colour fully transparent whatever its RGB part.
     */
    public static final int TRANSPARENT                        = 0x00000000;
}
