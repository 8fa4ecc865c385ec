/*
 * Wraps the DMM OLG ID SDK in a singleton that sets it up, runs login and session publishing, and
 * turns the results into a DmmUser or a failure message for a LoginThirdCallback. init must run
 * first. Only a successful asynchronous configure sets the flag that login, publishSession,
 * isLoggedIn and logout check, together with Tools.isShowDmmLogin. login and publishSession store
 * the context and callback in fields, so later SDK callbacks and onActivityResult report to
 * whichever caller came last. publishSession chains publishing an internal session into fetching
 * the OLG ID, which yields the user id and a JSON token.
 */
package com.elvano.sdk.gtarcade.common.oauth.dmm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.dmm.android.sdk.olgid.DmmConfigureCallback;
import com.dmm.android.sdk.olgid.DmmGetOlgIdCallback;
import com.dmm.android.sdk.olgid.DmmGetOlgIdProgress;
import com.dmm.android.sdk.olgid.DmmOlgId;
import com.dmm.android.sdk.olgid.DmmOlgIdAccessTokenCallback;
import com.dmm.android.sdk.olgid.DmmOlgIdResult;
import com.elvano.sdk.gtarcade.SdkManager;
import com.elvano.sdk.gtarcade.common.oauth.LoginThirdCallback;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.config.GameConfig;
import com.elvano.sdk.gtarcade.module.base.GtaLog;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

public class DmmManager {
	private static DmmManager sDmmManager;
	/**
	 * Last context passed to login or publishSession. Failures use it to resolve string resources,
	 * and registerProfile casts it to Activity.
	 */
	private Context mActivity;
	/**
	 * Last callback passed to login or publishSession. Every asynchronous result path checks it
	 * for null before reporting.
	 */
	private LoginThirdCallback mCallback;
	/**
	 * Written only by init and its configure callbacks, so it stays false until configure reports
	 * success.
	 */
	private boolean initDmmSuccess = false; // 初始化DMM是否成功

	/**
	 * Synchronized so two threads calling it first do not each create an instance.
	 */
	public final static synchronized DmmManager getInstance() {
		if (null == sDmmManager) {
			sDmmManager = new DmmManager();
		}
		return sDmmManager;
	}

	/**
	 * 初始化DMM
	 */
	public void init(Context context) {
		GameConfig config = SdkManager.getInstance().getConfig();
		// Reset before configuring, so a repeated init does not keep an earlier success while the
		// new configure is pending or when the config check fails.
		initDmmSuccess = false;
		// Configures only when DMM login is enabled and an app id exists. Otherwise the flag stays
		// false and the other entry points fall back to failure or do nothing.
		if (Tools.isShowDmmLogin() && config != null && !TextUtils.isEmpty(config.getDmmAppId())) {
			// 初始化DMM
			GtaLog.debugLog("DmmManager call initializeSDK and configure");
			DmmOlgId.initializeSDK(context,
					config.getDmmAppId(),
					config.getDmmConsumerKey(),
					config.getDmmConsumerSecret(),
					config.getDmmAuthenticationClientId(),
					config.getDmmAuthenticationClientSecret(),
					config.getDmmAuthenticationSecretKey(),
					config.getDmmRedirectURL() + "://auth",
					"1000",
					"1000",
					"true",
					"true",
					null, null, null);
			// configure reports through a callback, so a call made right after init can still see
			// the flag as false.
			DmmOlgId.getInstance().configure(new DmmConfigureCallback() {
				public void onSuccess(DmmOlgId sender, DmmOlgIdResult result) {
					initDmmSuccess = true;
					GtaLog.debugLog("DmmManager init configure，Configure Success.");
				}

				public void onFailure(DmmOlgId sender, DmmGetOlgIdProgress progress, DmmOlgIdResult result) {
					initDmmSuccess = false;
					GtaLog.debugLog("DmmManager init configure，Configure Failure.");
				}

				public void onCancel(DmmOlgId sender) {
					initDmmSuccess = false;
					GtaLog.debugLog("DmmManager init configure，Configure Cancel.");
				}
			});
		} else {
			GtaLog.debugLog("DmmManager init configure，Configure Failure.");
		}
	}

	/**
	 * 登录
	 */
	public void login(final Context activity, LoginThirdCallback callback) {
		// Stored before the checks so the failure path below resolves its string from this
		// context.
		mActivity = activity;
		mCallback = callback;
		GtaLog.debugLog("是否需要DMM登录 = " + Tools.isShowDmmLogin() + " ,是否初始化dmm成功 = " + getIsInitDmmSuccess());
		// The context is cast to Activity here, so it must be one. The log shows only whether the
		// SDK accepted the call; the login screen's result is handled in onActivityResult.
		if (Tools.isShowDmmLogin() && getIsInitDmmSuccess()) {
			GtaLog.debugLog("DmmManager call login isSuccess = " + DmmOlgId.getInstance().login((Activity) activity));
		} else {
			if (callback != null) {
				// Not enabled or not configured: reports a data exception at once, without calling
				// the SDK.
				callback.onFilure(Tools.getString(mActivity, "gta_data_exception"));
			} else {
				GtaLog.debugLog("DmmManager login 失败，callback为空");
			}
		}
	}

