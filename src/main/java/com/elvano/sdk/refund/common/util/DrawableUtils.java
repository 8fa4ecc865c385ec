package com.elvano.sdk.refund.common.util;

import android.content.Context;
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
	 * 据地址获取drawable
	 * 
	 * @param context
	 * @param path
	 * @return
	 */
	public static Drawable getDrawable(Context context, String path) {
		try {
			InputStream is = context.getAssets().open(path);
			return Drawable.createFromResourceStream(context.getResources(),
					null, is, path);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 创建 新的 StateListDrawable，已实现响应触屏事件
	 * 
	 * @param normal
	 *            普通
	 * @param pressed
	 *            点击
	 * @return
	 */
	public static StateListDrawable newSelector(int normal, int pressed) {
		return newSelector(normal, pressed, 0, 0);
	}

	/**
	 * 根据路径、宽、搞来获取drawable
	 * 
	 * @param context
	 * @param path
	 * @param width
	 * @param height
	 * @return
	 * @throws IOException
	 */
	public static Drawable getDrawable(Context context, String path,
			float width, float height) throws IOException {

		InputStream inputStream = context.getAssets().open(path);
		Bitmap bm = BitmapFactory.decodeStream(inputStream);

		// 原图宽高
		int bitW = bm.getWidth();
		int bitH = bm.getHeight();

		// 计算缩放比例
		float sx = width / bitW;
		float sy = height / bitH;

		Matrix matrix = new Matrix();
		matrix.postScale(sx, sy);

		// 得到新的图片
		Bitmap bmsx = Bitmap.createBitmap(bm, 0, 0, bitW, bitH, matrix, true);
		inputStream.close();

		return new BitmapDrawable(context.getResources(), bmsx);
	}

	/**
	 * 创建 新的 StateListDrawable，已实现响应触屏事件
	 * 
	 * @param normal
	 *            普通
	 * @param pressed
	 *            点击
	 * @param focused
	 *            触控模式获得焦点
	 * @param selected
	 *            被选中
	 * @return
	 */
	public static StateListDrawable newSelector(int normal, int pressed,
			int focused, int selected) {
		Drawable normalDrawable = (normal != 0) ? new ColorDrawable(normal)
				: null;
		Drawable pressedDrawable = (pressed != 0) ? new ColorDrawable(pressed)
				: null;
		Drawable focusedDrawable = (focused != 0) ? new ColorDrawable(focused)
				: null;
		Drawable selectedDrawable = (selected != 0) ? new ColorDrawable(
				selected) : null;

		return newSelector(normalDrawable, pressedDrawable, focusedDrawable,
				selectedDrawable);
	}

	/**
	 * 创建 新的 StateListDrawable，已实现响应触屏事件，drawable路径获取
	 * 
	 * @param context
	 * @param normal
	 *            普通
	 * @param pressed
	 *            点击
	 * @return
	 */
	public static StateListDrawable newSelector(Context context, String normal,
			String pressed) {
		return newSelector(context, normal, pressed, "", "");
	}

	/**
	 * 创建 新的 StateListDrawable，已实现响应触屏事件，drawable路径获取
	 * 
	 * @param context
	 * @param normal
	 *            普通
	 * @param pressed
	 *            点击
	 * @param focused
	 *            触控模式获得焦点
	 * @param selected
	 *            被选中
	 * @return
	 */
	public static StateListDrawable newSelector(Context context, String normal,
			String pressed, String focused, String selected) {
		Drawable normalDrawable;
		normalDrawable = (!TextUtils.isEmpty(normal)) ? getDrawable(context,
				normal) : null;

		Drawable pressedDrawable;
		pressedDrawable = (!TextUtils.isEmpty(pressed)) ? getDrawable(context,
				pressed) : null;

		Drawable focusedDrawable;
		focusedDrawable = (!TextUtils.isEmpty(focused)) ? getDrawable(context,
				focused) : null;

		Drawable selectedDrawable;
		selectedDrawable = (!TextUtils.isEmpty(selected)) ? getDrawable(context,
				selected) : null;

		return newSelector(normalDrawable, pressedDrawable, focusedDrawable,
				selectedDrawable);
	}

	/**
	 * 创建 新的 StateListDrawable，已实现响应触屏事件
	 * 
	 * @param normalDrawable
	 *            普通
	 * @param pressedDrawable
	 *            点击
	 * @return
	 */
	public static StateListDrawable newSelector(Drawable normalDrawable,
			Drawable pressedDrawable) {
		return newSelector(normalDrawable, pressedDrawable, null, null);
	}

	/**
	 * 创建 新的 StateListDrawable，已实现响应触屏事件
	 * 
	 * @param normalDrawable
	 *            普通
	 * @param pressedDrawable
	 *            点击
	 * @param focusedDrawable
	 *            触控模式获得焦点
	 * @param selectedDrawable
	 *            被选中
	 * @return
	 */
	public static StateListDrawable newSelector(Drawable normalDrawable,
			Drawable pressedDrawable, Drawable focusedDrawable,
			Drawable selectedDrawable) {
		StateListDrawable stateListDrawable = new StateListDrawable();

		if (focusedDrawable != null) {
			stateListDrawable.addState(new int[] { android.R.attr.state_focused },
					focusedDrawable);
		}

		if (pressedDrawable != null) {
			stateListDrawable.addState(new int[] { android.R.attr.state_pressed },
					pressedDrawable);
		}

		if (selectedDrawable != null) {
			stateListDrawable.addState(new int[] { android.R.attr.state_selected },
					selectedDrawable);
		}

		if (normalDrawable != null) {
			// Default and enabled states
			stateListDrawable.addState(new int[0], normalDrawable);
			stateListDrawable.addState(new int[] { android.R.attr.state_enabled },
					normalDrawable);
		}

		return stateListDrawable;
	}

	/**
	 * 创建 新的 StateListDrawable，已选择按钮
	 * 
	 * @param context
	 * @param path1
	 *            选中
	 * @param path2
	 *            未选中
	 * @param width
	 * @param height
	 * @return
	 * @throws IOException
	 */
	public static StateListDrawable newCheckDrawable(Context context,
			String path1, String path2, int width, int height)
			throws IOException {
		Drawable drawable1 = getDrawable(context, path1, width, height);
		Drawable drawable2 = getDrawable(context, path2, width, height);

		StateListDrawable stateListDrawable = new StateListDrawable();

		if (drawable1 != null) {
			stateListDrawable.addState(new int[] { android.R.attr.state_checked },
					drawable1);
		}

		if (drawable2 != null) {
			stateListDrawable.addState(
					new int[] { -android.R.attr.state_checked }, drawable2);
		}

		return stateListDrawable;
	}
}
