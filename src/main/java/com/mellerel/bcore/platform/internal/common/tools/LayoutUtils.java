package com.mellerel.bcore.platform.internal.common.tools;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

import com.elvano.bcore.view.layout.ViewTools;

/**
 * 尺寸换算和屏幕尺寸
 */
public class LayoutUtils {

    public static int dip2px(Context context, int dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    public static int dpToPx(Context context, int dp) {
        return dip2px(context, dp);
    }

    public static int getLayoutWidth(Context context) {
        return ViewTools.getLayoutWidth(context);
    }

    public static int getScreenWidth(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        return dm.widthPixels;
    }

    public static int getScreenHeight(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        return dm.heightPixels;
    }
}
