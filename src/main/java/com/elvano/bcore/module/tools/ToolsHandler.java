/*
 * Exposes device identifiers, locale, app metadata, clipboard, toast and dialog, screen
 * brightness, a small key-value file store, store-review prompts and channel lookup to a module
 * bridge. Asynchronous calls post a JSON string with code, msg and optional data to ToolsModule's
 * module listener, tagged "tools" and the method name, while the other calls return values
 * directly. The network calls read Base64 host names from the "Tools" URL config, which the
 * singleton constructor loads once, and build HTTPS URLs from them. They sign each request with
 * MD5 and POST it through HttpUtils. Identifier getters read SharedPreferences and keep non-empty
 * results in static fields for the life of the process.
 */
package com.elvano.bcore.module.tools;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.Task;
import com.leon.channel.reader.ChannelReader;
import com.elvano.android.framework.HttpUtils;
import com.elvano.android.framework.JsonUtils;
import com.elvano.android.framework.exception.HttpException;
import com.elvano.android.framework.http.RequestParams;
import com.elvano.android.framework.http.callback.RequestCallBack;
import com.elvano.android.framework.http.client.HttpRequest;
import com.elvano.bcore.base.BCoreCode;
import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.base.BCoreModuleManager;
import com.elvano.bcore.base.BCoreUrls;
import com.elvano.bcore.base.BaseUrls;
import com.elvano.bcore.module.config.ConfigHandler;
import com.elvano.bcore.module.tools.utils.ToolsUtils;
import com.elvano.bcore.utils.AppUtils;
import com.elvano.bcore.utils.DeviceUtil;
import com.elvano.bcore.utils.EncryptUtils;
import com.elvano.bcore.utils.StringUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONException;
import org.json.JSONObject;

public class ToolsHandler{

	/**
	 * Static caches filled lazily by the matching getters; once a non-empty value is stored here
	 * it is returned without reading preferences again.
	 */
	private static String mPackageName;
	private static String mElvanoId;
	private static String mShuMeiId;
	private static String mYzAdId;
	private static String mFingerprintId;
	private static String mGoogleId;
	/**
	 * Channel id cache: starts empty, is set as a side effect of getMetaInfoCpsId, and is set to
	 * "0" by getCpsId when no channel source yields a value.
	 */
	private static String mChannelId = "";

	/**
	 * Runs once, when the holder class initializes; if getUrlConfig yields null, every network
	 * method reports "config missing" with code -1.
	 */
	private ToolsHandler(){
		mToolsSDKObject = BaseUrls.getInstance().getUrlConfig(BCoreModuleManager.getInstance().getActivity(), "Tools");
	}

	/**
	 * Lazy holder idiom: the JVM builds the instance on the first call here, exactly once, and
	 * publishes it to all threads.
	 */
	public final static ToolsHandler getInstance(){
		return InstanceImpl.mInstance;
	}

	private static class InstanceImpl{
		private static final ToolsHandler mInstance = new ToolsHandler();
	}

	/**
	 * ToolsHandler's own static initialization, including this null assignment, finishes before
	 * getInstance can touch the holder, so this initializer never wipes the value the constructor
	 * stores.
	 */
	private static JSONObject mToolsSDKObject = null;

