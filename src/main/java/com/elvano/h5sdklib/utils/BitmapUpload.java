/*
 * Prepares local images for upload and reports the result back to a web page through JavaScript
 * callback URLs loaded into an H5SDKWebView. upLoad resolves each requested image key to a source
 * path, compresses it into the app's external files directory, and builds a multipart POST with
 * the files and an encrypted token describing them. The asynchronous callbacks then report
 * progress, failure, or the final key-to-URL list. imagePathMapNew links the loop that names files
 * to the success handler that builds URLs. Static helpers make the device cookie, create
 * directories and delete a cache folder recursively.
 */
package com.elvano.h5sdklib.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;

import com.elvano.android.framework.CryptUtils;
import com.elvano.android.framework.HttpUtils;
import com.elvano.android.framework.exception.HttpException;
import com.elvano.android.framework.http.RequestParams;
import com.elvano.android.framework.http.callback.RequestCallBack;
import com.elvano.android.framework.http.client.HttpRequest;
import com.elvano.h5sdklib.view.H5SDKWebView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.PublicKey;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 存放处理上传的图片的方法 1、压缩图片，保存至相应文件夹中 2、添加签名，发送上传网络请求 3、接收后台上传结果
 */
public class BitmapUpload {

	// 上传文件路径
	public static final String ZIP_DIR = "/H5SDK/resource/";
	// 图片上传地址
	private static final String IMAGE_UPLOAD_URL = "https://upload-api.example/Api/upload/h5sdk";
	// 图片的key->文件名
	public Map<String, String> imagePathMapNew = new HashMap<String,String>();

