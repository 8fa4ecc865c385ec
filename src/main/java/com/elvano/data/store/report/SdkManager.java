/*
 * Public entry point of the reporting library: a lazily created singleton that must be initialized
 * before any report call. After that, each report is checked, turned into an InternalInfo and
 * handed to DataStoreHandler for an asynchronous database write. init sets up the store and either
 * starts DataReportHandler's polling upload loop or only gives it a context. reportCustomData and
 * reportPayData build a JSON string for extra, and all report methods end in the five-argument
 * reportEvent, so a true result only means the record was queued, not uploaded.
 */
package com.elvano.data.store.report;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.elvano.data.store.report.constant.Constants;
import com.elvano.data.store.report.internal.DataReportHandler;
import com.elvano.data.store.report.internal.DataStoreHandler;
import com.elvano.data.store.report.internal.InternalInfo;
import com.elvano.data.store.report.internal.PayDataInfo;
import com.elvano.data.store.report.util.SdkLog;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 数据存储上报Sdk对外接口类
 */

public class SdkManager {

    /**
     * Set only at the end of the first successful pass through init; every report method returns
     * false while it is false, and later init calls return early after logging.
     */
    private boolean isInit = false;

    private SdkManager() {
    }

    /**
     * Holder class: the JVM creates the single instance on the first getInstance call.
     */
    private static class InstanceImpl {
        private static final SdkManager mInstance = new SdkManager();
    }

    public static SdkManager getInstance() {
        return InstanceImpl.mInstance;
    }

    /**
     * SDK 初始化,集成方主动调用
     *
     * @param context 上下文环境（Activity）
     */
    public void init(Context context) {
        init(context, true);
    }

    /**
     * 初始化 数据存储上报，默认轮询机制上报
     *
     * @param context    SDK初始化时需要的上下文 ( 例如activity )
     * @param enablePoll true 启用轮询上报 ，false 不启用轮询上报
     */
    public void init(Context context, boolean enablePoll) {
        // Logging is set up and the version printed before the isInit check, so these run on every
        // init call, including repeated ones.
        SdkLog.initOpenLog(context);
        SdkLog.i("数据上报SDK版本号:" + getVersion() + " ,版本Code:" + getVersionCode());
        if (isInit) {
            return;
        }

        SdkLog.d("初始化数据存储");
        // The store is created before any report can arrive; if its database can't be created the
        // store stays unset and later saves are only logged and dropped.
        DataStoreHandler.getInstance().init(context);

        SdkLog.d("初始化数据上报，是否启用轮询上报的Thread(true启用  false不启用)：" + enablePoll);
        // With polling, the upload loop starts at once and repeats every 20 seconds; without it,
        // the report handler only keeps the context and nothing here triggers uploads.
        if (enablePoll) {
            DataReportHandler.getInstance().start(context);
        } else {
            DataReportHandler.getInstance().init(context);
        }

        isInit = true;
    }

