/*
 * Rectangle backgrounds with per-corner radii, built as GradientDrawable's eight-value array of
 * x,y pairs in the order top-left, top-right, bottom-right, bottom-left. The Context constructors
 * round only the bottom corners. Their radius is eight six-hundredths of
 * LayoutUtils.getLayoutWidth, in integer maths. The int constructors take radii in raw pixels.
 */
package com.mellerel.forgoogle.view.common;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;

import com.elvano.sdk.gtarcade.common.util.LayoutUtils;

/**
 * 圆角背景
 */
public class BottomRoundCorner extends GradientDrawable {

	public BottomRoundCorner(Context context, int color) {
		setColor(color);
		setShape(RECTANGLE);
		// Integer division truncates: a width of 1080 gives 8640 / 600 = 14.
		int radius = LayoutUtils.getLayoutWidth(context) * 8 / 600;

		float f = radius;

		setCornerRadii(new float[] { 0, 0, 0, 0, f, f, f, f });
	}

	public BottomRoundCorner(Context context, int color, int strokeColor) {
		setColor(color);
		setShape(RECTANGLE);
		int radius = LayoutUtils.getLayoutWidth(context) * 8 / 600;


		float f = radius;

		setCornerRadii(new float[] { 0, 0, 0, 0, f, f, f, f });


		// The stroke is 1 raw pixel wide.
		setStroke(1, strokeColor);
	}

	/**
	 * 根据context获取布局尺寸动态给圆角赋值
	 */
	public BottomRoundCorner(Context context, int color, boolean isMy) {
		setColor(color);
		setShape(RECTANGLE);

		int radius = LayoutUtils.getLayoutWidth(context) * 8 / 600;

		// f0 fills the bottom-right corner and f1 the bottom-left. So isMy true rounds only the
		// bottom-left corner, and false rounds only the bottom-right.
		float f0 = isMy ? 0 : radius;
		float f1 = isMy ? radius : 0;
		setCornerRadii(new float[] { 0, 0, 0, 0, f0, f0, f1, f1 });
	}

	/**
	 * 分别指定四个角的圆角半径
	 */
	public BottomRoundCorner(int color, int leftTopRadius, int rightTopRadius, int rightBottonRadius,
			int leftBottonRadius) {
		setColor(color);
		setShape(RECTANGLE);
		float[] radii = new float[8];
		radii[0] = leftTopRadius;
		radii[1] = leftTopRadius;
		radii[2] = rightTopRadius;
		radii[3] = rightTopRadius;
		radii[4] = rightBottonRadius;
		radii[5] = rightBottonRadius;
		radii[6] = leftBottonRadius;
		radii[7] = leftBottonRadius;
		setCornerRadii(radii);
	}

	public BottomRoundCorner(int color, int radius) {
		setColor(color);
		setShape(RECTANGLE);
		float f = radius;
		setCornerRadii(new float[] { f, f, f, f, f, f, f, f });
	}
}