	/**
	 * Reports through the "getDeviceCheckInfo" callback only; it never returns data. Each of the
	 * three early checks sends code -1 and stops, and otherwise a signed POST runs asynchronously.
	 */
	public void getDeviceCheckInfo(final Map<String, Object> params){

		// 1.如果不是海外SDK,提示程序错误
		if(!BCoreUrls.getInstance().isForeign()){
			com.alibaba.fastjson.JSONObject map = new com.alibaba.fastjson.JSONObject();
			map.put("code", -1);
			map.put("msg", "当前非海外游戏，请联系@SDK处理，或确认国内游戏是否需要接入。");
			ToolsModule.getInstance().getModuleListener().onModule("tools", "getDeviceCheckInfo", map.toJSONString());

			return;
		}

		// 2.读取 deviceCheck 域名配置
		if(mToolsSDKObject == null){
			com.alibaba.fastjson.JSONObject map = new com.alibaba.fastjson.JSONObject();
			map.put("code", -1);
			map.put("msg", "config文件不存在，请检查");
			ToolsModule.getInstance().getModuleListener().onModule("tools", "getDeviceCheckInfo", map.toJSONString());
			return;
		}

		String deviceCheckUrl = null;

		// org.json's getString throws when the key is absent, so a missing "deviceCheck" entry
		// leaves the URL null and is caught by the check below.
		try{
			deviceCheckUrl = mToolsSDKObject.getString("deviceCheck");
		} catch(JSONException e){
			e.printStackTrace();
		}

		if(deviceCheckUrl == null){
			com.alibaba.fastjson.JSONObject map = new com.alibaba.fastjson.JSONObject();
			map.put("code", -1);
			map.put("msg", "config文件中，deviceCheck不存在，请检查");
			ToolsModule.getInstance().getModuleListener().onModule("tools", "getDeviceCheckInfo", map.toJSONString());
			return;
		}

		// The config holds only the Base64 host; the scheme and the fixed API path are added
		// around the decoded value.
		deviceCheckUrl = "https://" + EncryptUtils.deBase64fromString(deviceCheckUrl) + "/api/device_check";

		String game_id = ConfigHandler.getInstance().getGameId();
		String mSecrectLabel = "YOUR_DEVICE_CHECK_SECRET";

		String ts = String.valueOf(System.currentTimeMillis());

		// The signature is MD5 of the label followed by the millisecond timestamp, and the same ts
		// is sent in the body so the server can recompute it.
		String sign = EncryptUtils.MD5("" + mSecrectLabel + ts);

		// 添加参数
		RequestParams request = new RequestParams();
		request.addBodyParameter("game_id", game_id);
		// gaid comes from the cached advertising id (empty when no Activity is available), idfa is
		// always blank on this platform, and yzid defaults to "0".
		request.addBodyParameter("gaid", getGoogleId());
		request.addBodyParameter("idfa", "");
		request.addBodyParameter("yzid", getElvanoId(null));
		request.addBodyParameter("ts", ts);
		request.addBodyParameter("sign", sign);

		Log.d("getDeviceCheckInfo", "getDeviceCheckInfo:params: " + request.toString());

		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, deviceCheckUrl, request, new RequestCallBack<String>(){

			@Override
			public void onSuccess(String responseInfo){
				Log.d("getDeviceCheckInfo", "getDeviceCheckInfo:onSuccess: " + responseInfo);
				String dataStr = "", msg = "访问服务器失败，json解析出错: " + responseInfo;

				int status = -1;
				try{
					com.alibaba.fastjson.JSONObject msgJson = JsonUtils.parseObject(responseInfo);
					status = msgJson.getIntValue("status");
					msg = msgJson.getString("message");
					dataStr = msgJson.getString("data");

				} catch(com.alibaba.fastjson.JSONException e){
					e.printStackTrace();
				}

				com.alibaba.fastjson.JSONObject resultJson = new com.alibaba.fastjson.JSONObject();
				// This endpoint signals success with status 0, which is remapped to code 1 with
				// data as the raw "data" string; any other status, for example 3, is passed
				// through as code 3 with the server's message.
				if(status == 0){
					resultJson.put("code", 1);
					resultJson.put("msg", "success");
					resultJson.put("data", dataStr);
				} else{
					resultJson.put("code", status);
					resultJson.put("msg", msg);
				}
				ToolsModule.getInstance().getModuleListener().onModule("tools", "getDeviceCheckInfo", resultJson.toJSONString());
			}

			@Override
			public void onFailure(HttpException error, String msg){
				Log.d("getDeviceCheckInfo", "getDeviceCheckInfo:onFailure: " + msg);
				com.alibaba.fastjson.JSONObject resultJson = new com.alibaba.fastjson.JSONObject();
				resultJson.put("code", -1);
				resultJson.put("msg", error.toString());
				ToolsModule.getInstance().getModuleListener().onModule("tools", "getDeviceCheckInfo", resultJson.toJSONString());
			}
		});

	}

	/**
	 * Unlike the device check it runs for both regions, yet both host keys must exist in the
	 * config even though only one is used.
	 */
	public void getClientIPInfo(final Map<String, Object> params){
		BCoreLog.d("getClientIPInfo");

		String device_id = DeviceUtil.getDeviceId(ToolsModule.getInstance().getActivity());
		String config_id = ConfigHandler.getInstance().getConfigInfo("osdk_conf_id", "");
		String solution_key = ConfigHandler.getInstance().getConfigInfo("solution_key", "");

		if(mToolsSDKObject == null){
			com.alibaba.fastjson.JSONObject map = new com.alibaba.fastjson.JSONObject();
			map.put("code", -1);
			map.put("msg", "config文件不存在，请检查");
			ToolsModule.getInstance().getModuleListener().onModule("tools", "getClientIPInfo", map.toJSONString());
			return;
		}

		String clientIpChina = null, clientIpForeign = null;

		try{
			clientIpForeign = mToolsSDKObject.getString("clientIpForeign");
			clientIpChina = mToolsSDKObject.getString("clientIpChina");
		} catch(JSONException e){
			e.printStackTrace();
		}

		if(clientIpForeign == null || clientIpChina == null){
			com.alibaba.fastjson.JSONObject map = new com.alibaba.fastjson.JSONObject();
			map.put("code", -1);
			map.put("msg", "config文件中，参数不存在，请检查");
			ToolsModule.getInstance().getModuleListener().onModule("tools", "getClientIPInfo", map.toJSONString());
			return;
		}

		// Region chooses the host: a foreign build decodes clientIpForeign, and any other build
		// decodes clientIpChina.
		String clientIpUrl = "https://" + (BCoreUrls.getInstance().isForeign() ? EncryptUtils.deBase64fromString(clientIpForeign)
				: EncryptUtils.deBase64fromString(clientIpChina)) + "/Api/Api/GetClientIpInfo";

		// 签名（设备标识ID、configId、SOLUTION_KEY）
		String sign = EncryptUtils.MD5(config_id + device_id + solution_key);

		RequestParams request = new RequestParams();
		request.addBodyParameter("device_id", device_id);
		request.addBodyParameter("config_id", config_id);
		request.addBodyParameter("sign", sign);
		request.addBodyParameter("version", "2.0");

		BCoreLog.v("url=" + clientIpUrl + request);

		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, clientIpUrl, request, new RequestCallBack<String>(){

			@Override
			public void onSuccess(String responseInfo){
				BCoreLog.d(responseInfo);
				String msg = "访问服务器失败，json解析出错: " + responseInfo;
				int status = -1;
				try{
					com.alibaba.fastjson.JSONObject msgJson = JsonUtils.parseObject(responseInfo);
					status = msgJson.getIntValue("status");
					msg = msgJson.getString("msg");

				} catch(com.alibaba.fastjson.JSONException e){
					e.printStackTrace();
				}

				com.alibaba.fastjson.JSONObject resultJson = new com.alibaba.fastjson.JSONObject();
				// This endpoint uses status 1 for success, and the whole response text, not one
				// field of it, is returned as the data string.
				if(status == 1){
					resultJson.put("code", 1);
					resultJson.put("msg", "success");
					resultJson.put("data", responseInfo);
				} else{
					resultJson.put("code", status);
					resultJson.put("msg", msg);
				}
				ToolsModule.getInstance().getModuleListener().onModule("tools", "getClientIPInfo", resultJson.toJSONString());
			}

			@Override
			public void onFailure(HttpException error, String msg){
				super.onFailure(error, msg);
				BCoreLog.w("getClientIPInfo failed: " + msg);
				BCoreLog.v(Log.getStackTraceString(error));
				com.alibaba.fastjson.JSONObject resultJson = new com.alibaba.fastjson.JSONObject();
				// Transport failures use BCoreCode.TOOLS_IPINFO_FAILURE instead of -1, so callers
				// can tell them apart from config errors.
				resultJson.put("code", BCoreCode.TOOLS_IPINFO_FAILURE);
				resultJson.put("msg", error.toString());
				ToolsModule.getInstance().getModuleListener().onModule("tools", "getClientIPInfo", resultJson.toJSONString());
			}
		});

	}

	/**
	 * Sends the same request as getClientIPInfo; it differs in that data carries the response as a
	 * nested JSON object instead of an escaped string.
	 */
	public void getClientIPInfoJson(final Map<String, Object> params){
		BCoreLog.d("getClientIPInfoJson");

		String device_id = DeviceUtil.getDeviceId(ToolsModule.getInstance().getActivity());
		String config_id = ConfigHandler.getInstance().getConfigInfo("osdk_conf_id", "");
		String solution_key = ConfigHandler.getInstance().getConfigInfo("solution_key", "");

		if(mToolsSDKObject == null){
			com.alibaba.fastjson.JSONObject map = new com.alibaba.fastjson.JSONObject();
			map.put("code", -1);
			map.put("msg", "config文件不存在，请检查");
			ToolsModule.getInstance().getModuleListener().onModule("tools", "getClientIPInfoJson", map.toJSONString());
			return;
		}

		String clientIpChina = null, clientIpForeign = null;

		try{
			clientIpForeign = mToolsSDKObject.getString("clientIpForeign");
			clientIpChina = mToolsSDKObject.getString("clientIpChina");
		} catch(JSONException e){
			e.printStackTrace();
		}

		if(clientIpForeign == null || clientIpChina == null){
			com.alibaba.fastjson.JSONObject map = new com.alibaba.fastjson.JSONObject();
			map.put("code", -1);
			map.put("msg", "config文件中，参数不存在，请检查");
			ToolsModule.getInstance().getModuleListener().onModule("tools", "getClientIPInfoJson", map.toJSONString());
			return;
		}

		String clientIpUrl = "https://" + (BCoreUrls.getInstance().isForeign() ? EncryptUtils.deBase64fromString(clientIpForeign)
				: EncryptUtils.deBase64fromString(clientIpChina)) + "/Api/Api/GetClientIpInfo";

		// 签名（设备标识ID、configId、SOLUTION_KEY）
		String sign = EncryptUtils.MD5(config_id + device_id + solution_key);

		RequestParams request = new RequestParams();
		request.addBodyParameter("device_id", device_id);
		request.addBodyParameter("config_id", config_id);
		request.addBodyParameter("sign", sign);
		request.addBodyParameter("version", "2.0");

		BCoreLog.v("url=" + clientIpUrl + request);

		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, clientIpUrl, request, new RequestCallBack<String>(){

			@Override
			public void onSuccess(String responseInfo){
				BCoreLog.d(responseInfo);
				String msg = "访问服务器失败，json解析出错: " + responseInfo;
				int status = -1;
				try{
					com.alibaba.fastjson.JSONObject msgJson = JsonUtils.parseObject(responseInfo);
					status = msgJson.getIntValue("status");
					msg = msgJson.getString("msg");

				} catch(com.alibaba.fastjson.JSONException e){
					e.printStackTrace();
				}

				com.alibaba.fastjson.JSONObject resultJson = new com.alibaba.fastjson.JSONObject();
				if(status == 1){
					resultJson.put("code", 1);
					resultJson.put("msg", "success");
					// 整个响应以 JSON 对象形式放入 data
					resultJson.put("data", JsonUtils.parseObject(responseInfo));
				} else{
					resultJson.put("code", status);
					resultJson.put("msg", msg);
				}
				ToolsModule.getInstance().getModuleListener().onModule("tools", "getClientIPInfoJson", resultJson.toJSONString());
			}

			@Override
			public void onFailure(HttpException error, String msg){
				super.onFailure(error, msg);
				BCoreLog.w("getClientIPInfoJson failed: " + msg);
				BCoreLog.v(Log.getStackTraceString(error));
				com.alibaba.fastjson.JSONObject resultJson = new com.alibaba.fastjson.JSONObject();
				resultJson.put("code", BCoreCode.TOOLS_IPINFO_FAILURE);
				resultJson.put("msg", error.toString());
				ToolsModule.getInstance().getModuleListener().onModule("tools", "getClientIPInfoJson", resultJson.toJSONString());
			}
		});

	}

	/**
	 * Thin wrapper that logs and delegates to DeviceUtil with the current Activity; params is not
	 * read.
	 */
	public String getDeviceId(final Map<String, Object> params){
		BCoreLog.d("getDeviceId");
		return DeviceUtil.getDeviceId(ToolsModule.getInstance().getActivity());
	}

	public String getNewDeviceId(final Map<String, Object> params){
		BCoreLog.d("getNewDeviceId");
		return DeviceUtil.getNewDeviceID(ToolsModule.getInstance().getActivity());
	}

	public String getIMSIValue(final Map<String, Object> params){
		BCoreLog.d("getIMSIValue");
		return DeviceUtil.getIMSIValue(ToolsModule.getInstance().getActivity());
	}

	public String getPackageName(final Map<String, Object> params){
		BCoreLog.d("getPackageName");
		// The package name is cached after the first call, so later calls skip the Activity
		// lookup.
		if(TextUtils.isEmpty(mPackageName)){
			mPackageName = ToolsModule.getInstance().getActivity().getPackageName();
		}

		return mPackageName;
	}

	/**
	 * 获取游族id
	 */
	public String getElvanoId(final Map<String, Object> params){
		// Because the default "0" is non-empty, it is cached too, and later calls in this process
		// return "0" without reading the preferences again.
		if(TextUtils.isEmpty(mElvanoId)){
			SharedPreferences elvanoIdSP = ToolsModule.getInstance().getActivity().getSharedPreferences("yzid_sp_name", Context.MODE_PRIVATE);
			mElvanoId = elvanoIdSP.getString("elvano_id", "0");
		}

		return mElvanoId;
	}

	public String getShuMeiId(final Map<String, Object> params){
		if(TextUtils.isEmpty(mShuMeiId)){
			SharedPreferences deviceIDSP = ToolsModule.getInstance().getActivity().getSharedPreferences("elvano_device_id_sp_name", Context.MODE_PRIVATE);
			mShuMeiId = deviceIDSP.getString("shumei_id", "0");
		}

		return mShuMeiId;
	}

	/**
	 * The preference key depends on region: foreign builds read google_ad_id and the rest read
	 * oaid, both defaulting to "0" and cached after the first read.
	 */
	public String getYzadid(final Map<String, Object> params){
		if(TextUtils.isEmpty(mYzAdId)){
			SharedPreferences preferences = ToolsModule.getInstance().getActivity().getSharedPreferences("analysis_sp_name", Context.MODE_PRIVATE);
			if(BCoreUrls.getInstance().isForeign()){
				mYzAdId = preferences.getString("google_ad_id", "0");
			} else{
				mYzAdId = preferences.getString("oaid", "0");
			}
		}
		return mYzAdId;
	}

	/**
	 * 语言环境 例： zh-Hans-CN
	 */
	public String getLanguage(final Map<String, Object> params){
		// Locale.toLanguageTag is only available from API 21, so older systems build the tag by
		// hand in the else branch.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
			if(!TextUtils.isEmpty(Locale.getDefault().getDisplayName()) && Locale.getDefault().getDisplayName().contains("中文")){
				return ToolsUtils.toLanguageTag(Locale.getDefault().toLanguageTag());
			}
			BCoreLog.d("无中文返回 = " + Locale.getDefault().getLanguage().toLowerCase() + "-" + Locale.getDefault().getCountry().toUpperCase());
			return Locale.getDefault().getLanguage().toLowerCase() + "-" + Locale.getDefault().getCountry().toUpperCase();
		} else{

			String sLanguage = null;
			sLanguage = Locale.getDefault().getLanguage();
			// 显示名含“中文”时，含“中国”视为简体，否则视为繁体；明确写有“简体中文”/“繁體中文”时以其为准
			String region = "";
			// Example: zh_TW shows as "中文 (台湾)", which contains 中文 but not 中国, so it gets "-Hant"
			// and yields "zh-Hant-TW", while "中文 (中国)" yields "zh-Hans-CN".
			if(!TextUtils.isEmpty(Locale.getDefault().getDisplayName()) && Locale.getDefault().getDisplayName().contains("中文")){
				if(Locale.getDefault().getDisplayName().contains("中国")){
					region = "-Hans";
				} else{
					region = "-Hant";
				}
			}

			// These later checks run after the one above and override its guess whenever the
			// display name says explicitly which script it uses.
			if(!TextUtils.isEmpty(Locale.getDefault().getDisplayName()) && Locale.getDefault().getDisplayName().contains("简体中文")){
				region = "-Hans";
			}

			if(!TextUtils.isEmpty(Locale.getDefault().getDisplayName()) && Locale.getDefault().getDisplayName().contains("繁體中文")){
				region = "-Hant";
			}

			if(!TextUtils.isEmpty(region)){
				sLanguage = sLanguage + region + "-" + Locale.getDefault().getCountry().toUpperCase();
			} else{
				sLanguage = sLanguage + "-" + Locale.getDefault().getCountry().toUpperCase();
			}

			BCoreLog.d("5.0以下返回 = " + sLanguage);

			return sLanguage;
		}
	}

	/**
	 * Returns a JSON string; any exception is swallowed, so the caller may get an object holding
	 * only the fields added before the failure.
	 */
	public String getDeviceInfo(final Map<String, Object> map){
		com.alibaba.fastjson.JSONObject deviceInfo = new com.alibaba.fastjson.JSONObject();
		try{
			// android_id and imei carry the same DeviceUtil value, and client_id below repeats
			// elvano_id.
			deviceInfo.put("android_id", DeviceUtil.getDeviceId(ToolsModule.getInstance().getActivity()));
			deviceInfo.put("imei", DeviceUtil.getDeviceId(ToolsModule.getInstance().getActivity()));
			deviceInfo.put("google_id", getGoogleId());
			deviceInfo.put("elvano_id", getElvanoId(map));
			deviceInfo.put("shumei_id", getShuMeiId(map));
			// getDeviceName in this class always returns an empty string.
			String deviceName = getDeviceName(map);
			if(deviceName.contains("|")){
				deviceName.replace("|", "#");
			}
			deviceInfo.put("device_name", deviceName);
			deviceInfo.put("package_name", getPackageName(map));
			deviceInfo.put("client_id", getElvanoId(map));
			deviceInfo.put("fingerprint_id", getFingerprintId());
			// These identifier fields belong to another platform and are always sent empty so the
			// JSON keeps a fixed shape.
			deviceInfo.put("udid", "");
			deviceInfo.put("idfa", "");
			deviceInfo.put("idfv", "");
		} catch(Exception e){
			e.printStackTrace();
		}
		return deviceInfo.toString();
	}

	/**
	 * Returns "" without caching when no Activity exists; the default here is "", so preferences
	 * are re-read on each call until a real id is stored.
	 */
	private String getGoogleId(){
		Context activity = ToolsModule.getInstance().getActivity();
		if(activity == null){
			return "";
		}
		if(TextUtils.isEmpty(mGoogleId)){
			SharedPreferences preferences = activity.getSharedPreferences("analysis_sp_name", Context.MODE_PRIVATE);
			mGoogleId = preferences.getString("google_ad_id", "");
		}
		return mGoogleId;
	}

	/**
	 * Same pattern as getGoogleId: the value is cached only once the stored fingerprint is
	 * non-empty, and "" is returned while no Activity is available.
	 */
	public String getFingerprintId(){
		Context activity = ToolsModule.getInstance().getActivity();
		if(activity == null){
			return "";
		}
		if(TextUtils.isEmpty(mFingerprintId)){
			SharedPreferences preferences = activity.getSharedPreferences(
					"collect_sp_name", Context.MODE_PRIVATE);
			mFingerprintId = preferences.getString("fingerprint_id", "");
		}
		return mFingerprintId;
	}

	/**
	 * 获取语言 例： zh
	 */
	public String getSingleLanguage(final Map<String, Object> params){
		// Only the language code, for example "zh", with no script or region.
		String sLanguage = Locale.getDefault().getLanguage();
		BCoreLog.d("getSingleLanguage ：" + sLanguage);
		return sLanguage;
	}

	/**
	 * 获取国家
	 */
	public String getCountry(final Map<String, Object> params){
		// The region code such as "CN"; it is empty when the default locale has no country.
		String country = Locale.getDefault().getCountry();
		BCoreLog.d("getCountry：" + country);
		return country;
	}

	public String getDeviceName(final Map<String, Object> map){
		return "";
	}

	/**
	 * 采集数据
	 */
	public String getCollectionData(final Map<String, Object> params){
		// Pass-through to AppUtils; the string is logged before it is returned.
		String collectionData = AppUtils.getCollectingData();
		BCoreLog.d("getCollectionData：" + collectionData);
		return collectionData;
	}

	/**
	 * Returns true once the copy is posted to the UI thread, before the clip is actually set;
	 * false only when "value" is absent.
	 */
	public boolean copyToClipboard(final Map<String, Object> params){
		BCoreLog.d("copyToClipboard");
		if(params == null || params.get("value") == null){
			BCoreLog.w("copyToClipboard BCoreConst.tools.KEY_VALUE is empty, please setting this value");
			return false;
		}
		ToolsModule.getInstance().getActivity().runOnUiThread(new Runnable(){
			@Override
			public void run(){
				ClipboardManager clipboard = (ClipboardManager) ToolsModule.getInstance().getActivity().getSystemService(
						Context.CLIPBOARD_SERVICE);
				// The value is stored as plain text with a null label, using toString so
				// non-string values such as numbers are copied as text.
				ClipData clip = ClipData.newPlainText(null, params.get("value").toString());
				clipboard.setPrimaryClip(clip);
			}
		});

		return true;
	}

	/**
	 * Two modes: without tools_button it shows a short toast built from title and content, and
	 * with buttons it shows a ToolsDialog whose clicks are reported through the "alert" callback.
	 */
	public boolean alert(final Map<String, Object> map){
		BCoreLog.d("alert");

		if(map == null){
			BCoreLog.w("alert params map is null, failed, please setting this value");
			return false;
		}

		final String title = StringUtil.toString(map.get("tools_title"));
		final String content = StringUtil.toString(map.get("tools_content"));
		String buttonsFromGame = StringUtil.toString(map.get("tools_button"));
		if(TextUtils.isEmpty(buttonsFromGame)){
			if(TextUtils.isEmpty(title) && TextUtils.isEmpty(content)){
				BCoreLog.w("alert BCoreConst.tools.KEY_TOOLS_CONTENT is empty, failed, please setting this value");
				return false;
			}
			ToolsModule.getInstance().getActivity().runOnUiThread(new Runnable(){
				@Override
				public void run(){
					if(!TextUtils.isEmpty(title) && !TextUtils.isEmpty(content)){
						Toast.makeText(ToolsModule.getInstance().getActivity(), title + ": " + content, Toast.LENGTH_SHORT).show();
					} else if(!TextUtils.isEmpty(title)){
						Toast.makeText(ToolsModule.getInstance().getActivity(), title, Toast.LENGTH_SHORT).show();
					} else if(!TextUtils.isEmpty(content)){
						Toast.makeText(ToolsModule.getInstance().getActivity(), content, Toast.LENGTH_SHORT).show();
					}
				}
			});
		} else{

			// The pipe is escaped because split takes a regex; "OK|Cancel" gives two buttons,
			// while an unescaped "|" would split between every character.
			String[] buttons = buttonsFromGame.split("\\|");
			// The dialog is built and configured on the calling thread, and only show() is posted
			// to the UI thread.
			final ToolsDialog dialog = new ToolsDialog(ToolsModule.getInstance().getActivity());
			if(!TextUtils.isEmpty(title)){
				dialog.setTitle(title);
			}
			if(!TextUtils.isEmpty(content)){
				dialog.setContent(content);
			}
			dialog.setButtonEvent(new ToolsDialog.OnButtonClickListener(){
				@Override
				public void onClick(Button view){
					// The clicked button's own text is the result, so the game matches on the
					// label it passed in.
					if(ToolsModule.getInstance().getModuleListener() != null){
						com.alibaba.fastjson.JSONObject map = new com.alibaba.fastjson.JSONObject();
						map.put("code", 1);
						map.put("msg", "success");
						map.put("data", view.getText().toString());
						ToolsModule.getInstance().getModuleListener().onModule("tools", "alert", map.toJSONString());
					}
				}
			}, buttons);
			ToolsModule.getInstance().getActivity().runOnUiThread(new Runnable(){
				@Override
				public void run(){
					dialog.show();
				}
			});

		}
		return true;
	}

	public String getVersionName(final Map<String, Object> params){
		BCoreLog.d("getVersionName");
		try{
			// Returns null when the package lookup fails.
			return ToolsModule.getInstance().getActivity().getPackageManager().getPackageInfo(ToolsModule.getInstance().getActivity().getPackageName(), 0).versionName;
		} catch(PackageManager.NameNotFoundException e){
			e.printStackTrace();
		}
		return null;
	}

	public int getVersionCode(final Map<String, Object> params){
		BCoreLog.d("getVersionCode");
		try{
			// Falls back to 0 on lookup failure; this reads the int versionCode field of
			// PackageInfo.
			return ToolsModule.getInstance().getActivity().getPackageManager().getPackageInfo(ToolsModule.getInstance().getActivity().getPackageName(), 0).versionCode;
		} catch(PackageManager.NameNotFoundException e){
			e.printStackTrace();
		}
		return 0;
	}

	public String getAppName(final Map<String, Object> params){
		BCoreLog.d("getAppName");
		try{
			Activity activity = ToolsModule.getInstance().getActivity();
			PackageManager pm = activity.getPackageManager();
			// The label is resolved through the PackageManager, so a localized app name follows
			// the current locale.
			return pm.getPackageInfo(activity.getPackageName(), 0).applicationInfo.loadLabel(pm).toString();
		} catch(PackageManager.NameNotFoundException e){
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Returns null when the key is missing, the manifest has no meta-data block, or the key is
	 * absent; numeric values come back as strings through StringUtil.toString.
	 */
	public String getMetaData(final Map<String, Object> params){
		BCoreLog.d("getMetaData");
		if(params == null || params.get("key") == null){
			BCoreLog.w("getMetaData BCoreConst.tools.KEY is empty, failed, please setting this value");
			return null;
		}
		try{
			ApplicationInfo ai = ToolsModule.getInstance().getActivity().getPackageManager().getApplicationInfo(ToolsModule.getInstance().getActivity().getPackageName(), PackageManager.GET_META_DATA);
			if(ai != null && ai.metaData != null){
				Object value = ai.metaData.get(params.get("key").toString());
				return StringUtil.toString(value);
			}
		} catch(PackageManager.NameNotFoundException e){
			BCoreLog.w("meta-data no this key");
		}
		return null;
	}

	/**
	 * Expects "value" as a fraction from 0 to 1. It tries to switch system auto-brightness to
	 * manual, sets the window brightness, and writes the system brightness scaled to 0–255.
	 */
	public boolean setScreenLight(final Map<String, Object> params){
		BCoreLog.d("setScreenLight");
		if(params == null || params.get("value") == null){
			BCoreLog.w("getMetaData BCoreConst.tools.KEY_VALUE is empty, failed, please setting this value");
			return false;
		}

		ContentResolver contentResolver = ToolsModule.getInstance().getActivity().getContentResolver();
		int systemBrightness = 0;
		try{
			// Switching the mode needs the write-settings permission; without it the
			// SecurityException is swallowed and the window-level change below still happens.
			systemBrightness = Settings.System.getInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS_MODE);
			if(systemBrightness == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC){
				Settings.System.putInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
			}
		} catch(Settings.SettingNotFoundException e){
			e.printStackTrace();
		} catch(SecurityException e){
			e.printStackTrace();
		}

		try{
			// A non-numeric value throws NumberFormatException, which the outer catch turns into
			// false; out-of-range numbers are clamped, so 1.7 becomes 1.
			float brightnessInt = Float.parseFloat(params.get("value").toString());
			if(brightnessInt > 1){
				brightnessInt = 1;
			}
			if(brightnessInt < 0){
				brightnessInt = 0;
			}

			// The attributes object is changed here, but it only takes effect when setAttributes
			// runs on the UI thread.
			final WindowManager.LayoutParams attributes = ToolsModule.getInstance().getActivity().getWindow().getAttributes();
			attributes.screenBrightness = brightnessInt;
			ToolsModule.getInstance().getActivity().runOnUiThread(new Runnable(){
				@Override
				public void run(){
					ToolsModule.getInstance().getActivity().getWindow().setAttributes(attributes);
				}
			});
			final Uri BRIGHTNESS_URI = Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS);
			// The cast truncates, so 0.5 becomes 127, not 128; if this system write fails the
			// method returns false even though the window change was already posted.
			Settings.System.putInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS, (int) (brightnessInt * 255));
			contentResolver.notifyChange(BRIGHTNESS_URI, null);

			return true;
		} catch(Exception e){
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Stores all keys in one JSON file, data.cache, under a bcore directory. Each call reads the
	 * whole file, sets one key and rewrites the file; values are stored as strings.
	 */
	public boolean saveData(final Map<String, Object> params){
		BCoreLog.d("saveData");

		if(params == null || params.get("key") == null || params.get("value") == null){
			BCoreLog.w("getMetaData BCoreConst.tools.KEY and KEY_VALUE is empty, failed, please setting this value");
			return false;
		}

		File envirfile = Environment.getExternalStorageDirectory();
		BCoreLog.d("envirfile: " + envirfile);
		// External storage is used only when it exists and is writable, and the app cache
		// directory is the fallback; getData repeats this choice, so both must stay in step.
		if(envirfile == null || !envirfile.exists() || !envirfile.canWrite()){
			envirfile = ToolsModule.getInstance().getActivity().getCacheDir();
		}

		if(envirfile == null || !envirfile.exists()){
			return false;
		}

		File dirfile = new File(envirfile + "/bcore");
		if(!dirfile.exists()){
			dirfile.mkdirs();
		}
		File resultfile = new File(dirfile + "/" + "data.cache");
		BCoreLog.d("resultfile: " + resultfile);
		if(!resultfile.exists()){
			try{
				resultfile.createNewFile();
			} catch(IOException e){
				BCoreLog.w("saveData failed, May be have no permission: WRITE_EXTERNAL_STORAGE");
				return false;
			}
		}

		String key = params.get("key").toString();
		String value = params.get("value").toString();

		com.alibaba.fastjson.JSONObject writeJSON;
		try{
			FileInputStream fileInputStream = new FileInputStream(resultfile);
			byte[] buffer = new byte[1024];
			int byteRead;
			StringBuffer str = new StringBuffer();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			// Reads the whole file into memory in 1 KB chunks and decodes it with the platform
			// default charset.
			while((byteRead = fileInputStream.read(buffer)) != -1){
				bytes.write(buffer, 0, byteRead);
			}
			fileInputStream.close();
			str.append(new String(bytes.toByteArray()));

			if(TextUtils.isEmpty(str.toString())){
				writeJSON = new com.alibaba.fastjson.JSONObject();
			} else{
				writeJSON = JsonUtils.parseObject(str.toString());
			}

			// An existing key is overwritten, and toString turns values such as the Integer 5 into
			// "5".
			writeJSON.put(key, value);

			// Opening without append truncates the file, so the full JSON object is written back
			// each time.
			FileOutputStream fileOutputStream = new FileOutputStream(resultfile);
			fileOutputStream.write(writeJSON.toJSONString().getBytes());
			fileOutputStream.flush();
			fileOutputStream.close();

		} catch(FileNotFoundException e){
			e.printStackTrace();
			return false;
		} catch(IOException e){
			e.printStackTrace();
			return false;
		}

		return true;
	}

	/**
	 * Read-only counterpart of saveData: it creates nothing and returns null when the key,
	 * directory, file or entry is missing.
	 */
	public String getData(final Map<String, Object> params){
		BCoreLog.d("getData");

		if(params == null || params.get("key") == null){
			return null;
		}

		// The location is chosen again on each call, so a change in external-storage writability
		// between saveData and getData makes them look in different directories.
		File envirfile = Environment.getExternalStorageDirectory();
		if(envirfile == null || !envirfile.exists() || !envirfile.canWrite()){
			envirfile = ToolsModule.getInstance().getActivity().getCacheDir();
		}

		if(envirfile == null || !envirfile.exists()){
			return null;
		}

		File dirfile = new File(envirfile + "/bcore");
		if(!dirfile.exists()){
			return null;
		}
		File resultfile = new File(dirfile + "/" + "data.cache");
		if(!resultfile.exists()){
			return null;
		}

		String key = params.get("key").toString();

		com.alibaba.fastjson.JSONObject writeJSON;
		try{
			FileInputStream fileInputStream = new FileInputStream(resultfile);
			byte[] buffer = new byte[1024];
			int byteRead;
			StringBuffer str = new StringBuffer();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			while((byteRead = fileInputStream.read(buffer)) != -1){
				bytes.write(buffer, 0, byteRead);
			}
			fileInputStream.close();
			str.append(new String(bytes.toByteArray()));

			if(TextUtils.isEmpty(str.toString())){
				writeJSON = new com.alibaba.fastjson.JSONObject();
			} else{
				writeJSON = JsonUtils.parseObject(str.toString());
			}

			// fastjson's getString returns null for an absent key and the text form of non-string
			// values.
			return writeJSON.getString(key);

		} catch(FileNotFoundException e){
			e.printStackTrace();
			return null;
		} catch(IOException e){
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 跳转谷歌商店评分
	 */
	public void getAPPStoreReview(final Map<String, Object> params){
		try{
			final Activity activity = ToolsModule.getInstance().getActivity();
			activity.runOnUiThread(new Runnable(){
				@Override
				public void run(){
					String url = "http://play.google.com/store/apps/details?id=" + activity.getPackageName();
					BCoreLog.d("谷歌评分跳转的 url :" + url);
					Uri uri = Uri.parse(url);
					activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
				}
			});

		} catch(Exception e){
			e.printStackTrace();
			BCoreLog.d("谷歌评分跳转的 : " + e.getMessage());
		}
	}

	/**
	 * Runs the in-app review flow: request review info, then launch it, sending one
	 * "getStoreReview" callback per attempt. Failures use BCoreCode.TOOLS_IPINFO_FAILURE as the
	 * code.
	 */
	public void getStoreReview(final Map<String, Object> params){
		com.alibaba.fastjson.JSONObject map = new com.alibaba.fastjson.JSONObject();
		map.put("code", BCoreCode.TOOLS_IPINFO_FAILURE);

		try{
			final Activity mAct = ToolsModule.getInstance().getActivity();
			// 检查 Play Core 评价库是否可用
			if(hasCreateMethod("com.google.android.play.core.review.ReviewManagerFactory", "create")){
				final ReviewManager manager = ReviewManagerFactory.create(mAct);
				Task<ReviewInfo> request = manager.requestReviewFlow();
				request.addOnCompleteListener(new OnCompleteListener<ReviewInfo>(){
					@Override
					public void onComplete(Task<ReviewInfo> task){
						com.alibaba.fastjson.JSONObject result = new com.alibaba.fastjson.JSONObject();
						result.put("code", BCoreCode.TOOLS_IPINFO_FAILURE);

						if(task.isSuccessful()){
							ReviewInfo reviewInfo = task.getResult();
							if(manager != null){
								// Completion of the launched flow is reported as code 1 whatever
								// the user did, because the task result carries no review outcome.
								Task<Void> flow = manager.launchReviewFlow(mAct, reviewInfo);
								flow.addOnCompleteListener(new OnCompleteListener<Void>(){
									@Override
									public void onComplete(Task<Void> task){
										BCoreLog.d("app内应用谷歌评价弹窗关闭");
										com.alibaba.fastjson.JSONObject result = new com.alibaba.fastjson.JSONObject();
										result.put("code", 1);
										result.put("msg", "app内应用谷歌评价弹窗关闭");
										ToolsModule.getInstance().getModuleListener().onModule("tools", "getStoreReview", result.toJSONString());
									}
								});
							} else{
								BCoreLog.d("app内应用谷歌评分失败, manager 为空");
								result.put("msg", "app内应用谷歌评分失败, manager 为空");
								ToolsModule.getInstance().getModuleListener().onModule("tools", "getStoreReview", result.toJSONString());
							}
						} else{
							BCoreLog.d("app内应用谷歌评分失败,谷歌商店连接失败");
							result.put("msg", "aapp内应用谷歌评分失败,谷歌商店连接失败");
							ToolsModule.getInstance().getModuleListener().onModule("tools", "getStoreReview", result.toJSONString());
						}
					}
				});

			} else{
				map.put("msg", "app内应用谷歌评分失败,未检测到所需资源");
				ToolsModule.getInstance().getModuleListener().onModule("tools", "getStoreReview", map.toJSONString());
			}

		} catch(Exception e){
			e.printStackTrace();
			BCoreLog.d("app内应用谷歌评分异常 : " + e.getMessage());
			map.put("msg", "app内应用谷歌评分异常");
			ToolsModule.getInstance().getModuleListener().onModule("tools", "getStoreReview", map.toJSONString());
		}
	}

	/**
	 * 判断是否存在类中的某个方法
	 */
	private boolean hasCreateMethod(String name, String methodName){
		try{
			Class classType = Class.forName(name);
			// 查找以 Context 为参数的静态工厂方法，例如 ReviewManagerFactory.create
			if(classType == null){
				return false;
			}
			Method createMethod = classType.getMethod(methodName, Context.class);
			return createMethod != null;
		} catch(ClassNotFoundException e){
			BCoreLog.d("hasCreateMethod,没找到{" + name + "}这个类");
		} catch(NoSuchMethodException e){
			BCoreLog.d("hasCreateMethod,没找到{" + methodName + "}这个方法");
		}
		return false;
	}

	/**
	 * Unlike hasCreateMethod, this matches any signature by name alone, and only methods declared
	 * in the class itself, including non-public ones.
	 */
	private boolean hasCreateMethod2(String className, String funName){
		try{
			Class cls = Class.forName(className);
			Method[] methods = cls.getDeclaredMethods();
			Boolean flag = false;
			for(Method method : methods){
				if(method.getName().equals(funName)){
					flag = true;
					break;
				}
			}
			if(flag){
				System.out.println("类包含方法 " + funName);
				return true;
			} else{
				return false;
			}
		} catch(ClassNotFoundException e){
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 跳转到本应用的系统设置详情页
	 */
	public void openSystemSetting(Map<String, Object> params){
		Activity activity = ToolsModule.getInstance().getActivity();
		Intent intent = new Intent();
		intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
		Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
		intent.setData(uri);
		try{
			activity.startActivity(intent);
		} catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Resolves the channel id in order: cached value, a META-INF/cps_ entry in the APK, then
	 * ChannelReader signature data, and otherwise "0". A cached "0" fails the first check, so each
	 * later call scans again.
	 */
	public String getCpsId(Map<String, Object> params){

		if(!TextUtils.isEmpty(mChannelId) && !"0".equals(mChannelId)){
			BCoreLog.d("META-INF getCpsId = " + mChannelId);
			return mChannelId;
		}

		// Besides returning the id, this call stores it in mChannelId, so a hit here is served
		// from the cache on later calls.
		String metaCpsId = getMetaInfoCpsId(ToolsModule.getInstance().getActivity());
		if(!"0".equals(metaCpsId)){
			BCoreLog.d("getCpsId metaInfoCpsId不为空 metaCpsId is " + metaCpsId);
			return metaCpsId;
		}

		String apkFilePath = getApkPath(ToolsModule.getInstance().getActivity());
		BCoreLog.d("getCpsId apkFilePath is " + apkFilePath);

		File apkFile = null;

		if(apkFilePath != null){
			apkFile = new File(apkFilePath);
		}

		if(apkFile == null){
			BCoreLog.d("getCpsId apkFile is null return 0");
			return "0";
		}

		// A ChannelReader result is returned but not stored in mChannelId, so later calls read the
		// APK again.
		String readerCpsId = readChannel(apkFile);

		BCoreLog.d("getCpsId readerCpsId is {" + readerCpsId + "}");
		// 如果 readerCpsId 存在就按照 readerCpsId 返回
		if(readerCpsId != null && !readerCpsId.isEmpty() && !"0".equals(readerCpsId)){
			BCoreLog.d("getCpsId readerCpsId不为空 readerCpsId is " + readerCpsId);
			return readerCpsId;
		}

		BCoreLog.d("getCpsId -----end----- return 0");

		mChannelId = "0";
		BCoreLog.d("META-INF getCpsId = " + mChannelId);
		return mChannelId;

	}

	/**
	 * Runs only when ChannelReader declares both reader methods, and tries the V2 signing block
	 * before falling back to V1; it may return null, which getCpsId treats as no value.
	 */
	public String readChannel(File file){

		if(hasCreateMethod2("com.leon.channel.reader.ChannelReader", "getChannelByV2") && hasCreateMethod2("com.leon.channel.reader.ChannelReader", "getChannelByV1")){

			String result = ChannelReader.getChannelByV2(file);
			if(result == null){
				result = ChannelReader.getChannelByV1(file);
			}
			return result;

		} else{
			return "0";
		}

	}

	/**
	 * Returns the installed base APK path from ApplicationInfo.sourceDir, or null if it cannot be
	 * read.
	 */
	private static String getApkPath(Context context){
		try{
			String apkFilePath = null;
			ApplicationInfo appInfo = context.getApplicationInfo();
			if(appInfo != null){
				apkFilePath = appInfo.sourceDir;
			}
			return apkFilePath;
		} catch(Throwable e){
			//needn't to handle
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Scans every APK entry for a name containing "META-INF/cps_" and takes the rest of the name,
	 * so "META-INF/cps_1234" gives "1234". Empty or "0" suffixes still overwrite mChannelId, but
	 * the scan continues. Returns "0" when ctx is null or no match is found.
	 */
	private static String getMetaInfoCpsId(Context ctx){
		if(ctx != null){
			ApplicationInfo appinfo = ctx.getApplicationInfo();
			ZipFile zipfile = null;
			try{
				String sourceDir = appinfo.sourceDir;
				zipfile = new ZipFile(sourceDir);
				Enumeration e = zipfile.entries();
				while(e.hasMoreElements()){
					ZipEntry entry = (ZipEntry) e.nextElement();
					String entryName = entry.getName();
					if(entryName.contains("META-INF/cps_")){
						mChannelId = entryName.replace("META-INF/cps_", "");
						if(!TextUtils.isEmpty(mChannelId) && !"0".equals(mChannelId)){
							BCoreLog.d("META-INF getCpsId = " + mChannelId);
							return mChannelId;
						}
					}

				}
			} catch(Exception e){
				e.printStackTrace();
			} finally{
				try{

					// The ZIP is closed in finally, whether the scan returns early, finishes or
					// throws.
					if(zipfile != null){
						zipfile.close();
					}

				} catch(IOException e){

				}
			}
		}
		return "0";
	}

}