	/**
	 * 上传图片，创建文件夹，保存压缩后的图片
	 * 
	 * @param context
	 * @param p
	 * @param webView
	 */
	public void upLoad(final Activity context, Map<String, String> p,
			final H5SDKWebView webView) {
		// Any exception before the request is sent, such as bad keys JSON, a missing asset or a
		// failed encryption, is caught below and only printed, so no JS callback fires.
		try {
			final String keys = p.get("keys");
			final String resultCallBack = p.get("resultCallBack");
			final String progressCallBack = p.get("progressCallBack");
			final String failCallback = p.get("failCallback");
			// keys is a JSON array of image keys; each key is looked up in JSCache.imagePathMap to
			// get its source file path.
			JSONArray jsonArray = new JSONArray(keys);
			final String filePath = context.getExternalFilesDir(null)
					+ ZIP_DIR;
			// 创建存储图片的文件夹
			creatImageDir(filePath);
			JSONObject jsonToken = new JSONObject();
			JSONArray jsonArray2 = new JSONArray();
			RequestParams params = new RequestParams();

			for (int i = 0; i < jsonArray.length(); i++) {
				int timestamp = (int) (System.currentTimeMillis() / 1000);
				String key = jsonArray.getString(i);
				// 获取图片路径
				String path = JSCache.imagePathMap.get(key);
				H5SDKLog.d("BitmapUpload:upLoad|图片路径为：" + path);
				// The name is the timestamp, then the device cookie, then the index: ts 1000,
				// cookie AbCdEfGh and i 2 give 1000AbCdEfGh2.jpg, and the index keeps names
				// distinct within the same second.
				String diskFilePath = timestamp + getDeviceCookie(context) + i
						+ ".jpg";
				String diskFilePath2 = filePath + diskFilePath;
				H5SDKLog.d("BitmapUpload:upLoad|目标图片路径：" + diskFilePath2);
				compressImage(path, diskFilePath2);

				// The bare file name, not the full path, is stored here because the server's base
				// URL is later prefixed to it.
				jsonArray2.put(i, diskFilePath);
				// Body parts are named file0, file1 and so on, in the order of the keys array.
				params.addBodyParameter("file" + (i + ""), new File(
						diskFilePath2), "image/jpg");
				imagePathMapNew.put(key, diskFilePath);
			}

			int count = jsonArray.length();
			int ts = (int) (System.currentTimeMillis() / 1000);
			jsonToken.put("count", count);
			jsonToken.put("data", jsonArray2);
			jsonToken.put("ts", ts);

			// The token JSON holds count, data and ts. It is RSA-encrypted with the public key
			// read from the assets, then Base64-encoded and sent in the token field.
			PublicKey publicKey = RSAUtils.loadPublicKey(context.getResources()
					.getAssets().open("rsa_public_key.pem"));
			// RSA加密

			byte[] encrypted = RSAUtils.encryptData(jsonToken.toString()
					.getBytes(), publicKey);
			// Base64编码
			String jsonString = CryptUtils.base64Encode(encrypted);
			params.addBodyParameter("token", jsonString);
			new HttpUtils().send(HttpRequest.HttpMethod.POST, IMAGE_UPLOAD_URL, params,
					new RequestCallBack<String>() {

						@Override
						public void onLoading(long total, long current,
								boolean isUploading) {
							if (isUploading) {
								// Progress is the fraction already sent, so 512 of 2048 bytes
								// gives 0.25. A total of zero reports 0 instead of dividing.
								double l = total > 0 ? (double) current / total : 0;
								H5SDKLog.d("BitmapUpload:upLoad|上传中，进度为：" + l);
								String loadingUrl = JSCache.getCallBackUrl(
										progressCallBack, l + "");
								webView.loadUrl(loadingUrl);
							}
						}

						@Override
						public void onSuccess(String param) {
							H5SDKLog.d("BitmapUpload:upLoad|响应为：" + param);
							try {
								// A status of "0" means success. Any other status sends the fixed
								// failure text to failCallback and stops.
								JSONObject json = new JSONObject(
										param.toString());

								// 如果上传失败返回回调js
								if (!json.getString("status").equals("0")) {
									// JS回调结束
									String failUrl = JSCache.getCallBackUrl(
											failCallback, "上传失败");
									webView.loadUrl(failUrl);
									return;
								}
								String fileUrl = json.getJSONObject("data")
										.getString("url");
								JSONArray array = new JSONArray();
								JSONObject jo;
								// Every key that upLoad has added on this instance is reported,
								// each as {imageKey, url}, where url is data.url with the stored
								// file name appended.
								for (String imagekey : imagePathMapNew
										.keySet()) {
									jo = new JSONObject();
									String filename = imagePathMapNew
											.get(imagekey);
									// 图片地址为 Url/文件名
									String imageUrl = fileUrl + filename;
									jo.put("imageKey", imagekey);
									jo.put("url", imageUrl);
									array.put(jo);
								}
								String imagesJsonString = array.toString();
								String resultUrl = JSCache.getCallBackUrl(
										resultCallBack, imagesJsonString);
								webView.loadUrl(resultUrl);
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}

						@Override
						public void onFailure(HttpException error, String msg) {
							// Transport-level failures pass the library's message to failCallback.
							H5SDKLog.d("BitmapUpload:upLoad|失败：" + msg + ",code:"
									+ error.getExceptionCode());
							String failUrl = JSCache.getCallBackUrl(
									failCallback, "上传失败:" + msg);
							webView.loadUrl(failUrl);
						}

					});
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	// 压缩图片，按质量与像素等比压缩 diskFilePath:保存的路径
	public static void compressImage(String path, String diskFilePath) {
		// The bitmap is decoded with a 1920 by 1920 request and encoded as JPEG at quality 100, so
		// the size shrinks through pixel sampling and not through JPEG quality.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// 采用1920作为一个标准

		Bitmap bitmap = BitmapUtils.decodeSampledBitmapFromFd(path, 1920, 1920);
		// 采用jpg方式压缩
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

		File file = new File(diskFilePath);
		// If a file already exists at the target path, it is kept and the new bytes are dropped.
		if (!file.exists()) {
			try {
				file.createNewFile();
				FileOutputStream fos = new FileOutputStream(diskFilePath);
				fos.write(baos.toByteArray());
				fos.flush();
				fos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	// 采用时间戳+设备标识+序列号的形式来区分图片
	// 获取设备标识 返回设备的标识 例如：AffHJRSE
	public static String getDeviceCookie(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(
				"H5SDK_JSDISK_CACHE", Context.MODE_PRIVATE);
		// The cookie is stored in the H5SDK_JSDISK_CACHE preferences, so it is created once and
		// then reused.
		String cookie = preferences.getString("device_cookie", "");
		// 如果获取到了直接返回
		if (!TextUtils.isEmpty(cookie)) {
			return cookie;
		}
		// 随机8位字符
		Random random = new Random();
		char string[] = new char[8];

		for (int i = 0; i < string.length; i++) {
			// For each character, a coin flip picks the case and (nextInt(26)+1)-1 gives an offset
			// from 0 to 25, so flip 0 with offset 4 gives 'E'.
			char c = (random.nextInt(2) % 2 == 0) ? (char) ('A' + ((random
					.nextInt(26) + 1) - 1)) : (char) ('a' + ((random
					.nextInt(26) + 1) - 1));
			string[i] = c;
		}
		cookie = String.valueOf(string);
		// 存储首次随机生成的标识
		preferences.edit().putString("device_cookie", cookie).commit();
		return cookie;

	}

	// 创建目录
	public static void creatImageDir(String mAbsolutePath) {
		File destDir = new File(mAbsolutePath);
		if (!destDir.exists()) {
			H5SDKLog.d("BitmapUpload:creatImageDir|创建文件夹：" + destDir.getAbsolutePath());
			// mkdirs also creates any missing parent folders.
			destDir.mkdirs();
		}
	}

	// 递归删除外部存储根目录下的缓存文件夹
	public static void deleteCacheFile() {
		// This deletes an elvano folder at the root of external storage, which is separate from
		// the app-specific ZIP_DIR used for uploads.
		File delFile = new File(Environment.getExternalStorageDirectory()
				.getAbsolutePath() + "/elvano/");
		RecursionDeleteFile(delFile);
	}

	/**
	 * Deletion is depth-first because File.delete fails on a non-empty directory. A null from
	 * listFiles, as for an unreadable folder, is handled like an empty folder.
	 */
	private static void RecursionDeleteFile(File file) {
		if (file.isFile()) {
			file.delete();
			return;
		}
		if (file.isDirectory()) {
			File[] childFile = file.listFiles();
			if (childFile == null || childFile.length == 0) {
				file.delete();
				return;
			}
			for (File f : childFile) {
				RecursionDeleteFile(f);
			}
			file.delete();
		}
	}
}
