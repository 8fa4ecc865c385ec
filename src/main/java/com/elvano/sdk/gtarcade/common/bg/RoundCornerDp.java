/*
 * Builds a filled rectangle drawable in one color with the given radius on all four corners.
 */
package com.elvano.sdk.gtarcade.common.bg;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;

public class RoundCornerDp extends GradientDrawable {
	
	public RoundCornerDp(Context context, int color, int roundRadius){
		super();
		setColor(color);
		setShape(GradientDrawable.RECTANGLE);
		setCornerRadius(roundRadius);
	}
}
