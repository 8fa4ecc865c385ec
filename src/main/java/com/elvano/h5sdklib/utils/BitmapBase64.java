/*
 * Turns an image file into a Base64 string of its JPEG encoding: the file is decoded and
 * downscaled through BitmapUtils to fit a 500 or 1920 pixel box, then recompressed at quality 40
 * and encoded.
 */
package com.elvano.h5sdklib.utils;

import android.graphics.Bitmap;
import android.os.Looper;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * 由压缩后的Bitmap获取base64
 * 
 */
public class BitmapBase64 {

	/**
	 * 获取图片的base64，在当前线程中同步处理
	 * 
	 * @param filePath
	 *            原始图片的路径
	 * @param isThumbnaiPhoto
	 *            是否按缩略图处理
	 * @return base64String
	 */
	public static String getImageBase64(String filePath,
			boolean isThumbnaiPhoto) {
		H5SDKLog.d("获取图片的base64,|图片路径为：" + filePath);

		H5SDKLog.d("获取图片的base64,判断当前线程是否为主线程 :"
				+ (Looper.myLooper() == Looper.getMainLooper()));

		Bitmap bitmap = null;

		// The thumbnail path bounds the bitmap to 500x500 and the full path to 1920x1920; both
		// keep the image's aspect ratio.
		if (isThumbnaiPhoto) {
			bitmap = getImageThumbnail(filePath);
		} else {
			// 采用1920作为一个标准
			bitmap = BitmapUtils.decodeSampledBitmapFromFd(filePath, 1920,
					1920);
		}
		H5SDKLog.d("获取图片的base64：获取bitmap完毕");
		return compressImage(bitmap);
	}

	/**
	 * 获取缩略图的bitmap
	 */
	private static Bitmap getImageThumbnail(String filePath) {
		Bitmap bitmap = null;
		H5SDKLog.d("压缩照片开始根据数据源来获取bitmap,进行缩略图处理");
		bitmap = BitmapUtils.decodeSampledBitmapFromFd(filePath, 500, 500);
		return bitmap;
	}

	public static String compressImage(Bitmap bitmap) {
		int options = 40;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();

		try {
			bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
		} catch (Exception e) {
			e.printStackTrace();
		}

		byte[] bytes = baos.toByteArray();

		// Base64.DEFAULT inserts a line break every 76 output characters, so long results span
		// several lines.
		String returnString = Base64.encodeToString(bytes, Base64.DEFAULT);

		return returnString;
	}
}