	/**
	 * Publishes an internal session and, once that completes, fetches the OLG ID to build the
	 * DmmUser passed to the callback. Most other outcomes end in onFilure.
	 */
	public void publishSession(final Context activity,LoginThirdCallback callback) {
		mActivity = activity;
		mCallback = callback;

		if (Tools.isShowDmmLogin() && getIsInitDmmSuccess()) {
			GtaLog.debugLog("DmmManager call publishInternalSession");
			DmmOlgId.getInstance().publishInternalSession(new DmmOlgIdAccessTokenCallback() {
				@Override
				public void onSuccess(DmmOlgId sender, Kind kind) {
					String state = "";
					// Only PUBLISH_INT_SESSION continues the flow. UPDATE_ACCESS_TOKEN and
					// EXTEND_ACCESS_TOKEN only set a log label and report nothing to the callback.
					switch (kind) {
						case UPDATE_ACCESS_TOKEN:
							state = "访问令牌更新成功";
							break;
						case EXTEND_ACCESS_TOKEN:
							state = "Access Token期限延长成功";
							break;
						case PUBLISH_INT_SESSION:
							state = "Int会话发行完成";
							// OLG ID获取
							GtaLog.debugLog("DmmManager call getOlgId");
							// The OLG ID arrives through this callback. The second argument is a
							// fixed server URL handed to the SDK.
							DmmOlgId.getInstance().getOlgId(new DmmGetOlgIdCallback() {
								public void onSuccess(DmmOlgId sender, DmmOlgIdResult result) {
									Map<String, Object> items = new LinkedHashMap<String, Object>();
									try {
										DmmUser user = new DmmUser();
										// The display name is the OLG ID with "dmm" in front, e.g.
										// OLG ID "123" gives "dmm123". The raw ID becomes the user
										// id.
										user.setShowName("dmm" + result.getOlgId());
										user.setUserId(result.getOlgId());
										// The body is parsed as JSON whose "data" value is JSON
										// holding "token". For example,
										// {"data":"{\"token\":\"abc\"}"} stores the token string
										// {"token":"abc"}.
										if (result.getCallbackResponseBody() != null) {

											JSONObject data = new JSONObject(String.valueOf(result.getCallbackResponseBody()));
											JSONObject tokenData = new JSONObject(data.getString("data"));

											JSONObject callbackJson = new JSONObject().put("token", tokenData.getString("token"));

											user.setToken(callbackJson.toString());
										} else {
											// Without a body the login still succeeds, carrying
											// {"token":""}.
											JSONObject callbackJson = new JSONObject().put("token", "");

											user.setToken(callbackJson.toString());
										}
										if (mCallback != null) {
											mCallback.onSuccess(user);
										} else {
											GtaLog.debugLog("DmmManager login 失败，callback为空");
										}
									} catch (Exception e) {
										e.printStackTrace();
										if (mCallback != null) {
											mCallback.onFilure(Tools.getString(mActivity, "gta_data_exception"));
										} else {
											GtaLog.debugLog("DmmManager login 失败，callback为空");
										}
									}

									// Diagnostics are logged after the callback whether or not
									// parsing succeeded. LinkedHashMap keeps the keys in insertion
									// order.
									items.put("getOlgId success", "");
									items.put("OLGID", result.getOlgId());
									items.put("Callback status code", Integer.toString(result.getCallbackStatusCode()));
									items.put("Callback response body", result.getCallbackResponseBody());

									StringBuilder messageBuilder = new StringBuilder();
									for (String key : items.keySet()) {
										String value = String.valueOf(items.get(key));
										messageBuilder.append(key).append(" : ").append(value).append('\n');
									}
									final String message = messageBuilder.toString();
									GtaLog.debugLog("DmmManager getOlgId onSuccess = " + message);
								}

								public void onFailure(DmmOlgId sender, DmmGetOlgIdProgress progress, DmmOlgIdResult result) {
									// The caller is told first; the rest only gathers and logs the
									// cause.
									if (mCallback != null) {
										mCallback.onFilure(Tools.getString(mActivity, "gta_login_failed"));
									} else {
										GtaLog.debugLog("DmmManager login 失败，callback为空");
									}
									// 失败原因收集
									Map<String, Object> items = new LinkedHashMap<String, Object>();
									items.put("getOlgId 发生错误", progress.name());
									items.put("Error 类型", result.getErrorKind().name());

									int statusCode;

									switch (result.getErrorKind()) {
										case OlgIdValidityError:
											statusCode = result.getCallbackStatusCode();
											Object body = result.getCallbackResponseBody();

											items.put("Callback Http Status Code", Integer.toString(statusCode));
											items.put("Callback Response Body", body);
											break;
										case CheckUserError:
											int errorCode = result.getErrorCode();
											items.put("检查用户错误 Code", Integer.toString(errorCode));
											//个人简历注册页面
											if (errorCode == 2000){
												GtaLog.debugLog("DmmManager registerProfile isSuccess = " +DmmOlgId.getInstance().registerProfile((Activity)mActivity));
											}
											break;
										// Records the status code and then falls through, so the
										// cause's stack trace is also logged as for NetworkError
										// and Unknown.
										case HttpStatusError:
											int code = result.getErrorCode();
											items.put("Http Status Code", Integer.toString(code));
											// 继续记录异常描述
										case NetworkError:

										case Unknown:
											Throwable throwable = result.getCause();
											StringWriter writer = new StringWriter();
											PrintWriter printWriter = new PrintWriter(writer);
											throwable.printStackTrace(printWriter);
											printWriter.flush();

											items.put("Throwable description", writer.toString());
											throwable.printStackTrace();
											break;
										default:
											break;
									}
									// 失败原因收集并输出
									StringBuilder messageBuilder = new StringBuilder();
									for (String key : items.keySet()) {
										String value = String.valueOf(items.get(key));
										messageBuilder.append(key).append(" : ").append(value).append('\n');
									}
									final String message = messageBuilder.toString();
									GtaLog.debugLog("DmmManager getOlgId onFailure = " + message);
								}

								public void onCancel(DmmOlgId sender) {
									if (mCallback != null) {
										mCallback.onFilure(Tools.getString(mActivity, "gta_data_exception"));
									} else {
										GtaLog.debugLog("DmmManager login 失败，callback为空");
									}
								}
							}, "https://sdk.platform.example/sdk/dmm/callback");
							break;
						default:
							// Any other kind ends the flow with a login failure.
							state = "未知状态";
							if (mCallback != null) {
								mCallback.onFilure(Tools.getString(mActivity, "gta_login_failed"));
							} else {
								GtaLog.debugLog("DmmManager login 失败，callback为空");
							}
							break;
					}
					GtaLog.debugLog("DmmManager publishInternalSession onSuccess = " + state);
				}

				public void onFailure(DmmOlgId sender, Kind kind, ErrorKind errorKind) {
					String state = "";
					// Every error kind reports a login failure; the switch only picks the log
					// label.
					switch (errorKind) {
						case REQUIRE_LOGIN:
							state = " ,未登录：";
							break;
						case NO_NEED_UPDATE:
							state = " ,无需访问令牌刷新：";
							break;
						case ACCESS_TOKEN_EXPIRED:
							state = " ,访问令牌已过期：";
							break;
						default:
							state = "未知错误：";
							break;
					}
					if (mCallback != null) {
						mCallback.onFilure(Tools.getString(mActivity, "gta_login_failed"));
					} else {
						GtaLog.debugLog("DmmManager login 失败，callback为空");
					}
					GtaLog.debugLog("DmmManager publishInternalSession onFailure = " + kind.name() + state + errorKind.name());
				}

				public void onApiFailure(DmmOlgId sender,
										 Kind kind,
										 String errorId,
										 String errorMessage) {
					// 发行会话调用失败后的处理（服务器处理）
					Map<String, String> items = new LinkedHashMap<String, String>();
					items.put("访问令牌方法错误方法种类", kind.name());
					items.put("Error ID", errorId);
					items.put("Error Message", errorMessage);

					StringBuilder messageBuilder = new StringBuilder();
					for (String key : items.keySet()) {
						String value = items.get(key);
						messageBuilder.append(key).append(" : ").append(value).append('\n');
					}
					final String message = messageBuilder.toString();
					if (mCallback != null) {
						mCallback.onFilure(Tools.getString(mActivity, "gta_login_failed"));
					} else {
						GtaLog.debugLog("DmmManager login 失败，callback为空");
					}
					GtaLog.debugLog("DmmManager publishInternalSession onApiFailure = " + message);
				}
			});
			GtaLog.debugLog("DmmManager 发行INT session");
		} else {
			if (callback != null) {
				// Same early failure as login when DMM is disabled or not configured.
				callback.onFilure(Tools.getString(mActivity, "gta_data_exception"));
			} else {
				GtaLog.debugLog("DmmManager login 失败，callback为空");
			}
		}
	}