    /**
     * @note 自定义数据上报
     */
    public boolean reportCustomData(String eventId, String eventLabel, Map<String, Object> extraMap) {
        if (!isInit) {
            Log.d("datareport", "未初始化，请先初始化sdk");
            return false;
        }

        // eventLabel is required here, but an empty eventId is only rejected later by the
        // five-argument reportEvent, which then also returns false.
        if (TextUtils.isEmpty(eventLabel)) {
            SdkLog.d("eventLabel is empty, report failed");
            return false;
        }

        if (extraMap == null) {
            SdkLog.d("extraMap is empty, report failed");
            return false;
        }

        SdkLog.d("reportCustomData eventLabel=" + eventLabel +
                "\neventId=" + eventId +
                "\nextraMap=" + extraMap.toString());
        // Each map entry becomes a JSON member, e.g. {level=3, name=a} gives extra
        // {"level":3,"name":"a"}; an entry whose put throws JSONException is logged and left out,
        // and org.json drops entries whose value is null.
        JSONObject object = new JSONObject();
        for (Map.Entry en : extraMap.entrySet()) {
            try {
                object.put((String) en.getKey(), en.getValue());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // An empty map gives "{}", which still passes the non-empty extra check in reportEvent.
        return reportEvent(eventId, eventLabel, object.toString());
    }


    /**
     * @note 上报(支持支付环节)
     */
    public boolean reportPayData(String eventId, String eventLabel, PayDataInfo payDataInfo) {
        if (!isInit) {
            Log.d("datareport", "未初始化，请先初始化sdk");
            return false;
        }

        if (TextUtils.isEmpty(eventLabel)) {
            SdkLog.d("eventLabel is empty, report failed");
            return false;
        }

        if (payDataInfo == null) {
            SdkLog.d("payDataInfo is empty, report failed");
            return false;
        }

        // Required fields are checked in this order and the first missing one decides the logged
        // reason; eventType must be exactly 1 or 2.
        if (TextUtils.isEmpty(payDataInfo.getEvent())) {
            SdkLog.d("reportPayData 参数 event(事件) 为空");
            return false;
        } else if (TextUtils.isEmpty(payDataInfo.getGameId())) {
            SdkLog.d("reportPayData 参数 gameId(开服game_id) 为0");
            return false;
        } else if (TextUtils.isEmpty(payDataInfo.getOpId())) {
            SdkLog.d("reportPayData 参数 opId(渠道op_id) 为0");
            return false;
        } else if (TextUtils.isEmpty(payDataInfo.getPackageName())) {
            SdkLog.d("reportPayData 参数 package_name(包名) 为空");
            return false;
        } else if (TextUtils.isEmpty(payDataInfo.getProductId())) {
            SdkLog.d("reportPayData 参数 productId(商品ID) 为空");
            return false;
        } else if (payDataInfo.getEventType() != 1 && payDataInfo.getEventType() != 2) {
            SdkLog.d("reportPayData 参数 eventType(事件类型(1、行为事件    2、结果事件)) = " + payDataInfo.getEventType());
            return false;
        }

        SdkLog.d("reportPayData eventLabel=" + eventLabel +
                "\neventId=" + eventId +
                "\nextraMap=" + payDataInfo.toJson().toString());
        // The polling upload only picks this record up when eventLabel equals
        // Constants.KEY_TOPIC_PAY_DATA.
        return reportEvent(eventId, eventLabel, payDataInfo.toJson().toString());
    }

    /**
     * 上报数据
     *
     * @param eventLabel 标签，最好tips     notice
     * @param eventId    事件id，直接填写javascript错误类型   "RuntimeException" or Build.BRAND（手机型号） + "Java 层抛出的未捕获异常（RuntimeException）
     * @return true:上报的数据保存成功 , false:上报数据保存失败
     */
    public boolean reportEvent(String eventId, String eventLabel, String extra) {
        SdkLog.d("reportEvent eventLabel=" + eventLabel +
                "\neventId=" + eventId +
                "\nextra=" + extra);
        if (!isInit) {
            Log.d("datareport", "未初始化，请先初始化sdk");
            return false;
        }
        // Unlike the five-argument form, this overload refuses an empty or null extra.
        if (TextUtils.isEmpty(extra)) {
            SdkLog.d("extra is empty, report failed");
            return false;
        }

        // desc and stack are passed as empty strings.
        return reportEvent(eventId, eventLabel, "", "", extra);
    }

    /**
     * 上报数据
     *
     * @param eventId    事件id，直接填写javascript错误类型   "RuntimeException" or Build.BRAND（手机型号） + "Java 层抛出的未捕获异常（RuntimeException）
     * @param eventLabel 标签，过错误类型 填错误类型"BUG" or "notice"(loading,初始化 等)
     * @param desc       HTTPResponseStatus描述   错误描述
     * @param stack      堆栈  错误堆栈
     * @param extra      额外信息
     * @return true:上报数据保存成功  ,  false:上报数据保存失败
     */
    public boolean reportEvent(String eventId, String eventLabel, String desc, String stack, String extra) {
        SdkLog.d("reportEvent eventLabel=" + eventLabel +
                "\neventId=" + eventId +
                "\ndesc=" + desc +
                "\nstack=" + stack +
                "\nextra=" + extra);
        if (!isInit) {
            Log.d("datareport", "未初始化，请先初始化sdk");
            return false;
        }

        if (TextUtils.isEmpty(eventLabel)) {
            SdkLog.d("eventLabel is empty, report failed");
            return false;
        }
        if (TextUtils.isEmpty(eventId)) {
            SdkLog.d("eventId is empty, report failed");
            return false;
        }

        // Nulls become empty strings so InternalInfo's Base64 getters, which call getBytes on the
        // field, never see null from this path.
        desc = desc == null ? "" : desc;
        stack = stack == null ? "" : stack;
        extra = extra == null ? "" : extra;
        /**
         * 数据存储和上报
         *
         */
        InternalInfo info = new InternalInfo();
        info.setEventLabel(eventLabel);
        info.setEventId(eventId);
        info.setExtra(extra);
        info.setDescription(desc);
        info.setStack(stack);
        // save only posts a message to the store thread; the row is written later, with its create
        // time set at that moment.
        DataStoreHandler.getInstance().save(info);

        // Returned even when the store was never set up, in which case save only logs.
        return true;
    }


    public static String getVersion() {
        return Constants.SDK_VERSION;
    }

    public static int getVersionCode() {
        return Constants.SDK_VERSION_CODE;
    }
}
