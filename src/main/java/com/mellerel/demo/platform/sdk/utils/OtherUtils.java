/*
 * Static size and drawable helpers used by the dialog classes. getLayoutWidth works out a base
 * width once and caches it. The corner radius of both rounded-rectangle builders scales from that
 * width. getSelector combines two getDrawableExt backgrounds into pressed and normal states. Also
 * loads asset images and builds an endless rotation animation.
 */
package com.mellerel.demo.platform.sdk.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.DisplayMetrics;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;

import java.io.IOException;

/**
 * 功能相关
 */
public final class OtherUtils {

    //******************** 主要方法 ********************/
    // 大小相关
    private static int sLayoutWidth;

    public static int getLayoutWidth(Context context) {
        // Computed once and cached in a static, so later calls ignore their context. Taking the
        // shorter side gives the same value in either orientation: 1080×1920 gives 1080, then
        // 1080*5/6 = 900.
        if (sLayoutWidth <= 0) {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            sLayoutWidth = Math.min(dm.widthPixels, dm.heightPixels);
            sLayoutWidth = sLayoutWidth * 5 / 6;
        }
        return sLayoutWidth;
    }

    // 获取assets下面的图片
    public static Drawable getDrawable(Context context, String name) {
        try {
            // Loads an image from assets by file name; a missing or unreadable asset returns null.
            return Drawable.createFromResourceStream(context.getResources(), null, context.getAssets().open(name), name);
        } catch (IOException e) {
        }
        return null;
    }

    // 设置动画
    public static AnimationSet setAnimation(Context context) {
        AnimationSet set = new AnimationSet(true);
        set.setInterpolator(context, android.R.anim.linear_interpolator);
        // Rotates about the view's centre from 0 to 360 degrees every 400 ms; a repeat count of -1
        // is Animation.INFINITE, and the set's linear interpolator keeps the speed even.
        RotateAnimation tt = new RotateAnimation(0.0f, +360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        tt.setRepeatCount(-1);
        tt.setDuration(400);
        set.addAnimation(tt);
        return set;
    }

    // drawable
    public static GradientDrawable getDrawable(Context context, int color) {
        GradientDrawable mGradientDrawable = new GradientDrawable();
        mGradientDrawable.setColor(color);
        mGradientDrawable.setShape(GradientDrawable.RECTANGLE);
        // Integer radius scaled from the layout width: 900*8/600 = 12 px.
        int radius = getLayoutWidth(context) * 8 / 600;
        mGradientDrawable.setCornerRadius(radius);
        return mGradientDrawable;
    }

    // drawable
    public static GradientDrawable getDrawableExt(Context context, int color, int istop) {
        GradientDrawable mGradientDrawable = new GradientDrawable();
        mGradientDrawable.setColor(color);
        mGradientDrawable.setShape(GradientDrawable.RECTANGLE);
        int radius = getLayoutWidth(context) * 8 / 600;
        // GradientDrawable reads the eight values as x/y radius pairs for top-left, top-right,
        // bottom-right and bottom-left. By default only the two bottom corners are rounded; istop
        // 1 squares bottom-right, 2 squares bottom-left, 0 rounds all four, and any other value
        // keeps the default.
        float[] radiusArry = new float[8];
        radiusArry[0] = 0.0f;
        radiusArry[1] = 0.0f;
        radiusArry[2] = 0.0f;
        radiusArry[3] = 0.0f;
        radiusArry[4] = radius;
        radiusArry[5] = radius;
        radiusArry[6] = radius;
        radiusArry[7] = radius;
        if (1 == istop) {
            radiusArry[4] = 0.0f;
            radiusArry[5] = 0.0f;
        } else if (2 == istop) {
            radiusArry[6] = 0.0f;
            radiusArry[7] = 0.0f;
        } else if (0 == istop) {
            radiusArry[0] = radius;
            radiusArry[1] = radius;
            radiusArry[2] = radius;
            radiusArry[3] = radius;
        }
        mGradientDrawable.setCornerRadii(radiusArry);
        return mGradientDrawable;
    }

    public static StateListDrawable getSelector(Context context, int istop) {
        StateListDrawable stateListDrawable = new StateListDrawable();
        // States are matched in the order they are added, so the grey pressed entry must come
        // before the empty state set, which matches any state and gives the white normal look.
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed},
                getDrawableExt(context, 0xff888888, istop));
        stateListDrawable.addState(new int[]{},
                getDrawableExt(context, 0xffffffff, istop));
        stateListDrawable.addState(new int[]{android.R.attr.state_enabled},
                getDrawableExt(context, 0xffffffff, istop));
        return stateListDrawable;
    }
}
