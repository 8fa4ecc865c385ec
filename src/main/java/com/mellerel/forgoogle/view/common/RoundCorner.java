/*
 * Rounded-rectangle fills, optionally outlined, used as view backgrounds. The int constructors
 * take radius and stroke width in raw pixels. The Context constructors convert dp through
 * LayoutUtils.dpToPx.
 */
package com.mellerel.forgoogle.view.common;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;

import com.elvano.sdk.gtarcade.common.util.LayoutUtils;

/**
 * 圆角背景
 *
 */
public class RoundCorner extends GradientDrawable {

	public RoundCorner(Context context, int color) {
		setColor(color);
		setShape(RECTANGLE);
		// Fixed 10dp radius on all four corners.
		setCornerRadius(LayoutUtils.dpToPx(context, 10));
	}

	public RoundCorner(int color, int r) {
		setColor(color);
		setShape(RECTANGLE);
		setCornerRadius(r);
	}

	public RoundCorner(int color, int r, int w, int c) {
		setColor(color);
		setShape(RECTANGLE);
		setCornerRadius(r);
		setStroke(w, c);
	}

	/**
	 * 渐变色
	 */
	public RoundCorner(int color, int r, int w, int c, float angle) {
		setColor(color);
		setCornerRadius(r);
		setStroke(w, c);
		// There is no setShape call here, so GradientDrawable's default rectangle shape applies.
		setGradientType(RADIAL_GRADIENT);
	}

	/**
	 * 根据context获取布局尺寸动态给圆角赋值
	 *
	 */
	public RoundCorner(Context context, int color, int lt, int lb) {
		setColor(color);
		setShape(RECTANGLE);
		float[] radii = getCornerRadii(context, lt, lb);
		setCornerRadii(radii);
	}

	/**
	 * lt sets both top corners and lb both bottom corners, each converted from dp. For example,
	 * (4, 0) rounds the top edge by 4dp and leaves the bottom square.
	 */
	private float[] getCornerRadii(Context context, int lt, int lb) {
        //设置圆角半径，对应的参数为：左上，右上，右下，左下
		float[] radii = new float[8];
		radii[0] = LayoutUtils.dpToPx(context, lt);
		radii[1] = LayoutUtils.dpToPx(context, lt);
		radii[2] = LayoutUtils.dpToPx(context, lt);
		radii[3] = LayoutUtils.dpToPx(context, lt);
		radii[4] = LayoutUtils.dpToPx(context, lb);
		radii[5] = LayoutUtils.dpToPx(context, lb);
		radii[6] = LayoutUtils.dpToPx(context, lb);
		radii[7] = LayoutUtils.dpToPx(context, lb);
		return radii;
	}
}
