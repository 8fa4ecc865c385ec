/*
 * Builds Drawable and ColorStateList objects for views from app assets or plain colour ints. Asset
 * loading goes through the getDrawable overloads, and each newSelector overload turns its inputs
 * (colours or asset names) into Drawables before handing them to the four-Drawable newSelector,
 * which builds the StateListDrawable. The check helpers and createColorStateList map their two
 * inputs to the checked and unchecked states. The class holds no state.
 */
package com.mellerel.forgoogle.util;

import android.content.Context;
import android.content.res.ColorStateList;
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
     * Decodes the named asset with its file name as the source name; a failed open is logged and
     * gives null, so callers must treat null as "no image".
     */
    public static Drawable getDrawable(Context context, String fileName) {
        InputStream is = null;
        Drawable drawable;
        try {
            is = context.getAssets().open(fileName);
            drawable = Drawable.createFromResourceStream(context.getResources(), null, is, fileName);
        } catch (IOException e) {
            e.printStackTrace();
            drawable = null;
        }
        return drawable;
    }

    /**
     * Decodes the asset and rescales it to exactly destWidth by destHeight pixels, ignoring aspect
     * ratio; open failures propagate as IOException.
     */
    public static Drawable getDrawable(Context context, String fileName, float destWidth, float destHeight) throws IOException {
        InputStream inputStream = context.getAssets().open(fileName);
        Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        // Separate factors per axis: a 200x100 image asked for 100x100 gets scale 0.5 horizontally
        // and 1.0 vertically.
        matrix.postScale(destWidth / width, destHeight / height);
        // The true flag enables filtering so the scaled pixels are smoothed.
        Bitmap resizeBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        inputStream.close();
        return new BitmapDrawable(context.getResources(), resizeBitmap);
    }


    public static StateListDrawable newSelector(int normal, int pressed) {
        return newSelector(normal, pressed, 0, 0);
    }

    /**
     * A colour of 0 means "no drawable for this state", so fully transparent black cannot be used
     * as a state colour.
     */
    public static StateListDrawable newSelector(int normal, int pressed, int focused, int selected) {
        Drawable normalDrawbale = normal != 0 ? new ColorDrawable(normal) : null;
        Drawable pressedDrawbale = pressed != 0 ? new ColorDrawable(pressed) : null;
        Drawable focusedDrawbale = focused != 0 ? new ColorDrawable(focused) : null;
        Drawable selectedDrawbale = selected != 0 ? new ColorDrawable(selected) : null;
        return newSelector(normalDrawbale, pressedDrawbale, focusedDrawbale, selectedDrawbale);
    }


    public static StateListDrawable newSelector(Context context, String normalFileName, String pressedFileName) {
        return newSelector(context, normalFileName, pressedFileName, "", "");
    }

    /**
     * TextUtils.isEmpty treats both null and "" as absent, which is why the two-name overload can
     * pass "" for focused and selected.
     */
    public static StateListDrawable newSelector(Context context, String normalFileName, String pressedFileName, String focusedName, String selectedName) {
        Drawable normalDrawbale = !TextUtils.isEmpty(normalFileName) ? getDrawable(context, normalFileName) : null;
        Drawable pressedDrawbale = !TextUtils.isEmpty(pressedFileName) ? getDrawable(context, pressedFileName) : null;

        Drawable focusednDrawbale = !TextUtils.isEmpty(focusedName) ? getDrawable(context, focusedName) : null;
        Drawable selectednDrawbale = !TextUtils.isEmpty(selectedName) ? getDrawable(context, selectedName) : null;
        return newSelector(normalDrawbale, pressedDrawbale, focusednDrawbale, selectednDrawbale);
    }

    public static StateListDrawable newSelector(Drawable normal, Drawable pressed) {
        return newSelector(normal, pressed, null, null);
    }

    /**
     * StateListDrawable uses the first added entry whose states match, so the order here sets
     * priority: focused beats pressed, which beats selected.
     */
    public static StateListDrawable newSelector(Drawable normal, Drawable pressed, Drawable focused, Drawable selected) {
        StateListDrawable stateListDrawable = new StateListDrawable();
        if (focused != null) {
            stateListDrawable.addState(new int[]{android.R.attr.state_focused}, focused);
        }
        if (pressed != null) {
            stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, pressed);
        }
        if (selected != null){
            stateListDrawable.addState(new int[]{android.R.attr.state_selected}, selected);
        }
        if (normal != null) {
            // The empty state set matches every state, so normal acts as the fallback once no
            // earlier entry matches.
            stateListDrawable.addState(new int[]{}, normal);
            stateListDrawable.addState(new int[]{android.R.attr.state_enabled}, normal);
        }
        return stateListDrawable;
    }


    /**
     * Both images are scaled to w by h; the first file is shown while checked and the second while
     * unchecked.
     */
    public static StateListDrawable newCheckDrawable(Context context, String normalFileName, String pressedFileName, int w, int h) throws IOException {
        Drawable normalDrawbale = getDrawable(context, normalFileName, w, h);
        Drawable pressedDrawbale = getDrawable(context, pressedFileName, w, h);

        StateListDrawable stateListDrawable = new StateListDrawable();
        if (normalDrawbale != null) {
            stateListDrawable.addState(new int[]{android.R.attr.state_checked}, normalDrawbale);
        }
        if (pressedDrawbale != null) {
            // A negative attribute id matches when that state is absent, so this entry covers
            // every unchecked state.
            stateListDrawable.addState(new int[]{-android.R.attr.state_checked}, pressedDrawbale);
        }
        return stateListDrawable;
    }


    /**
     * Same checked/unchecked mapping without scaling; an asset that fails to load leaves its state
     * out.
     */
    public static StateListDrawable checkDrawable(Context context, String normalFileName, String pressedFileName) {
        Drawable normalDrawbale = getDrawable(context, normalFileName);
        Drawable pressedDrawbale = getDrawable(context, pressedFileName);

        StateListDrawable stateListDrawable = new StateListDrawable();
        if (normalDrawbale != null) {
            stateListDrawable.addState(new int[]{android.R.attr.state_checked}, normalDrawbale);
        }
        if (pressedDrawbale != null) {
            stateListDrawable.addState(new int[]{-android.R.attr.state_checked}, pressedDrawbale);
        }
        return stateListDrawable;
    }

    /**
     * normal is used while checked and pressed while unchecked; as the two entries cover both
     * cases, one always matches.
     */
    public static ColorStateList createColorStateList(int normal, int pressed) {
        int[] colors = new int[] { normal, pressed};
        int[][] states = new int[2][];
        states[0] = new int[] {android.R.attr.state_checked};
        states[1] = new int[] {-android.R.attr.state_checked};
        return new ColorStateList(states, colors);
    }
}
