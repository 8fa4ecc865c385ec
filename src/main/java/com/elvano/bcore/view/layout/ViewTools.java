/*
 * Static helpers shared by the dialog layouts. They compute one cached base width from the screen,
 * build rounded-rectangle and pressed-state backgrounds scaled from that width, load a drawable
 * from assets, and create an endless spin animation. Every size elsewhere in the package is a
 * fraction of getLayoutWidth out of 600.
 */
package com.elvano.bcore.view.layout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.DisplayMetrics;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;

import java.io.IOException;

public final class ViewTools {

	/**
	 * This is 0 until the first getLayoutWidth call. After that it keeps the first computed value
	 * for the life of the process.
	 */
	private static int sLayoutWidth;

	public static int getLayoutWidth(Context context) {
		if (sLayoutWidth <= 0) {
			DisplayMetrics dm = context.getResources().getDisplayMetrics();
			// Using the shorter screen side keeps the value the same in either orientation. For
			// example, 1080 × 1920 gives 1080 × 5 / 6 = 900.
			sLayoutWidth = Math.min(dm.widthPixels, dm.heightPixels) * 5 / 6;
		}
		return sLayoutWidth;
	}

	public static Drawable getDrawable(Context context, String fileName) {
		try {
			// This reads an asset by file name. It returns null if the asset cannot be opened, so
			// callers must handle null.
			return Drawable.createFromResourceStream(context.getResources(), null, context.getAssets().open(fileName),
					fileName);
		} catch (IOException e) {
			return null;
		}
	}

	public static AnimationSet setAnimation(Context context) {
		AnimationSet set = new AnimationSet(true);
		// Passing true to AnimationSet makes the linear interpolator apply to the child rotation,
		// giving a steady spin.
		set.setInterpolator(context, android.R.anim.linear_interpolator);
		RotateAnimation tr = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		// A repeat count of -1 repeats forever, with one full turn around the view's center every
		// 400 ms.
		tr.setRepeatCount(-1);
		tr.setDuration(400);
		set.addAnimation(tr);

		return set;
	}

	public static GradientDrawable getDrawable(Context context, int color) {
		GradientDrawable gd = new GradientDrawable();
		gd.setColor(color);
		gd.setShape(GradientDrawable.RECTANGLE);
		// The corner radius is 8/600 of the layout width, so a width of 900 gives 12 px.
		int radius = 8 * getLayoutWidth(context) / 600;
		gd.setCornerRadius(radius);
		return gd;
	}
	
	public static GradientDrawable getDrawableExt(Context context, int color, int position) {
		GradientDrawable gd = new GradientDrawable();
		gd.setColor(color);
		gd.setShape(GradientDrawable.RECTANGLE);
		int radius = 8 * getLayoutWidth(context) / 600;
		// The radii are x,y pairs for the top-left, top-right, bottom-right and bottom-left
		// corners. Here both top corners start square and both bottom corners start rounded.
		float[] radii = new float[8];
		radii[0] = 0;
		radii[1] = 0;
		radii[2] = 0;
		radii[3] = 0;

		radii[4] = radius;
		radii[5] = radius;

		radii[6] = radius;
		radii[7] = radius;
		
		// Position 1 squares the bottom-right corner, and position 2 squares the bottom-left. Any
		// other value keeps both bottom corners rounded.
		if (1 == position) {
			radii[4] = 0;
			radii[5] = 0;
		} else if(2 == position){
			radii[6] = 0;
			radii[7] = 0;
		}
		
		gd.setCornerRadii(radii);
		return gd;
	}
	
	
	public static StateListDrawable getSelector(Context context, int position) {
		StateListDrawable drawable = new StateListDrawable();
		// The pressed entry comes first because the first matching state set wins, and the empty
		// set after it matches any state.
		drawable.addState(new int[] { android.R.attr.state_pressed }, getDrawableExt(context, Color.GRAY, position));
		drawable.addState(new int[] {}, getDrawableExt(context, Color.WHITE, position));
		drawable.addState(new int[] { android.R.attr.state_enabled }, getDrawableExt(context, Color.WHITE, position));
		return drawable;
	}

}
