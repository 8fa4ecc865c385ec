/*
 * Drives device-info reporting for the collect module. report resolves configuration and the
 * stored token, checkToken either fetches a new token or reports, and startReport runs
 * buildReportInfo on a background thread. Each report is signed with an MD5 over the sorted common
 * parameters plus the token, and the reply decides whether a fingerprint id is saved from it or
 * requested from a third endpoint. Token, expiry, ids and URLs live in fields of the single
 * instance, so initConfig (run by report) must come before any request method.
 */
package com.elvano.bcore.module.collect;

import android.app.Activity;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import com.elvano.bcore.utils.StringUtil;
import com.mellerel.openapi.MelleRel;
import com.elvano.android.framework.crypt.Md5;
import com.elvano.android.framework.http.RequestParams;
import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.base.BCoreUrls;
import com.elvano.bcore.base.BaseUrls;
import com.elvano.bcore.base.OnModuleListener;
import com.elvano.bcore.module.collect.utils.BatInfoReceiver;
import com.elvano.bcore.module.collect.utils.CollectCallBack;
import com.elvano.bcore.module.collect.utils.CollectHttp;
import com.elvano.bcore.module.collect.utils.DeviceInfoUtil;
import com.elvano.bcore.module.collect.utils.SPTools;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CollectHandler {

    /**
     * Set to the current milliseconds at the start of each buildReportInfo and passed to
     * DeviceInfoUtil.deviceInfo with that report's data.
     */
    private long beginTime = 0;     // 此token状态下开始时间

    private String baseUrl;


    private String op_id;//渠道id
    private String game_id;//游戏id
    private String token;
    /**
     * Expiry in epoch seconds, loaded from the preference key "expired" in report; checkToken
     * treats the token as valid only while the current second is below it.
     */
    private long expiredTime;

    private String app_id;//配置文件读取
    private Activity mActivity;
    private String url_token;
    private String url_report;
    private String url_device_id;

    //模块回调
    private OnModuleListener listener;

    private BatInfoReceiver receiver;

    /**
     * Set on the first 507 reply and never cleared, so any later 507 returns without requesting
     * another token.
     */
    private boolean flag = false;//解决token一直失效导致的循环覆盖

    //上报线程
    private Handler collectHandler;
    private final int BEGIN = 0x01;//上报标志
    /**
     * Counts the delayed retries scheduled while waiting for a fingerprint id; it is never reset,
     * so the limit of 3 holds for the whole instance.
     */
    private int reportCount = 0;//上报次数
    /**
     * When true, startReport waits and retries for a fingerprint id; checkToken overwrites it on
     * every call.
     */
    private boolean isInit = true;//采集初始化

    /**
     * 获取单例实例
     */
    public static final CollectHandler getInstance() {
        // The holder class creates the instance on first access, so every caller shares the same
        // fields.
        return InstanceImpl.mInstance;
    }

    /**
     * 获取本地保存的设备指纹id
     *
     * @param mParams
     * @return
     */
    public String getFingerprintId(Map<String, Object> mParams) {
        // mParams is not read; mActivity is null until initConfig has run.
        String deviceId = DeviceInfoUtil.getFingerprintId(mActivity);
        BCoreLog.d("DeviceInfo getFingerprintId == " + deviceId);

        return deviceId;
    }

    /**
     * 获取本地游族id，返回游戏接口
     */
    public String getClientId(Map<String, Object> mParams) {

        String clientId = DeviceInfoUtil.getYzid(mActivity);
        BCoreLog.d("DeviceInfo getClientId == " + clientId);

        return clientId;
    }


    /**
     * 初始化及上报信息主方法
     */
    public void report(String appId) {
        // Stored before initConfig because getToken, signInfo and the fingerprint request all sign
        // with app_id.
        this.app_id = appId;
        initConfig();

        // initConfig leaves baseUrl empty when the URL config has no matching key; then no request
        // is made and no receiver is registered.
        if (TextUtils.isEmpty(baseUrl)) {
            BCoreLog.d("DeviceInfo baseUrl为空,请检查base_config文件");
            return;
        }

        //1、先判断本地是否有token
        token = SPTools.getString(mActivity, "token");
        expiredTime = SPTools.getLong(mActivity, "expired");
        BCoreLog.d("DeviceInfo expiredTime==" + expiredTime);

        // Passing true turns on the fingerprint wait in startReport for this first pass.
        checkToken(true);

    }

    public void checkToken(boolean isInit) {
        this.isInit = isInit;
        if (TextUtils.isEmpty(token)) {
            BCoreLog.d("DeviceInfo 本地token为空，重新获取token");
            getToken();
        } else {
            BCoreLog.d("DeviceInfo currentTimeMillis==" + System.currentTimeMillis() / 1000);
            //2、判断token是否失效
            if (System.currentTimeMillis() / 1000 < expiredTime) {
                BCoreLog.d("DeviceInfo token未失效，直接上报");

                //3、上报
                startReport();
            } else {
                //4、token过期重新获取token
                BCoreLog.d("DeviceInfo token已失效，重新获取token");
                getToken();
            }
        }

    }


    /**
     * 初始化配置
     */
    public void initConfig() {
        BCoreLog.d("DeviceInfo initConfig==");

        // Listener and activity are re-read from CollectModule on each call, so they follow
        // whatever that module currently holds.
        listener = CollectModule.getInstance().getModuleListener();
        mActivity = CollectModule.getInstance().getActivity();

        //根据分类获取域名
        boolean bForeign = BCoreUrls.getInstance().isForeign();
        JSONObject mBaseUrlObj = BaseUrls.getInstance().getUrlConfig(mActivity, "Collect");

        // A null config object or a missing key throws inside this try; baseUrl then keeps its
        // previous value, which is null on the first call.
        try {
            if (!bForeign) {
                baseUrl = mBaseUrlObj.getString("china");
            } else {
                baseUrl = mBaseUrlObj.getString("foreign");
            }

        } catch (Exception e) {
            e.printStackTrace();
            BCoreLog.d("DeviceInfo 域名解析失败==");
        }

        // Returning here also skips the battery receiver registration and the op_id and game_id
        // lookups below.
        if (TextUtils.isEmpty(baseUrl)) {

            return;
        }

        url_token = baseUrl + CollectConstants.GET_TOKEN;
        url_report = baseUrl + CollectConstants.REPORT_INFO;
        url_device_id = baseUrl + CollectConstants.GET_DEVICE_ID;

        //注册电量广播
        receiver = new BatInfoReceiver();
        DeviceInfoUtil.registerBattery(mActivity, receiver);


        //获取gl信息
        DeviceInfoUtil.getGlInfo(mActivity);

        //获取opid,gameid
        Map<String, Object> mParams = new HashMap<>();
        // The same map is reused; the second put replaces "key", so each invokeString call sees
        // only one key.
        mParams.put("key", "opid");
        op_id = MelleRel.invokeString("elvano", "getValue", mParams);
        mParams.put("key", "yz_game_id");
        game_id = MelleRel.invokeString("config", "getValue", mParams);
    }


    /**
     * 公共签名参数(含data)
     *
     * @param dObj
     * @return
     */
    private Map<String, String> signInfo(JSONObject dObj) {
        // Returns the common signed fields with time in seconds; "data" is part of the signature
        // but buildParamString later strips it from the query, so the server gets it only as the
        // POST body.
        Map<String, String> params = new HashMap<>();
        try {
            params.put("app_id", app_id);
            params.put("op_id", op_id);
            params.put("game_id", game_id);
            params.put("time", String.valueOf(System.currentTimeMillis() / 1000));
            params.put("data", dObj.toString());

            return params;

        } catch (Exception e) {
            e.printStackTrace();
            BCoreLog.d("DeviceInfo  collectInfo==采集信息出错");
            return null;
        }
    }


    /**
     * 获取token请求参数
     */
    public void getToken() {
        Map<String, String> params = new HashMap<>();
        params.put("app_id", app_id);
        params.put("game_id", game_id);
        params.put("op_id", op_id);

        //签名不拼接token
        String sign = Md5.getMD5(StringUtil.sortParamMap(params));
        params.put("sign", sign);

        BCoreLog.d("DeviceInfo getTokenParam=" + params.toString());

        //创建请求体
        CollectHttp.getToken(url_token, params, new CollectCallBack() {
            @Override
            public void callBack(JSONObject result) {
                // optInt yields 0 when "code" is absent, so a reply without a code is handled as
                // success.
                int code = result.optInt("code");
                if (code == 0) {
                    JSONObject data = result.optJSONObject("data");
                    if (data != null) {
                        BCoreLog.d("DeviceInfo rt success==");
                        // Only the stored preference gets the new expiry; the expiredTime field
                        // keeps its older value until report reloads it.
                        token = data.optString("token");
                        long expired = data.optLong("expired");

                        //保存本地
                        SPTools.saveString(mActivity, "token", token);
                        SPTools.saveLong(mActivity, "expired", expired);

                        //3、token重新获取成功开始上报
                        startReport();
                    }
                } else {
                    BCoreLog.d("DeviceInfo getToken 请求失败");
                    CollectHttp.reportLog(CollectConstants.COLLECT_GET_TOKEN,"getToken 请求失败","code="+code);
                }
            }
        });
    }


    public void startReport() {

        // Each call starts a new HandlerThread and replaces collectHandler, so later messages go
        // to the newest thread.
        HandlerThread thread = new HandlerThread("ReportHandler");
        thread.start();

        collectHandler = new Handler(thread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                if (msg.what == BEGIN) {
                    BCoreLog.d("DeviceInfo isInit=" + isInit);
                    // With isInit true and an empty fingerprint, each pass schedules another pass
                    // 10 s later and still reports now: passes at 3, 13 and 23 s raise reportCount
                    // to 3, and the pass at 33 s returns without reporting. Once a fingerprint
                    // exists, no retry is scheduled.
                    if (isInit) {
                        if (reportCount >= 3) {
                            BCoreLog.d("DeviceInfo 上报次数上限已触发 reportCount==" + reportCount);
                            return;
                        } else {
                            //等待指纹id获取ok
                            String deviceId = DeviceInfoUtil.getFingerprintId(mActivity);
                            if (TextUtils.isEmpty(deviceId)) {
                                BCoreLog.d("DeviceInfo 指纹id为空 reportCount==" + reportCount);
                                collectHandler.sendEmptyMessageDelayed(BEGIN, 10000L);
                                reportCount++;
                            }
                        }
                    }

                    // Reached on every pass that was not stopped by the limit, including passes
                    // with isInit false, which report once with no retry.
                    buildReportInfo();
                }
            }
        };

        // The first pass runs 3 s after the call.
        collectHandler.sendEmptyMessageDelayed(BEGIN, 3000L);
    }


    public void buildReportInfo() {
        beginTime = System.currentTimeMillis();

        JSONObject dObject = DeviceInfoUtil.deviceInfo(mActivity, beginTime, op_id, game_id);
        // When DeviceInfoUtil.deviceInfo gives null, nothing is sent and no retry is scheduled
        // here.
        if (dObject == null) {
            BCoreLog.d("DeviceInfo deviceObj为空=");
            return;
        }

        //获取签名公共参数信息
        Map<String, String> params = signInfo(dObject);

        //公共参数sortKey --拼接token  md5（）
        String signString = StringUtil.sortParamMap(params) + token;
        BCoreLog.d("DeviceInfo 签名参数=" + StringUtil.sortParamMap(params));
        String sign = Md5.getMD5(signString);
        params.put("sign", sign);

        //上报数据
        String reportPath = url_report + buildParamString(params);
        report(reportPath, dObject.toString());
    }


    /**
     * 上报设备信息
     */
    private void report(String reportPath, String data) {
        CollectHttp.httpPost(CollectConstants.TYPE_REPORT, reportPath, data, new CollectCallBack() {
            @Override
            public void callBack(JSONObject result) {
                int code = result.optInt("code");
                if (code == 0) {
                    BCoreLog.d("DeviceInfo sd success==" + result);

                    //2、判断本地指纹id，不存在需要获取指纹id
                    String getNewDeviceId = result.optString("get_new_device_id");
                    String reportId = result.optString("report_id");
                    // The reply's get_new_device_id and report_id decide whether a fingerprint is
                    // requested, saved from report_id, or left alone.
                    getFingerprintId(getNewDeviceId, reportId);

                } else if (code == 507) {
                    if (flag) {
                        BCoreLog.d("DeviceInfo token已过期一次，疑似触发死循环，直接return");
                        return;
                    } else {
                        flag = true;
                    }

                    BCoreLog.d("DeviceInfo token无效或者已过期" + result);
                    CollectHttp.reportLog(CollectConstants.COLLECT_REPORT,"token无效或者已过期","code="+code);

                    getToken();
                } else {
                    //上报失败后仍尝试获取指纹id
                    BCoreLog.d("DeviceInfo 上报失败");
                    CollectHttp.reportLog(CollectConstants.COLLECT_REPORT,"Collect-report 上报失败","code="+code);

                    // "0" is not "1", so an existing local fingerprint is kept; with none stored,
                    // the empty reportId leads to a request to the device-id endpoint.
                    getFingerprintId("0", "");
                }
            }
        });
    }


    /**
     * 服务器返回1时重新请求指纹id；否则本地指纹为空时保存服务器返回的reportId，reportId也为空时请求指纹id
     *
     * @param getNewDeviceId
     * @param reportId
     */
    private void getFingerprintId(String getNewDeviceId, String reportId) {
        String dId = DeviceInfoUtil.getFingerprintId(mActivity);
        // Example: reply "0" with report_id "r1" and no local fingerprint saves "r1"; reply "0"
        // with a local fingerprint returns at once; reply "1" always falls through to a new
        // request.
        if (!"1".equals(getNewDeviceId)) {
            if (!TextUtils.isEmpty(dId)) {
                BCoreLog.d("DeviceInfo getFingerprintId 本地设备指纹不为空==" + dId);
                return;
            }
            BCoreLog.d("DeviceInfo getFingerprintId 本地设备指纹为空==" + dId);
            //本地指纹为空直接保存服务器返回的reportId
            if (!TextUtils.isEmpty(reportId)) {
                BCoreLog.d("DeviceInfo getFingerprintId 保存reportId到本地" + dId);
                SPTools.saveString(mActivity, "fingerprint_id", reportId);
                return;
            }
        }

        //获取指纹id数据
        Map<String, String> params = new HashMap<>();
        // The fields are signed like a report: the sorted parameters, including data, followed by
        // the token.
        params.put("app_id", app_id);
        params.put("op_id", op_id);
        params.put("game_id", game_id);
        params.put("time", String.valueOf(System.currentTimeMillis() / 1000));

        JSONObject childObj = new JSONObject();
        try {
            // client_id and elvano_id both come from DeviceInfoUtil.getYzid, so they carry the
            // same value.
            childObj.put("client_id", DeviceInfoUtil.getYzid(mActivity));

            childObj.put("android_id", DeviceInfoUtil.getAdid(mActivity));
            childObj.put("elvano_id", DeviceInfoUtil.getYzid(mActivity));
            childObj.put("imei", DeviceInfoUtil.getImei(mActivity));
            childObj.put("imsi", DeviceInfoUtil.getImsi(mActivity));
            childObj.put("google_ad_id", DeviceInfoUtil.getGoogleADId(mActivity));
            childObj.put("abt_mac", DeviceInfoUtil.getAbtMac(mActivity));
            childObj.put("sim_number", DeviceInfoUtil.getIccid(mActivity));//设备sim卡序列号
            childObj.put("wifi_mac", DeviceInfoUtil.getMac(mActivity));//设备wifi Mac
            childObj.put("prop_serialno", DeviceInfoUtil.getPropSerialno(mActivity));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put("data", childObj.toString());
        BCoreLog.d("DeviceInfo getFingerprintId 签名参数==" + StringUtil.sortParamMap(params));

        //签名时带上token
        params.put("sign", Md5.getMD5(StringUtil.sortParamMap(params) + token));

        //创建请求体
        CollectHttp.httpPost(CollectConstants.TYPE_GETID, url_device_id + buildParamString(params), childObj.toString(), new CollectCallBack() {
            @Override
            public void callBack(JSONObject result) {
                int code = result.optInt("code");
                if (code == 0) {
                    BCoreLog.d("DeviceInfo getFingerprintId 获取成功" + result);
                    BCoreLog.d("DeviceInfo fp success==");
                    // optString gives "" when prinodor_id is absent; that empty value is saved,
                    // and later checks read it as no fingerprint.
                    String prinodorId = result.optString("prinodor_id");
                    //保存本地
                    SPTools.saveString(mActivity, "fingerprint_id", prinodorId);
                    BCoreLog.d("DeviceInfo save success==");
                } else {
                    CollectHttp.reportLog(CollectConstants.COLLECT_GET_DEVICE_ID,"getFingerprintId 获取失败","code="+code);
                    BCoreLog.d("DeviceInfo getFingerprintId 获取失败" + result);
                }
            }
        });

    }


    /**
     * 去掉data后组装请求参数
     *
     * @param params
     * @return
     */
    private RequestParams buildParamString(Map<String, String> params) {

        // This mutates the caller's map, so any sign must be computed before the call.
        params.remove("data");
        RequestParams requestParams = new RequestParams();

        //组装参数
        for (Map.Entry<String, String> entry : params.entrySet()) {
            requestParams.addQueryStringParameter(entry.getKey(), entry.getValue());
        }

        BCoreLog.d("DeviceInfo request string = " + requestParams);

        return requestParams;
    }

    /**
     * 释放广播
     */
    public void onDestroy() {
        // Unregisters only the receiver held in the field; it is null if initConfig returned
        // before registering.
        DeviceInfoUtil.unRegisterBattery(mActivity, receiver);
    }


    /* 默认构造函数 */
    public CollectHandler() {
    }

    /* 单例内部实现类 */
    private static class InstanceImpl {
        /*单例实体*/
        private static final CollectHandler mInstance = new CollectHandler();
    }
}
