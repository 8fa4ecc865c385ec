package com.mellerel.framework.constant;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * 平台层图片(按名字从 drawable 资源取)
 */
public class DrawableUtils {

    public static Drawable getMelleRelIcon(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        if (id == 0) {
            return null;
        }
        return context.getResources().getDrawable(id);
    }
}
