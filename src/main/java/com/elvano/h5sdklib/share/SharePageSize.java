/*
 * Scales fixed design-space measurements for the share panel to screen pixels. init records the
 * display size, picks a 728x1330 portrait or 1330x728 landscape design canvas, and trims one
 * screen dimension so the usable area keeps the canvas's aspect ratio. Every getter then maps its
 * design numbers through calculatePx. All state is static and shared, so init must run before any
 * getter; otherwise the screen fields stay 0 and every result is 0.
 */
package com.elvano.h5sdklib.share;

import android.app.Activity;
import android.graphics.Point;
import android.util.DisplayMetrics;

public class SharePageSize {
	public static float DESIGN_WIDTH_PX = 728;
	public static float DESIGN_HIGHT_PX = 1330;
	public static float screenWidthPx;
	public static float screenhightPx;

	public static void init(Activity activity) {
		DisplayMetrics dm = activity.getResources().getDisplayMetrics();
		screenWidthPx = dm.widthPixels;
		screenhightPx = dm.heightPixels;
		// A square screen counts as landscape.
		if (screenWidthPx >= screenhightPx) {
			DESIGN_WIDTH_PX = 1330;
			DESIGN_HIGHT_PX = 728;
		} else {
			DESIGN_WIDTH_PX = 728;
			DESIGN_HIGHT_PX = 1330;
		}
		float designRatiow = DESIGN_HIGHT_PX / DESIGN_WIDTH_PX;
		float actualRatioW = screenhightPx / screenWidthPx;
		// Example on a 1080x1920 portrait screen: the design ratio 1330/728 is about 1.827 and the
		// screen ratio 1920/1080 is about 1.778, so the else branch sets the width to 1920/1.827,
		// about 1051. A taller 1080x2340 screen instead keeps its width and cuts the height to
		// 1080*1.827, about 1973.
		if (designRatiow < actualRatioW) {
			screenhightPx = screenWidthPx * designRatiow;
		} else if (designRatiow >= actualRatioW) {
			screenWidthPx = screenhightPx / designRatiow;
		}
	}

	/**
	 * Each axis scales on its own and truncates toward zero; with a 1051 px width, a design width
	 * of 560 gives 560/728*1051, about 808.
	 */
	private static Point calculatePx(float designWidth, float designHight) {
		int width = (int) (designWidth / DESIGN_WIDTH_PX * screenWidthPx);
		int hight = (int) (designHight / DESIGN_HIGHT_PX * screenhightPx);
		return new Point(width, hight);
	}

	public static Point getSharePageSize(Activity activity) {
		if (DESIGN_WIDTH_PX >= DESIGN_HIGHT_PX) {
			return calculatePx(600, 560);
		} else {
			return calculatePx(560, 600);
		}
	}

	public static Point getSharePageMargin(Activity activity) {
		if (DESIGN_WIDTH_PX >= DESIGN_HIGHT_PX) {
			return calculatePx(367, 84);
		} else {
			return calculatePx(64, 385);
		}
	}

	public static Point getShareGridViewSize(Activity activity) {
		if (DESIGN_WIDTH_PX >= DESIGN_HIGHT_PX) {
			return calculatePx(568, 308);
		} else {
			return calculatePx(568, 308);
		}
	}

	public static Point getShareGridViewMargin(Activity activity) {
		return calculatePx(0, 116);
	}

	public static Point getShareItemSize(Activity activity) {
		return calculatePx(142, 154);
	}

	public static Point getShareImageSize(Activity activity) {
		return calculatePx(80, 80);
	}

	public static Point getShareItemImageMargin(Activity activity) {
		return calculatePx(31, 10);
	}

	public static Point getShareTextViewSize(Activity activity) {
		return calculatePx(100, 24);
	}

	public static Point getShareTextViewMargin(Activity activity) {
		return calculatePx(21, 100);
	}

	public static Point getShareCloseMargin(Activity activity) {
		return calculatePx(258, 442);
	}

	public static int getShareMarginTop(Activity activity) {
		return calculatePx(116, 116).y;
	}

	public static int getShareTwoIconXMargin(Activity activity) {
		return calculatePx(142, 142).x;
	}

	public static int getShareTwoTextViewXMargin(Activity activity) {
		return calculatePx(142, 142).x;
	}

	public static int getShareMarginTopSecondLine(Activity activity) {
		return calculatePx(154, 154).y;
	}

	public static Point getShareTopicSize(Activity activity) {
		return calculatePx(100, 36);
	}

	public static Point getShareTopicMargin(Activity activity) {
		return calculatePx(34, 35);
	}

}
