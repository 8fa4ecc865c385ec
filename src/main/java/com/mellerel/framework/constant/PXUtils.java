package com.mellerel.framework.constant;

import android.content.Context;

import com.elvano.bcore.view.layout.ViewTools;

/**
 * 把设计稿(640 x 540)上的像素换算到屏幕上，隐私协议弹窗的尺寸
 */
public class PXUtils {

    private static final int UI_WIDTH = 640;
    private static final int UI_HEIGHT = 540;

    public static int getLayoutW(Context context) {
        return ViewTools.getLayoutWidth(context);
    }

    public static int getLayoutH(Context context) {
        return getLayoutW(context) * UI_HEIGHT / UI_WIDTH;
    }

    public static int getWPX(Context context, int px) {
        return px * getLayoutW(context) / UI_WIDTH;
    }

    public static int getHPX(Context context, int px) {
        return px * getLayoutH(context) / UI_HEIGHT;
    }

    public static int getHPX2(Context context, int px) {
        return getHPX(context, px);
    }
}