	/**
	 * 回调
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Only logs. The request code is still processed below.
		if (!(Tools.isShowDmmLogin() && getIsInitDmmSuccess())) {
			GtaLog.debugLog("DmmManager onActivityResult 不需要DMM登录或者初始化dmm未成功");
		}
		String message = "";
		try {
			switch (requestCode) {
				// 登录画面
				case 975914:
					// Any result other than RESULT_OK reports a login failure. Success is not
					// reported here, and the switch below only builds the log message.
					if (resultCode != Activity.RESULT_OK) {
						if (mCallback != null) {
							mCallback.onFilure(Tools.getString(mActivity, "gta_login_failed"));
						} else {
							GtaLog.debugLog("DmmManager login 失败，callback为空");
						}
					}
					switch (resultCode) {
						case Activity.RESULT_OK:
							message = "登录DMM成功";
							break;

						case Activity.RESULT_CANCELED:
							message = "登录取消(因在用于登录的Activity中按到返回键，或点击取消键等而终止Activity时返回)";
							break;

						// Error details are read from the intent extras and appended when present,
						// e.g. error_code "E1" adds " ,Error Code = E1".
						case 238499:
							message = "登录DMM失败 : ";
							if (intent != null) {
								Bundle resultBundle = intent.getExtras();
								if (resultBundle.containsKey("error_code")) {
									message += " ,Error Code = " +
											resultBundle.getString("error_code", "");
								}
								if (resultBundle.containsKey("error_message")) {
									message += " ,Error description = " + resultBundle.getString("error_message");
								}
								if (resultBundle.containsKey("failing_url")) {
									message += " ,Failing URL = " + resultBundle.getString("failing_url");
								}
							}
							break;
						case 570534:
							message = "DMM登记用户的个人简介失败 : ";
							if (intent != null) {
								Bundle resultBundle = intent.getExtras();
								// An http_status replaces the message with the base text plus the
								// status. The keys after it append to that text.
								if (resultBundle.containsKey("http_status")) {
									message = "DMM登记用户的个人简介失败 : " +
											" ,HTTP status 错误状态码 = " + resultBundle.getInt("http_status");
								}
								if (resultBundle.containsKey("already_register")) {
									message += " ,配置文件注册错误";
								}
								if (resultBundle.containsKey("network")) {
									// Throwables in the extras are written out with their full
									// stack traces.
									Throwable throwable = (Throwable) resultBundle.getSerializable("network");
									StringWriter writer = new StringWriter();
									PrintWriter printWriter = new PrintWriter(writer);
									throwable.printStackTrace(printWriter);
									message += " ,网络错误 Throwable 描述 = " + writer.toString();
								}
								if (resultBundle.containsKey("user_check")) {
									message += " ,用户检查错误 = " + resultBundle.getInt("user_check");
								}
								if (resultBundle.containsKey("fatal_error")) {
									Throwable throwable = (Throwable) resultBundle.getSerializable("fatal_error");
									StringWriter writer = new StringWriter();
									PrintWriter printWriter = new PrintWriter(writer);
									throwable.printStackTrace(printWriter);
									message += " ,致命解析错误 Throwable 描述 = " + writer.toString();
								}
								if (resultBundle.containsKey("unknown")) {
									message += " ,DMM未知错误(发生了无法探知的错误时设置。无需确认值，请仅确认该秘钥是否存在)";
								}
							}
							break;
						default:
							message = "未知错误 : resultCode = " + resultCode;
							break;
					}
					GtaLog.debugLog(message);
					break;
				//用户简历
				case 374016:
					//用户简历注册完成画面
					switch (resultCode) {
						case Activity.RESULT_OK:
							message = "个人资料注册成功";
							GtaLog.debugLog(message);
							break;
						default:

							break;
					}
					break;
				default:

					break;
			}
		} catch (Exception e) {
			GtaLog.debugLog("DmmManager login error: " + e);
			e.printStackTrace();
		}
	}

	/**
	 * True only when DMM is enabled, configured and the SDK reports a session. Otherwise it
	 * returns false without calling the SDK.
	 */
	public boolean isLoggedIn() {
		if (Tools.isShowDmmLogin() && getIsInitDmmSuccess()) {
			return DmmOlgId.getInstance().isLoggedIn();
		}
		return false;
	}

	/**
	 * 退出登录
	 */
	public void logout() {
		GtaLog.debugLog("是否需要DMM登录 = " + Tools.isShowDmmLogin() + " ,是否初始化dmm成功 = " + getIsInitDmmSuccess());
		// Does nothing when DMM is disabled or not configured. The stored context and callback are
		// left unchanged either way.
		if (Tools.isShowDmmLogin() && getIsInitDmmSuccess()) {
			DmmOlgId.getInstance().logout();
			GtaLog.debugLog("DmmManager 注销");
		}
	}

	/**
	 * Read by every entry point. It reflects only the most recent configure outcome.
	 */
	public boolean getIsInitDmmSuccess(){
		return initDmmSuccess;
	}
}
