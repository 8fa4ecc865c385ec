/*
 * Sends the platform's login-check, order, order-list and user-agreement requests through
 * BCoreHttp, and builds the RSA-encrypted strings that some of them carry. generateSignData
 * encrypts a string in chunks with a bundled public key and Base64-encodes the result; getOrderId
 * runs getOrderParam's JSON through it and sends it as "sign_data". The asynchronous calls report
 * back through IVerifyCallback, IOrderCallback or PlatformCallback. getOrderList and consumeOrder
 * block and return the raw response. getUserAgreementUrl stores the decoded agreement host in the
 * static protocol field, which getProtocolType reads, and passes the reply to checkPAConfig, which
 * saves agreement URLs, versions and a daily throttle timestamp in preferences.
 */
package com.mellerel.bcore.platform.internal;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.mellerel.bcore.platform.PlatformCallback;
import com.mellerel.bcore.platform.PlatformHandler;
import com.mellerel.bcore.platform.PlatformModule;
import com.mellerel.bcore.platform.internal.callback.IOrderCallback;
import com.mellerel.bcore.platform.internal.callback.IVerifyCallback;
import com.mellerel.bcore.platform.internal.data.GameParams;
import com.mellerel.framework.constant.PreferenceTools;
import com.mellerel.framework.queue.QueueUtil;
import com.elvano.android.framework.CryptUtils;
import com.elvano.bcore.base.BCoreHttp;
import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.base.BCoreModuleManager;
import com.elvano.bcore.base.BCoreUrls;
import com.elvano.bcore.base.BaseUrls;
import com.elvano.bcore.module.config.ConfigHandler;
import com.elvano.bcore.module.stat.StatsInternal;
import com.elvano.bcore.utils.AppUtils;
import com.elvano.bcore.utils.EncryptUtils;
import com.elvano.bcore.utils.ProgressBarUtil;
import com.elvano.bcore.utils.ReportUtils;
import com.elvano.bcore.utils.UesBase64;
import com.elvano.bcore.utils.UesUtils;

