/*
 * Builds Android drawables from files in the app's assets and from color values, and combines them
 * into state-dependent selectors. Each newSelector overload turns its inputs into Drawable objects
 * and hands them to the four-Drawable overload, which alone builds the StateListDrawable. An input
 * that is zero, empty or fails to load becomes null, and its state is then left out.
 * newCheckDrawable instead scales two asset images to a fixed size and maps them to the checked
 * and unchecked states.
 */
package com.elvano.sdk.gtarcade.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;

public final class DrawableUtils {
    /**
     * 读取assets目录下的图片
     * */
    public static Drawable getDrawable(Context context, String file) {
        // Stays null if the asset cannot be opened, so the asset-path selectors skip that state
        // instead of failing.
        Drawable d = null;
        try {
            InputStream is = context.getAssets().open(file);
            // The file path doubles as the drawable's source name; no TypedValue is given, so no
            // density information is applied.
            d = Drawable.createFromResourceStream(context.getResources(), null, is, file);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return d;
    }

    public static StateListDrawable newSelector(int normal, int pressed) {
        return newSelector(normal, pressed, 0, 0);
    }

    /**
     * 缩放图片
     */
    public static Drawable getDrawable(Context context, String file, float width, float height) throws
            IOException {
        InputStream is = context.getAssets().open(file);
        Bitmap BitmapOrg = BitmapFactory.decodeStream(is);
        int bitmapWidth = BitmapOrg.getWidth();
        int bitmapHeight = BitmapOrg.getHeight();
        // 设置想要的大小
        // 计算缩放比例.
        float scaleWidth = width / bitmapWidth;
        float scaleHeight = height / bitmapHeight;
        // 取得想要缩放的matrix参数.
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        // 得到新的图片.
        Bitmap newbm = Bitmap.createBitmap(BitmapOrg, 0, 0, bitmapWidth, bitmapHeight, matrix,
                true);
        is.close();
        return new BitmapDrawable(context.getResources(), newbm);
    }

    /**
     * 颜色Drawable
     * */
    public static StateListDrawable newSelector(int normal, int pressed, int focused, int
            selected) {
        // A color of 0 means "no drawable for this state", so fully transparent black cannot be
        // set through this overload.
        return newSelector(normal != 0 ? new ColorDrawable(normal) : null,
                pressed != 0 ? new ColorDrawable(pressed) : null,
                focused != 0 ? new ColorDrawable(focused) : null,
                selected != 0 ? new ColorDrawable(selected) : null);
    }

    /**
     * assets目录下的图片路径
     * */
    public static StateListDrawable newSelector(Context context, String normal, String pressed) {
        // Empty strings make the focused and selected states be skipped.
        return newSelector(context, normal, pressed, "", "");
    }

    /**
     * assets目录下的图片路径
     * */
    public static StateListDrawable newSelector(Context context, String normal, String pressed,
            String focused, String selected) {
        return newSelector(!TextUtils.isEmpty(normal) ? getDrawable(context, normal) : null,
                !TextUtils.isEmpty(pressed) ? getDrawable(context, pressed) : null,
                !TextUtils.isEmpty(focused) ? getDrawable(context, focused) : null,
                !TextUtils.isEmpty(selected) ? getDrawable(context, selected) : null);
    }

    public static StateListDrawable newSelector(Drawable normal, Drawable pressed) {
        return newSelector(normal, pressed, null, null);
    }

    public static StateListDrawable newSelector(Drawable normal, Drawable pressed, Drawable
            enabled, Drawable selected) {
        // StateListDrawable uses the first entry whose state set matches, so the add order sets
        // priority: focused, then pressed, then selected, then normal.
        StateListDrawable sld = new StateListDrawable();
        if (enabled != null) {
            // The drawable passed as enabled is registered under state_focused.
            sld.addState(new int[]{android.R.attr.state_focused}, enabled);
        }
        if (pressed != null) {
            sld.addState(new int[]{android.R.attr.state_pressed}, pressed);
        }
        if (selected != null) {
            sld.addState(new int[]{android.R.attr.state_selected}, selected);
        }
        if (normal != null) {
            // An empty state set matches every state, so it must be added after the specific
            // states or it would hide them.
            sld.addState(new int[]{}, normal);
            sld.addState(new int[]{android.R.attr.state_enabled}, normal);
        }
        return sld;
    }

    /**
     * 按指定尺寸缩放的选中/未选中状态图
     */
    public static StateListDrawable newCheckDrawable(Context ctx, String checkFile, String
            unCheckFile, int width, int height) throws IOException {
        // Both images are scaled to the same width and height; an IOException from either one
        // propagates to the caller.
        Drawable checkDrawable = getDrawable(ctx, checkFile, width, height);
        Drawable unCheckDrawable = getDrawable(ctx, unCheckFile, width, height);
        StateListDrawable sl = new StateListDrawable();
        if (checkDrawable != null) {
            sl.addState(new int[]{android.R.attr.state_checked}, checkDrawable);
        }
        if (unCheckDrawable != null) {
            // A negative attribute id means "state not set", so this entry matches whenever the
            // view is not checked.
            sl.addState(new int[]{-android.R.attr.state_checked}, unCheckDrawable);
        }
        return sl;
    }

}
