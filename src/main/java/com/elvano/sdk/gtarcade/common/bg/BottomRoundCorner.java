/*
 * Builds filled rectangle drawables with a radius for each corner, either from explicit values or
 * from a size scaled to the layout width. In the context-based constructors the two top corners
 * stay square.
 */
package com.elvano.sdk.gtarcade.common.bg;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;

import com.elvano.sdk.gtarcade.common.util.LayoutUtils;

public class BottomRoundCorner extends GradientDrawable {

	public BottomRoundCorner(int color, int top_left, int top_right,
			int bottom_left, int bottom_right) {
		super();
		setColor(color);
		setShape(GradientDrawable.RECTANGLE);
		// Radii come in x/y pairs, so each corner's value is written twice to keep the curve
		// circular.
		float[] corner = new float[8];
		corner[0] = corner[1] = top_left;
		corner[2] = corner[3] = top_right;
		corner[4] = corner[5] = bottom_left;
		corner[6] = corner[7] = bottom_right;
		setCornerRadii(corner);
	}

	public BottomRoundCorner(int color, int roundRadius) {
		super();
		setColor(color);
		setShape(GradientDrawable.RECTANGLE);
		float[] corner = new float[8];
		for (int i = 0; i < corner.length; i++) {
			corner[i] = (float) roundRadius;
		}
		setCornerRadii(corner);
	}

	public BottomRoundCorner(Context context, int color) {
		super();
		setColor(color);
		setShape(GradientDrawable.RECTANGLE);
		float[] corner = new float[8];
		// The radius is 8 per 600 of the layout width, so 1080 gives 14, since 8640/600 = 14.4 and
		// integer division drops the fraction.
		int cornerSize = LayoutUtils.getLayoutWidth(context) * 8 / 600;
		corner[0] = corner[1] = 0;
		corner[2] = corner[3] = 0;
		corner[4] = corner[5] = cornerSize;
		corner[6] = corner[7] = cornerSize;
		setCornerRadii(corner);
	}

	public BottomRoundCorner(Context context, int color, int stroke) {
		super();
		setColor(color);
		setShape(GradientDrawable.RECTANGLE);
		float[] corner = new float[8];
		int cornerSize = LayoutUtils.getLayoutWidth(context) * 8 / 600;
		corner[0] = corner[1] = 0;
		corner[2] = corner[3] = 0;
		corner[4] = corner[5] = cornerSize;
		corner[6] = corner[7] = cornerSize;
		setCornerRadii(corner);
		// Adds a one-pixel outline in the given stroke color that follows the same radii.
		setStroke(1, stroke);
	}

	public BottomRoundCorner(Context context, int color, boolean isbottom) {
		super();
		setColor(color);
		setShape(GradientDrawable.RECTANGLE);
		float[] corner = new float[8];
		int cornerSize = LayoutUtils.getLayoutWidth(context) * 8 / 600;
		corner[0] = corner[1] = 0;
		corner[2] = corner[3] = 0;
		// Only one of the last two pairs gets the radius: isbottom picks the pair at index 6,
		// otherwise the pair at index 4 is used.
		corner[4] = corner[5] = isbottom ? 0 : cornerSize;
		corner[6] = corner[7] = isbottom ? cornerSize : 0;
		setCornerRadii(corner);
	}

}
