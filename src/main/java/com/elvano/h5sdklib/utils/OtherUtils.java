/*
 * Builds small UI pieces: a cached layout width that sizes rounded-rectangle backgrounds, a
 * pressed-state selector made from those backgrounds, an endlessly spinning rotation, icons loaded
 * from assets and an orientation check.
 */
package com.elvano.h5sdklib.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.DisplayMetrics;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;

import java.io.IOException;
import java.io.InputStream;

public final class OtherUtils {

    /**
     * Cached after the first computation; later calls ignore their context and any rotation or
     * display change.
     */
    private static int sLayoutWidth = 0;

    public static int getLayoutWidth(Context context) {
        if (sLayoutWidth <= 0) {
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            // Five sixths of the shorter screen side; for example, 1080 x 2340 pixels gives 1080 *
            // 5 / 6 = 900.
            sLayoutWidth = Math.min(displayMetrics.widthPixels,
                    displayMetrics.heightPixels) * 5 / 6;
        }
        return sLayoutWidth;
    }

    /**
     * 从 assets 的 demo_icon 目录加载图标
     *
     * @param context  上下文对象
     * @param fileName demo_icon 下的图片名称
     * @return 加载失败时返回 null
     */
    public static Drawable getDrawable(Context context, String fileName) {
        String filePath = "demo_icon/" + fileName;
        InputStream is;
        try {
            is = context.getAssets().open(filePath);
            // A missing asset makes open throw IOException, which yields null.
            return Drawable.createFromResourceStream(context.getResources(), null, is, filePath);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static AnimationSet setAnimation(Context context) {
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.setInterpolator(context, android.R.anim.linear_interpolator);
        // One full turn about the view's center every 400 ms, repeated without end.
        RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setDuration(400);
        animationSet.addAnimation(rotate);
        return animationSet;
    }

    public static GradientDrawable getDrawable(Context context, int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setShape(GradientDrawable.RECTANGLE);
        // Integer arithmetic: a 900 px layout width gives a corner radius of 900 * 8 / 600 = 12.
        drawable.setCornerRadius(getLayoutWidth(context) * 8 / 600);
        return drawable;
    }

    public static StateListDrawable getSelector(Context context) {
        StateListDrawable drawable = new StateListDrawable();
        // A state list uses the first entry whose states match, and the empty set matches
        // anything, so the pressed entry must stay ahead of it.
        drawable.addState(new int[]{android.R.attr.state_pressed}, OtherUtils.getDrawable(context, Color.GRAY));
        drawable.addState(new int[]{}, OtherUtils.getDrawable(context, Color.WHITE));
        drawable.addState(new int[]{android.R.attr.state_enabled}, OtherUtils.getDrawable(context, Color.WHITE));
        return drawable;
    }

    /**
     * 获取当前是横屏还是竖屏;
     *
     * @param context
     * @return 横屏返回 true
     */
    public static boolean getOrientation(Context context) {
        Configuration mConfiguration = context.getResources().getConfiguration(); //获取设置的配置信息
        int ori = mConfiguration.orientation; //获取屏幕方向
        H5SDKLog.d("orientation===" + ori);
        // Only landscape returns true; portrait and an undefined orientation both give false.
        if (ori == Configuration.ORIENTATION_LANDSCAPE) {
            return true;
        } else if (ori == Configuration.ORIENTATION_PORTRAIT) {
            return false;
        }
        return false;
    }

    /**
     * 按钮点击事件回调
     */
    public static class onButtonClickListener {
        /**
         * Does nothing; subclasses override it to receive the btn string.
         */
        public void onClick(String btn) {
        }
    }
}
