/*
 * Decodes an image file into a bitmap that fits inside a requested box while keeping its aspect
 * ratio. decodeSampledBitmapFromFd reads the bounds first, shrinks the box to the image's ratio,
 * lets calculateInSampleSize pick a subsampling factor for a cheaper second decode, then draws the
 * result onto a bitmap of the exact target size. Null comes back when the file can't be decoded or
 * memory runs out.
 */
package com.elvano.h5sdklib.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

public class BitmapUtils {

	// 用于大图加载，可以放大缩小图片以减少内存占用
	public static Bitmap decodeSampledBitmapFromFd(String src, int reqWidth, int reqHeight) {
		// 第一次解析将inJustDecodeBounds设置为true，来获取图片大小
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		Bitmap bitmap = BitmapFactory.decodeFile(src, options);
		if(bitmap == null){
			BitmapFactory.decodeFile(src, options);
		}
		// 获取宽高
		int actualHeight = options.outHeight;
		int actualWidth = options.outWidth;
		// Negative outWidth or outHeight means the bounds pass failed, so the file is fully
		// decoded once just to read its size.
		if(actualWidth < 0 || actualHeight < 0){
			H5SDKLog.d("BitmapUtils,actualWidth < 0 || actualHeight < 0");
			// 无法读取边界时完整解码一次以获取宽高
			Bitmap fullBitmap = BitmapFactory.decodeFile(src);
			if (fullBitmap == null) {
				return null;
			}
			actualWidth = fullBitmap.getWidth();
			actualHeight = fullBitmap.getHeight();
			fullBitmap.recycle();
		}
		// actualWidth/actualHeight 实际宽高算出图片比例 reqWidth/reqHeight 目标宽高算出目标图片比例
		float wTemp = actualWidth;
		float hTemp = actualHeight;

		float ratioActualimage = wTemp / hTemp;

		float ratioRequiredimage = reqWidth / (reqHeight * 1f);

		// Example: a 4000x3000 photo in a 1920x1920 box has ratio 1.33 above 1, so the height
		// becomes 1920/4000*3000 = 1440 and the target is 1920x1440; an image already inside the
		// box keeps its own size.
		if (actualHeight > reqHeight || actualWidth > reqWidth) {
			if (ratioActualimage < ratioRequiredimage) {
				// 长图
				reqWidth = (int) (reqHeight / hTemp * wTemp);
			} else if (ratioActualimage > ratioRequiredimage) {
				// 宽图
				reqHeight = (int) (reqWidth / wTemp * hTemp);
			} else {
				// 比例相同
			}
		} else {
			reqWidth = actualWidth;
			reqHeight = actualHeight;
		}

		options.inSampleSize = calculateInSampleSize(options, reqWidth,
				reqHeight);

		// 二次解析
		options.inJustDecodeBounds = false;
		options.inPurgeable = true;
		options.inInputShareable = true;
		options.inTempStorage = new byte[16 * 1024];

		try {
			bitmap = BitmapFactory.decodeFile(src, options);
			if(bitmap == null){
				bitmap = BitmapFactory.decodeFile(src, options);
			}
		} catch (OutOfMemoryError er) {
			er.printStackTrace();
		}
		if (bitmap == null) {
			return null;
		}
		// 调整大小
		Bitmap tarBitmap = null;
		try {
			tarBitmap = Bitmap.createBitmap(reqWidth, reqHeight,
					Bitmap.Config.ARGB_8888);
		} catch (OutOfMemoryError er) {
			er.printStackTrace();
		}
		if (tarBitmap == null) {
			bitmap.recycle();
			return null;
		}

		// The scale maps the subsampled decode onto the exact target: the 4000x3000 photo sampled
		// by 2 decodes at 2000x1500 and is drawn at 0.96 on both axes to fill 1920x1440.
		float ratioX = reqWidth / (options.outWidth * 1f);
		float ratioY = reqHeight / (options.outHeight * 1f);
		Matrix mMatrix = new Matrix();
		mMatrix.setScale(ratioX, ratioY, 0, 0);
		Canvas canvas = new Canvas(tarBitmap);
		canvas.setMatrix(mMatrix);
		canvas.drawBitmap(bitmap, 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG));

		return Bitmap.createBitmap(tarBitmap, 0, 0, tarBitmap.getWidth(),
				tarBitmap.getHeight(), null, true);
	}

	/**
	 * Takes the smaller of the rounded height and width ratios, then raises it until the sampled
	 * pixel count is at most twice the target area; for 4000x3000 into 1920x1440 both ratios round
	 * to 2 and 12,000,000/4 is already under 5,529,600, so 2 is returned.
	 */
	private static int calculateInSampleSize(BitmapFactory.Options options,
			int reqWidth, int reqHeight) {
		// Raw height and width of image
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;

		if (height > reqHeight || width > reqWidth) {
			// 计算实际缩小比例，找到一个最接近目标的值，缩小
			final int heightRatio = Math.round((float) height
					/ (float) reqHeight);
			final int widthRatio = Math
					.round((float) width / (float) reqWidth);

			inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
		}
		// 2倍于目标大小作为最大值，如果还大则继续缩小
		final float totalPixels = width * height;

		final float multipleResult = reqWidth * reqHeight * 2;

		while (totalPixels / (inSampleSize * inSampleSize) > multipleResult) {
			inSampleSize++;
		}

		return inSampleSize;
	}
}
