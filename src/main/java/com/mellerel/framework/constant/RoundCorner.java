/*
 * Rounded-rectangle backgrounds built from a GradientDrawable, with each constructor setting some
 * mix of fill colour, a uniform or single-corner radius, and an outline stroke. The constructors
 * that take a Context but no radius compute a default radius from the layout width. The
 * constructors that take a bottom flag round exactly one lower corner and leave the other three
 * square.
 */
package com.mellerel.framework.constant;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;

import com.elvano.sdk.gtarcade.common.util.LayoutUtils;

public class RoundCorner extends GradientDrawable {

    /**
     * Sets only the radius; fill colour and shape keep the GradientDrawable defaults.
     */
    public RoundCorner(int radius) {
        setCornerRadius(radius);
    }

    public RoundCorner(int color, float[] radius) {
        setColor(color);
        setShape(GradientDrawable.RECTANGLE);
        setCornerRadii(radius);
    }

    public RoundCorner(int color, int radius) {
        setColor(color);
        setShape(GradientDrawable.RECTANGLE);
        setCornerRadius(radius);
    }

    public RoundCorner(Context ctx, int color) {
        // The default radius uses integer arithmetic on the layout width: a width of 1250 gives
        // 1250 * 8 / 625 = 16, and any width below 79 gives 0.
        this(ctx, color, LayoutUtils.getLayoutWidth(ctx) * 8 / 625);
    }

    public RoundCorner(Context ctx, int color, int radius) {
        setColor(color);
        setShape(GradientDrawable.RECTANGLE);
        setCornerRadius(radius);
    }

    public RoundCorner(Context ctx, int color, boolean bottom) {
        this(ctx, color, LayoutUtils.getLayoutWidth(ctx) * 8 / 625, bottom);
    }

    public RoundCorner(Context ctx, int color, int radius, boolean bottom) {
        setColor(color);
        setShape(GradientDrawable.RECTANGLE);
        // setCornerRadii takes eight values, one x/y pair per corner in the order top-left,
        // top-right, bottom-right, bottom-left; all start at 0 so only the chosen corner is
        // rounded.
        float[] float_radius = {0, 0, 0, 0, 0, 0, 0, 0};
        if (bottom) {
            // When bottom is true, only the bottom-left corner (pair 6 and 7) is rounded.
            float_radius[6] = radius;
            float_radius[7] = radius;
        } else {
            // Otherwise only the bottom-right corner (pair 4 and 5) is rounded.
            float_radius[4] = radius;
            float_radius[5] = radius;
        }
        setCornerRadii(float_radius);
    }

    public RoundCorner(Context ctx, int color, int radius, boolean bottom, int strokeWidth) {
        setColor(color);
        setShape(GradientDrawable.RECTANGLE);
        float[] float_radius = {0, 0, 0, 0, 0, 0, 0, 0};
        if (bottom) {
            float_radius[6] = radius;
            float_radius[7] = radius;
        } else {
            float_radius[4] = radius;
            float_radius[5] = radius;
        }
        setCornerRadii(float_radius);
        // The stroke colour is fixed here; the six-argument constructor takes it as a parameter
        // instead.
        setStroke(strokeWidth, 0xFFCDCCCE);
    }

    /**
     * No setColor call, so only the outline is given a colour and the fill keeps its default.
     */
    public RoundCorner(int radius, int strokeWidth, int color) {
        setShape(GradientDrawable.RECTANGLE);
        setCornerRadius(radius);
        setStroke(strokeWidth, color);
    }

    public RoundCorner(Context ctx, int color, int radius, int strokeWidth) {
        setColor(color);
        setShape(GradientDrawable.RECTANGLE);
        setCornerRadius(radius);
        setStroke(strokeWidth, 0xFFCDCCCE);
    }

    public RoundCorner(Context ctx, int color, int radius, int strokeWidth, int strokeColor) {
        setColor(color);
        setShape(GradientDrawable.RECTANGLE);
        setCornerRadius(radius);
        setStroke(strokeWidth, strokeColor);
    }

    public RoundCorner(Context ctx, int color, int radius, boolean bottom, int strokeWidth, int strokeColor) {
        setColor(color);
        setShape(GradientDrawable.RECTANGLE);
        float[] float_radius = {0, 0, 0, 0, 0, 0, 0, 0};
        if (bottom) {
            float_radius[6] = radius;
            float_radius[7] = radius;
        } else {
            float_radius[4] = radius;
            float_radius[5] = radius;
        }
        setCornerRadii(float_radius);
        setStroke(strokeWidth, strokeColor);
    }

}