import java.io.ByteArrayOutputStream;
import java.security.PublicKey;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PlatformHttp {
	/**
	 * Keys that checkPAConfig reads from the reply's "data" object, in this order. Each key also
	 * prefixes the preference names "<key>PAUrl" and "<key>PAV2".
	 */
	static String[] versionList= new String[]{"child","personal","privacy","sdk","services"};
	/**
	 * Decoded agreement host, set only when getUserAgreementUrl gets past its throttle and config
	 * checks. While it is null, getProtocolType returns "1".
	 */
	private static String protocol;

	/**
	 * RSA-encrypts the token in chunks and Base64-encodes the ciphertext. It then joins that value
	 * with the osdk_conf_id config value, the channel id of the PlatformModule activity and the
	 * current epoch seconds using "&", and Base64-encodes the whole string. If any encryption step
	 * throws, it returns "" before the suffix fields are added.
	 */
	public static String generateToken(String token) {
		BCoreLog.d("generateToken");
		String encryptedKey;
		PublicKey publicKey = UesUtils.getPublicKeyFromBase64String(PlatformConst.PUBLIC_KEY);
		try {
			// The loop cuts the input into 245-byte blocks, so a 600-byte token is encrypted as
			// blocks of 245, 245 and 110 bytes, and each block's ciphertext is appended to out.
			int len = token.getBytes().length;
			int offset = 0;
			int i = 0;
			ByteArrayOutputStream out = new ByteArrayOutputStream();

			//RSA用私钥/公钥加密或解密最大加密明文大小 = 密钥长度 / 8 - 11(PKCS#1 v1.5padding方式)
			//RSA用私钥/公钥加密或解密最大解密密文大小 = 密钥长度 / 8
			while(len - offset > 0){
				byte[] cache;
				// 245 is 256 - 11, the formula above applied to a 256-byte key. This is the
				// largest plaintext block each encrypt call receives.
				if(len - offset > 245){
					cache = UesUtils.encryptRSAEx(token.getBytes("UTF-8"),offset,245,publicKey);
				}else{
					cache = UesUtils.encryptRSAEx(token.getBytes("UTF-8"),offset,len - offset,publicKey);
				}
				out.write(cache, 0, cache.length);
				i++;
				// offset is recomputed from the block count: after the second block, i is 2 and
				// offset is 490.
				offset = i*245;
			}
			byte[] cipherText = out.toByteArray();
			out.close();
			encryptedKey = UesBase64.encode(cipherText);
			BCoreLog.d("encryptedKey="+encryptedKey);
		} catch (Exception e) {
			BCoreLog.w(Log.getStackTraceString(e));
			return "";
		}
		// Field order is ciphertext & conf id & channel id & seconds. The receiver presumably
		// splits on "&", so Base64 output containing no "&" keeps the fields separable.
		token = encryptedKey + "&" + ConfigHandler.getInstance().getConfigInfo("osdk_conf_id","") + "&" + AppUtils.getChannelId(PlatformModule.getInstance().getActivity()) +"&" +System.currentTimeMillis()/1000;
		token = EncryptUtils.toBase64fromString(token);
		BCoreLog.d("token="+token);
		return token;
	}

	/**
	 * Uses the same chunked encryption as generateToken but returns only the Base64 ciphertext.
	 * encryptedData is assigned only after every block succeeds, so any exception yields "".
	 */
	public static String generateSignData(String userData) {
        BCoreLog.d("rsa data = " + userData);
		String encryptedData = "";
		PublicKey publicKey = UesUtils.getPublicKeyFromBase64String(PlatformConst.PUBLIC_KEY);
		try {
			int len = userData.getBytes().length;
			int offset = 0;
			int i = 0;
			ByteArrayOutputStream out = new ByteArrayOutputStream();

			//RSA用私钥/公钥加密或解密最大加密明文大小 = 密钥长度 / 8 - 11(PKCS#1 v1.5padding方式)
			//RSA用私钥/公钥加密或解密最大解密密文大小 = 密钥长度 / 8
			while(len - offset > 0){
				byte[] cache;
				if(len - offset > 245){
					cache = UesUtils.encryptRSAEx(userData.getBytes("UTF-8"),offset,245,publicKey);
				}else{
					cache = UesUtils.encryptRSAEx(userData.getBytes("UTF-8"),offset,len - offset,publicKey);
				}
				out.write(cache, 0, cache.length);
				i++;
				offset = i*245;
			}
			byte[] cipherText = out.toByteArray();
			out.close();
			encryptedData = UesBase64.encode(cipherText);
            BCoreLog.d("encryptedData = " + encryptedData);
		} catch (Exception e) {
			BCoreLog.w(Log.getStackTraceString(e));
		}
		return encryptedData;
	}

	/**
	 * URL config loaded by getUserAgreementUrl. Only that method reads it, right after loading it.
	 */
	private static JSONObject mPrivacyObject;
	/**
	 * 登录验证
	 *
	 * @param token     登录返回的token
	 * @param callBack  回调结果
	 * @param userId    用户Id
	 */
	public static void loginVerify(String userId, String token, IVerifyCallback callBack) {
		loginVerify(userId,token,callBack,true);
	}

	/**
	 * Reports stats and shows an optional progress bar. It then POSTs user_id, token and Base64
	 * device data, with an x-game-id header, to the login-verify URL list. The response handler
	 * calls callBack.onFinish(status, text): on status 1, text is the raw body; otherwise it is
	 * the server's msg, or the stack trace with status -123 when the body cannot be parsed.
	 */
	public static void loginVerify(final String userId,final String token,final IVerifyCallback callBack,boolean showProgress){
		BCoreLog.d("loginVerify");
		final boolean showProgressBar = showProgress;


		StatsInternal.getInstance().report("LoginVerify","调用登录验证接口",userId+", "+token, PlatformData.getInstance().getStatsData());
		StatsInternal.getInstance().reportMelleRelFunnel("LoginVerify","1","调用登录验证接口",PlatformData.getInstance().getFunnelStatsData());

		BCoreLog.d("loginVerify: 打开progressBar");
		if(showProgressBar){
			ProgressBarUtil.showProgressBar(PlatformModule.getInstance().getActivity());
		}

		BCoreLog.d("loginVerify: 开始拼接http参数");
		Map<String, String> loginParam = new HashMap<>();
		loginParam.put("user_id", userId);
		loginParam.put("token", token);
		loginParam.put("data", CryptUtils.base64Encode(AppUtils.getDeviceData().getBytes()));
		BCoreLog.d("loginParam keys=" + loginParam.keySet());

		String[] httpUrls = BCoreUrls.getInstance().getLoginVerifyUrls();

		BCoreLog.d("loginVerify: 拼接完毕，开始http请求");
		Map<String, String> header = new HashMap<String, String>();
		// The cast requires the stats map to hold game_id as a String; any other type throws
		// ClassCastException here.
		header.put("x-game-id", (String) PlatformData.getInstance().getStatsData().get("game_id"));
		BCoreHttp bCoreHttp = new BCoreHttp();
		bCoreHttp.send(BCoreHttp.BCoreHttpMethod.POST, httpUrls, header, loginParam, new BCoreHttp.BCoreHttpListener() {
			@Override
			public void onResult(String result) {
				BCoreLog.d("loginVerify: http回调");
				int status = 0;
				String msg = "";
				try {
					JSONObject json = new JSONObject(result);

					BCoreLog.d("loginVerify: 开始解析static msg");
					status = json.getInt("status");
					msg = json.getString("msg");
				} catch (Exception ex) {
					msg = Log.getStackTraceString(ex);
					BCoreLog.d("loginVerify: 登录验证失败");
					// -123 marks a client-side parse failure, so callers can tell it apart from
					// status codes sent by the server.
					status = -123;
					ReportUtils.reportMonitor("LoginVerifyFailed","登录验证失败",status, msg);
				}
				// The bar is hidden before the status branches, so every outcome, including a
				// parse failure, removes the bar shown above.
				if(showProgressBar){
					ProgressBarUtil.hideProgressBar(PlatformModule.getInstance().getActivity());
				}

				if(status == 1){
					BCoreLog.d("loginVerify: 登录验证成功");
				}else if (status == 429) {
					PlatformModule.getInstance().getActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							try {
								Activity activity = BCoreModuleManager.getInstance().getActivity();
								final QueueUtil queue = new QueueUtil(activity);
								queue.setCancelable(false);
								queue.setCanceledOnTouchOutside(false);
								// The dialog is built before this check but shown only if the
								// activity is still alive. Any exception while building or showing
								// it is logged and ignored.
								if (activity != null && !activity.isFinishing()) {
									queue.shows();
								}
							} catch (Exception e) {
								BCoreLog.w("QueueUtil error");
							}
						}
					});
					ReportUtils.reportMonitor("LoginVerifyFailed", "登录验证失败", status, msg);
					result = msg;
				}else{
					ReportUtils.reportMonitor("LoginVerifyFailed", "登录验证失败", status, msg);
					result = msg;
				}

				if(callBack != null){
					BCoreLog.d("loginVerify: 开始调用httpcallback");
					callBack.onFinish(status,result);
				}
				BCoreLog.d("loginVerify: 关闭progressBar");
			}
		});

	}

	/**
	 * Passes null for languageCode, region and currencyCode, so getOrderParam leaves out region
	 * and currency.
	 */
	public static void getOrderId(float price,
								  String eid,
								  String sdkID,
								  String zoneId,
								  int channelId,
								  String deviceInfo,
								  String goodsId,
								  String gameGoodsId,
								  String gameRoleId,
								  String timeStamp,
								  String extend,
								  IOrderCallback callback) {
		getOrderId(price,eid,sdkID,zoneId,channelId,deviceInfo,goodsId, gameGoodsId, gameRoleId,timeStamp,extend, null, null, null, callback);
	}

	/**
	 * 获取订单号
	 *
	 * @param price        卡内实付金额
	 * @param eid          用户ID
	 * @param sdkID        支付sdkID
	 * @param zoneId       区组Id
	 * @param channelId    渠道Id
	 * @param deviceInfo   设备Id
	 * @param goodsId      商品Id
	 * @param gameGoodsId  游戏的商品Id
	 * @param gameRoleId   游戏角色Id
	 * @param gameTime     游戏订单创建时间
	 * @param extend       扩展
	 * @param languageCode 未使用
	 * @param region       渠道地区
	 * @param currencyCode 货币代号
	 * @param callBack     回调
	 */
	public static void getOrderId(float price,
								  String eid,
								  String sdkID,
								  String zoneId,
								  int channelId,
								  String deviceInfo,
								  String goodsId,
								  String gameGoodsId,
								  String gameRoleId,
								  String gameTime,
								  String extend,
								  String languageCode,
								  String region,
								  String currencyCode,
								  final IOrderCallback callBack) {
		// Plain POST fields hold the user, the osdk_conf_id config value, the payment SDK id and
		// version "3.0". The rest of the order goes encrypted in sign_data. languageCode is
		// ignored here; getOrderParam takes the language from the device locale instead.
		BCoreLog.d("getOrderId");
		Map<String, String> orderParam = new HashMap<>();
		orderParam.put("user_id", eid);
		orderParam.put("osdk_conf_id", ConfigHandler.getInstance().getConfigInfo("osdk_conf_id",""));
		orderParam.put("payment_sdk_id", sdkID);
		orderParam.put("version", "3.0");
		String data = getOrderParam(price, zoneId, channelId, deviceInfo, goodsId, gameGoodsId, gameRoleId, gameTime, extend, region, currencyCode).toString();
		orderParam.put("sign_data", generateSignData(data));
		BCoreLog.d("orderParam=" + orderParam);

		String[] httpUrls = BCoreUrls.getInstance().getOrderIDUrls();
		BCoreLog.d("getOrderId: 拼接http参数结束，开始http请求");
		BCoreHttp httpSend = new BCoreHttp();
		httpSend.send(BCoreHttp.BCoreHttpMethod.POST, httpUrls, orderParam, new BCoreHttp.BCoreHttpListener() {
			@Override
			public void onResult(final String result) {
				String orderId = "";
				int status;
				String msg = "";
				BCoreLog.d("getOrderId: http回调");
				try {
					JSONObject json = new JSONObject(result);

					BCoreLog.d("getOrderId: 开始解析static msg orderid");
					status = json.getInt("status");
					// orderId is read only on status 1. Any other status leaves it "" and reports
					// the server msg.
					if (status == 1) {
						orderId = json.getString("orderId");
					} else {
						BCoreLog.d("getOrderId: 获取订单号失败");
						msg = json.getString("msg");
						ReportUtils.reportMonitor("GetOrderFailed","下单失败",status,msg);
					}
				} catch (JSONException e) {
					BCoreLog.d("getOrderId: 解析崩溃获取订单号失败");
					msg = e.getMessage();
					// -140 marks a reply that is not valid JSON or lacks status, orderId or msg.
					// For example, an empty body fails in the JSONObject constructor.
					status = -140;
					ReportUtils.reportMonitor("GetOrderFailed","下单失败",status,msg);
				}
				BCoreLog.d("json result :" + result + ",status=" + status + ", msg=" + msg);
				if (callBack != null) {
					BCoreLog.d("getOrderId: http回调");
					// The callback gets the raw body whenever it is non-empty, even on failure,
					// and gets msg only when the body is empty. For example, an empty body gives
					// status -140 and the parser's message.
					callBack.onFinish(status,TextUtils.isEmpty(result) ? msg : result, orderId);
				}
			}
		});
	}

	/**
	 * 下单参数
	 */
	public static JSONObject getOrderParam(float price,
										   String zoneId,
										   int channelId,
										   String deviceInfo,
										   String goodsId,
										   String gameGoodsId,
										   String gameRoleId,
										   String gameTime,
										   String extend,
										   String region,
										   String currencyCode){
		// language, region and currency are added only when non-empty, and scheme_id only when
		// configured. A JSONException is printed and the partly filled object is returned.
		JSONObject param = new JSONObject();
		try {
			param.put("server_id", zoneId);

			/**
			 * 在拼语言信息
			 */
			String language = Locale.getDefault().getLanguage();
			if(!TextUtils.isEmpty(language)){
				param.put("language", language);
			}
			if(!TextUtils.isEmpty(region)){
				param.put("region", region);
			}
			if(!TextUtils.isEmpty(currencyCode)){
				param.put("currency", currencyCode);
			}

			// channelId 0 means "use the app's own channel id". For example, 0 becomes the
			// AppUtils value and 12 becomes "12".
			if(channelId == 0){
				param.put("channel_id", AppUtils.getChannelId(PlatformModule.getInstance().getActivity()));
			}else{
				param.put("channel_id", String.valueOf(channelId));
			}

			// The float is sent in Java's string form, so 6f becomes "6.0" and 0.99f becomes
			// "0.99".
			param.put("amount", String.valueOf(price));
			param.put("device_id", deviceInfo);
			// device_info is added only when BCoreUrls is set up as foreign.
			if(BCoreUrls.getInstance().isForeign()){
				param.put("device_info", AppUtils.getElvanoDeviceInfo());
			}
			param.put("product_id", goodsId);
			param.put("product_name", gameGoodsId);
			param.put("game_role_id", gameRoleId);
			param.put("time", gameTime);
			param.put("custom_data", extend);

			param.put("data", CryptUtils.base64Encode(AppUtils.getDeviceData().getBytes()));

			if(!ConfigHandler.getInstance().getConfigInfo("scheme_id", "").equals("")) {
				param.put("scheme_id", ConfigHandler.getInstance().getConfigInfo("scheme_id",""));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return param;
	}

	/**
	 *
	 * 检测订单是否已经完成
	 * @param orderId 订单号
	 * @param userId 用户Id
	 */
	public static void orderFinishCheck(String orderId,String userId){

		// GETs order_id and user_id from a fixed endpoint. It passes the reply's "json" string and
		// status to PlatformCallback.orderFinishCheckResult.
		BCoreLog.d("orderFinishCheck");
		Map<String, String> verifyParam = new HashMap<>();
		verifyParam.put("order_id", orderId);
		verifyParam.put("user_id", userId);
		BCoreLog.d("Param=" + verifyParam.toString());

		String httpUrl = "https://qa.api.example/Api/Pays/Finish";

		BCoreHttp bCoreHttp = new BCoreHttp();
		bCoreHttp.send(BCoreHttp.BCoreHttpMethod.GET, httpUrl, verifyParam, new BCoreHttp.BCoreHttpListener() {
			@Override
			public void onResult(String result) {
				try {
					JSONObject json = new JSONObject(result);

					BCoreLog.d("getOrderId: 开始解析static msg orderid");
					int status = json.getInt("status");
					String json_msg = json.getString("json");
					PlatformCallback.getInstance().orderFinishCheckResult(json_msg,status);
				} catch (Throwable e) {
					PlatformCallback.getInstance().orderFinishCheckResult("JSON数据解析失败",0);
				}
			}
		});
	}

	/**
	 * 获取订单列表
	 *
	 * @param gameId   游戏Id
	 * @param configId 配置Id
	 * @return 服务端返回结果，无可用地址时为null
	 */
	public static String getOrderList(final String gameId, final String configId){
		// Blocks the calling thread in sendSync and returns the raw response. Only the first HTTPS
		// base URL is used, and the result is null when none is configured.
		BCoreLog.d("getOrderList");
		String[] httpsUrls = BCoreUrls.getInstance().getHttpsUrls();
		if(httpsUrls != null && httpsUrls.length > 0){
			StringBuffer buff = new StringBuffer();
			buff.append(httpsUrls[0]).append("/Api/Enquiry/getOrderList_C");

			Map<String, String> param = new HashMap<String, String>();
			GameParams externDataManager = PlatformData.getInstance().getGameData();
			param.put("gameId",gameId);
			param.put("sdkId",PlatformHandler.getInstance().getLoginSdkId());
			param.put("configId",configId);
			// Account, server and role ids come from PlatformData's game data. time is in epoch
			// seconds.
			param.put("userId",externDataManager.getAccountId());
			param.put("serverId",externDataManager.getServerId());
			param.put("roleId",externDataManager.getRoleId());
			param.put("time",(System.currentTimeMillis()/1000)+"");

			BCoreHttp httpSend = new BCoreHttp();
			return httpSend.sendSync(BCoreHttp.BCoreHttpMethod.POST,buff.toString(),param);
		}
		return null;
	}

	/**
	 * 消费订单
	 *
	 * @param gameId   游戏Id
	 * @param configId 配置Id
	 * @param orderId  订单号
	 * @return 服务端返回结果，无可用地址时为null
	 */
	public static String consumeOrder(final String gameId, final String configId, String orderId){
		// Same parameters and blocking behaviour as getOrderList, plus orderId, sent to the
		// finishOrder_C path.
		BCoreLog.d("consumeOrder");
		String[] httpsUrls = BCoreUrls.getInstance().getHttpsUrls();
		if(httpsUrls != null && httpsUrls.length > 0){
			StringBuffer buff = new StringBuffer();
			buff.append(httpsUrls[0]).append("/Api/Enquiry/finishOrder_C");

			Map<String, String> param = new HashMap<String, String>();
			GameParams externDataManager = PlatformData.getInstance().getGameData();
			param.put("gameId",gameId);
			param.put("sdkId",PlatformHandler.getInstance().getLoginSdkId());
			param.put("configId",configId);
			param.put("userId",externDataManager.getAccountId());
			param.put("serverId",externDataManager.getServerId());
			param.put("roleId",externDataManager.getRoleId());
			param.put("orderId",orderId);
			param.put("time",(System.currentTimeMillis()/1000)+"");

			BCoreHttp httpSend = new BCoreHttp();
			return httpSend.sendSync(BCoreHttp.BCoreHttpMethod.POST,buff.toString(),param);
		}
		return null;
	}

	/**
	 * 获取并更新用户协议url
	 */
	public static void getUserAgreementUrl(final Activity activity) {
		BCoreLog.d("getUserAgreementUrl");

		long nowTimeStamp=System.currentTimeMillis();

		// date_timeStamp is written by checkPAConfig only after a reply with code 0. A stored -1
		// is treated as "never fetched".
		long timeStamp= PreferenceTools.getLong(activity,"date_timeStamp");

		// 24*60*60*1000 is 86,400,000 ms. A timestamp saved 10 hours earlier returns here; one
		// saved 25 hours earlier lets the fetch go ahead.
		if(timeStamp!=-1 && (nowTimeStamp-timeStamp)<24*60*60*1000){
			BCoreLog.d("无需获取userAgreement ");

			return;
		}

		// The config is looked up through BCoreModuleManager's activity, not the activity
		// argument. The argument is used only for the preferences that checkPAConfig writes.
		mPrivacyObject = BaseUrls.getInstance().getUrlConfig(BCoreModuleManager.getInstance().getActivity(), "MelleRel");
		if (mPrivacyObject == null) {
			BCoreLog.d("获取用户隐私失败:config文件不存在，请检查");
			return;
		}
		String privacy = null;
		try {
			// Foreign setups read protocolB and others read protocolA. A missing key is printed
			// and leaves privacy null, which ends the method below.
			if (BCoreUrls.getInstance().isForeign()) {
				privacy = mPrivacyObject.getString("protocolB");
			} else {
				privacy = mPrivacyObject.getString("protocolA");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (privacy == null) {
			BCoreLog.d("获取用户隐私失败:config文件中，privacy不存在，请检查");
			return;
		}

		protocol = EncryptUtils.deBase64fromString(privacy);
		BCoreLog.d("protocol=" + protocol);

		// The request goes to the /api/info path on the decoded host over HTTPS, with game_id and
		// op_id as query parameters.
		String httpUrl = "https"+"://"+protocol+"/api/info";

		Map<String, String> param = new HashMap<>();
		String gameId = ConfigHandler.getInstance().getGameId();
		String opId = ConfigHandler.getInstance().getOpId();
		param.put("game_id", gameId);
		param.put("op_id", opId);
		BCoreHttp httpSend = new BCoreHttp();
		httpSend.send(BCoreHttp.BCoreHttpMethod.GET, httpUrl, param, new BCoreHttp.BCoreHttpListener() {
			@Override
			public void onResult(String result) {
				BCoreLog.d("getUserAgreementUrl: http回调");
				checkPAConfig(result, activity);
			}
		});
	}

	/**
	 * Processes only replies with code 0. For each key in versionList it compares the server's
	 * version string with the stored "<key>PAV2" int and saves the new url and version when the
	 * server's is higher. For example, stored 3 and server "4" triggers a save. hasNewPA is only
	 * ever set to true here, never cleared.
	 */
	public static void checkPAConfig(String result,Activity activity){
		try{
			JSONObject data=new JSONObject(result);
			if(0==data.getInt("code")){
				JSONObject respData=data.getJSONObject("data");
				boolean hasNewData=false;
				for (int i=0;i<versionList.length;i++){
					String key=versionList[i];
					JSONObject obj=respData.getJSONObject(key);
					int version= PreferenceTools.getInt(activity,key+"PAV2");
					// The version arrives as a string and is parsed. A non-numeric value throws
					// and ends the loop, but keys already processed keep their saved values.
					if(obj!=null&& Integer.parseInt(obj.getString("version"))>version){
						hasNewData=true;
						PreferenceTools.saveString(activity,key+"PAUrl",obj.getString("url"));
						PreferenceTools.saveInt(activity,key+"PAV2",Integer.parseInt(obj.getString("version")));
					}
				}

				if(hasNewData){
					PreferenceTools.saveBoolean(activity,"hasNewPA",true);
				}
				// Written after the loop, so the 24-hour throttle starts only when every key was
				// read without an exception.
				PreferenceTools.saveLong(activity,"date_timeStamp",System.currentTimeMillis());
			}
		}catch(Exception e){
			BCoreLog.d("获取用户隐私失败:"+Log.getStackTraceString(e));
		}
	}
	/**
	 * Returns "2" only when the decoded host equals the one constant checked here. Any other host,
	 * or a null host before getUserAgreementUrl has set it, returns "1".
	 */
	public static String getProtocolType(){
		if("protocol.terms.example".equals(protocol)){
			return "2";
		}
		return "1";
	}
}
