/*
 * Solid-colour rounded-rectangle drawables. One constructor scales an 8/600 corner radius to the
 * layout width from LayoutUtils. One takes a radius in pixels. One rounds the top corners and the
 * bottom corners with separate dp values.
 */
package com.elvano.sdk.refund.common;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;

import com.elvano.sdk.gtarcade.common.util.LayoutUtils;

public class RoundCorner extends GradientDrawable {

    /**
     * @param colorRGBA  颜色
     */
    public RoundCorner(Context context, int colorRGBA) {
        // Integer arithmetic truncates: a layout width of 1080 gives 1080 * 8 / 600 = 14 px, not
        // 14.4.
        int radiusPx = LayoutUtils.getLayoutWidth(context) * 8 / 600;
        setColor(colorRGBA);
        setShape(GradientDrawable.RECTANGLE);
        setCornerRadius(radiusPx);
    }

    public RoundCorner(int color, int radius) {
        setColor(color);
        setShape(GradientDrawable.RECTANGLE);
        setCornerRadius(radius);
    }

    public RoundCorner(Context context, int color, int radiusDp1, int radiusDp2) {
        setColor(color);
        setShape(RECTANGLE);
        setCornerRadii(getCornerRadii(context, radiusDp1, radiusDp2));
    }

    /**
     * GradientDrawable reads the eight values as x/y pairs for top-left, top-right, bottom-right
     * and bottom-left. So radiusDp1 rounds both top corners and radiusDp2 both bottom corners.
     */
    private float[] getCornerRadii(Context context, int radiusDp1, int radiusDp2) {
        float[] radii = new float[8];
        radii[0] = LayoutUtils.dpToPx(context, radiusDp1);
        radii[1] = LayoutUtils.dpToPx(context, radiusDp1);
        radii[2] = LayoutUtils.dpToPx(context, radiusDp1);
        radii[3] = LayoutUtils.dpToPx(context, radiusDp1);
        radii[4] = LayoutUtils.dpToPx(context, radiusDp2);
        radii[5] = LayoutUtils.dpToPx(context, radiusDp2);
        radii[6] = LayoutUtils.dpToPx(context, radiusDp2);
        radii[7] = LayoutUtils.dpToPx(context, radiusDp2);
        return radii;
    }
}
