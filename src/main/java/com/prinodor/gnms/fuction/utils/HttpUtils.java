/*
 * Calls two backend endpoints: one fetches a task list and one posts a report. getUrl must run
 * first, because it fills the static taskUrl and reportUrl from the "Analysis" section of
 * base_config.json; until then both are null. Both requests go through the OkhttpHelper singleton.
 * Its callbacks are turned into a result plus a status code: 0 or the server's code on success, -1
 * on failure.
 */
package com.prinodor.gnms.fuction.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.prinodor.gnms.GNMSDK;
import com.prinodor.gnms.base.GNMSLog;
import com.elvano.analysis.internal.Tools;
import com.prinodor.gnms.bean.BaseBean;
import com.prinodor.gnms.bean.HttpData;
import com.prinodor.gnms.bean.ReportDataNew;
import com.prinodor.gnms.callback.BaseHttpCallback;
import com.prinodor.gnms.callback.OnHttpRequestCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class HttpUtils {
    private static String TAG = "GNMSDK";
    /**
     * Written only by getUrl and read by getTask and report.
     */
    private static String taskUrl;
    private static String reportUrl;

    /**
     * Sends a signed GET, with ts and sign headers, and with client_type, product and opid as
     * query parameters. On success the callback receives the parsed HttpData with 0; on failure it
     * receives null with -1.
     */
    public static void getTask(Context context, String gameId, String opId, final OnHttpRequestCallback<HttpData> callback){
        Map<String, Object> params = new HashMap<>();
        params.put("client_type", "android");
        params.put("product", gameId);
        params.put("opid", opId);
        GNMSLog.i(TAG, "HttpUtils--------url---" + taskUrl);
        OkhttpHelper.getInstance().get(taskUrl, true, params, new BaseHttpCallback<HttpData>() {
            @Override
            public void onRequestFailed(Exception e) {
                callback.onResult(null, -1);
            }

            @Override
            public void onSuccess(HttpData data) {
                callback.onResult(data, 0);
            }
        });
    }

    /**
     * Device and game fields are written into the caller's object before it is serialised, so the
     * passed rdn is changed. Client IP and signal level are sent as empty strings, and ds as 0.
     */
    public static void report(Context context, ReportDataNew rdn, final OnHttpRequestCallback<String> callback) {
        rdn.setClient_type("Android");
        rdn.setSdkversion(GNMSDK.getInstance().getVersion());
        rdn.setNet_type(Tools.getNetworkType(context));
        rdn.setClient_ip("");
        rdn.setDevice_id(YZUtils.getSuMeiId(context));
        rdn.setSignal_level("");
        rdn.setGame_id(GNMSDK.getInstance().getGameId());
        rdn.setOp_id(GNMSDK.getInstance().getOpId());
        rdn.setFactory(Tools.getFactory());
        rdn.setOs(Tools.getAndroidVerion());
        rdn.setDs(0);
        String rdm = GsonUtils.toString(rdn);
        Log.i(TAG, "report: "+rdm);
        // The brackets turn the single serialised report into a one-element JSON array body.
        OkhttpHelper.getInstance().post(reportUrl, "["+rdm+"]", new BaseHttpCallback<BaseBean>() {
            @Override
            public void onRequestFailed(Exception e) {
                if (e != null){
                    Log.i(TAG, "report: 失败" + e.getMessage());
                    Log.i(TAG, "report: 失败" + e.toString());
                }
                callback.onResult("失败", -1);
            }

            @Override
            public void onSuccess(BaseBean bean) {
                // A null bean also covers a response body that Gson could not parse, since
                // GsonUtils.toBean returns null then.
                if (bean != null){
                    // Code 999 sets the GNMSDK stop flag and is passed on as 999 with the failure
                    // text instead of the server message.
                    if (bean.getCode() == 999){
                        Log.i(TAG, "report: 拦截");
                        GNMSDK.getInstance().setStop(true);
                        callback.onResult("失败", 999);
                    } else {
                        Log.i(TAG, "report: 成功");
                        callback.onResult(bean.getMsg(), bean.getCode());
                    }
                }else {
                    callback.onResult("失败", -1);
                }

            }
        });
    }
    
    /**
     * Picks the china and taskA keys, or the foreign and taskB keys when GNMSDK reports foreign.
     * It returns true only when both values are non-empty. A missing file makes urlConfig null and
     * a missing key makes getString throw; both end in the catch and return false.
     */
    public static boolean getUrl(Context context) {
        JSONObject urlConfig = BaseUrls.getInstance().getUrlConfig(context, "Analysis");
        try {
            String baseUrl = "";
            String taskBase = "";
            if (!GNMSDK.getInstance().isForeign()){
                baseUrl = urlConfig.getString("china");
                taskBase = urlConfig.getString("taskA");
            } else {
                baseUrl = urlConfig.getString("foreign");
                taskBase = urlConfig.getString("taskB");
            }
            // Example: china "host-a" and taskA "host-b" give reportUrl "host-a/" and taskUrl
            // "host-b/api/v1/task/".
            if (!TextUtils.isEmpty(baseUrl) && !TextUtils.isEmpty(taskBase)){
                reportUrl = baseUrl+"/";
                taskUrl = taskBase+"/api/v1/task/";
                return true;
            }else {
                GNMSLog.i(TAG, "getUrl为空，请检查base_config文件-----------");
                return false;
            }
        }catch (Exception e) {
            e.printStackTrace();
            GNMSLog.i(TAG, "getUrl失败-----------");
            return false;
        }
    }
}
