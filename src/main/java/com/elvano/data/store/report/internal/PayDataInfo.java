/*
 * Holds the fields of one report event and turns them into a fastjson JSONObject in toJson.
 * Callers fill the object through its setters, then call toJson. The core keys are always put.
 * Optional string fields are added only when non-empty. The result status, description and time
 * taken are added only when eventType is 2. The object keeps no other state, so toJson can be
 * called repeatedly and builds a fresh object each time.
 */
package com.elvano.data.store.report.internal;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class PayDataInfo implements Serializable {
    /**
     * The fixed serialVersionUID keeps Java serialization of this class from depending on a
     * computed UID, which changes whenever the class changes.
     */
    private static final long serialVersionUID = 1689342127825641668L;
    private String event;               // 事件
    private String gameId;              // 游戏ID
    private String opId;                // 渠道ID
    private String packageName;         // 包名
    private String productId;           // 游戏产品ID
    private String mellerelOrderId;     // 订单ID
    private String osdkUserId;          // 玩家ID
    private String roleId;              // 游戏内角色ID
    private String serverId;            // 游戏内区服ID
    private String cpOrderId;           // 游戏内订单ID
    /**
     * toJson checks only the value 2; it decides whether the three result fields below are
     * written.
     */
    private int    eventType;           // 事件类型，2 为充值
    private String eventParams;         // 事件参数
    private String eventResultStatus;   // 充值事件结果状态
    private String eventResultDesc;     // 充值事件结果描述
    /**
     * Written only when eventType is 2 and this is above zero; it is capped at 10000000000 on
     * output.
     */
    private long   eventTimeconsume;    // 充值事件参数：此次充值耗时
    private String deviceId;            // 设备ID
    private String elvanoId;
    private String shumeiId;            // 数美ID
    private String sdkId;               // SDK渠道ID
    private String sdkName;             // SDK渠道名称

    /**
     * Core keys are put unconditionally, even when their field is null, while the optional keys
     * are left out when empty.
     */
    public JSONObject toJson() {
        JSONObject obj = new JSONObject();
        obj.put("event", event);
        obj.put("game_id", gameId);
        obj.put("op_id", opId);
        // The sdk_type value is a constant and does not come from any field.
        obj.put("sdk_type", "Android");
        obj.put("sdk_name", sdkName);
        obj.put("sdk_id", sdkId);
        obj.put("packagename", packageName);
        obj.put("product_id", productId);
        obj.put("event_type", eventType);
        // The time is read when toJson runs, not when the event was filled in, so two calls on the
        // same object give different current_time values.
        obj.put("current_time", System.currentTimeMillis());

        // 以下为可选字段
        if (!TextUtils.isEmpty(mellerelOrderId)) {
            // TextUtils.isEmpty treats null and "" alike, so an unset optional value leaves its
            // key out rather than sending an empty string.
            obj.put("order_id", mellerelOrderId);
        }
        if (!TextUtils.isEmpty(osdkUserId)) {
            obj.put("osdk_user_id", osdkUserId);
        }
        if (!TextUtils.isEmpty(roleId)) {
            obj.put("role_id", roleId);
        }
        if (!TextUtils.isEmpty(serverId)) {
            obj.put("server_id", serverId);
        }
        if (!TextUtils.isEmpty(cpOrderId)) {
            obj.put("cp_order_id", cpOrderId);
        }
        if (!TextUtils.isEmpty(deviceId)) {
            obj.put("device_id", deviceId);
        }
        if (!TextUtils.isEmpty(elvanoId)) {
            obj.put("elvano_id", elvanoId);
        }
        if (!TextUtils.isEmpty(shumeiId)) {
            obj.put("shumei_id", shumeiId);
        }
        // This test is the same as the TextUtils.isEmpty checks above: both null and empty leave
        // event_params out.
        if (eventParams != null && eventParams.length() > 0) {
            obj.put("event_params", eventParams);
        }

        // 充值事件参数
        if (eventType == 2)
        {
            // For any eventType other than 2, these three fields are dropped even when they are
            // set.
            if (!TextUtils.isEmpty(eventResultStatus)) {
                obj.put("event_result_status", eventResultStatus);
            }
            if (!TextUtils.isEmpty(eventResultDesc)) {
                obj.put("event_result_desc", eventResultDesc);
            }
            // Zero or negative values are skipped. For example, 3500 is sent as 3500, and
            // 12000000000 is sent as 10000000000.
            if (eventTimeconsume > 0) {
                // 耗时上限为 10000000000
                obj.put("event_timeconsume", Math.min(eventTimeconsume, 10000000000L));
            }
        }

        return obj;
    }




    //get & set 
    public String getEvent() { return event; }
    /**
     * The setters store values as given, with no validation, so null is accepted and handled only
     * by toJson's checks.
     */
    public void setEvent(String event) { this.event = event; }
    public String getGameId() { return gameId; }
    public void setGameId(String gameId) { this.gameId = gameId; }
    public String getOpId() { return opId; }
    public void setOpId(String opId) { this.opId = opId; }
    public String getPackageName() { return packageName; }
    public void setPackageName(String packageName) { this.packageName = packageName; }
    public String getProductId() { return productId; }
    public void setProductId(String productId) { this.productId = productId; }
    public String getMellerelOrderId() { return mellerelOrderId; }
    public void setMellerelOrderId(String mellerelOrderId) { this.mellerelOrderId = mellerelOrderId; }
    public String getOsdkUserId() { return osdkUserId; }
    public void setOsdkUserId(String osdkUserId) { this.osdkUserId = osdkUserId; }
    public String getRoleId() { return roleId; }
    public void setRoleId(String roleId) { this.roleId = roleId; }
    public String getServerId() { return serverId; }
    public void setServerId(String serverId) { this.serverId = serverId; }
    public String getCpOrderId() { return cpOrderId; }
    public void setCpOrderId(String cpOrderId) { this.cpOrderId = cpOrderId; }
    public int getEventType() { return eventType; }
    public void setEventType(int eventType) { this.eventType = eventType; }
    public String getEventParams() { return eventParams; }
    public void setEventParams(String eventParams) { this.eventParams = eventParams; }
    public String getEventResultStatus() { return eventResultStatus; }
    public void setEventResultStatus(String eventResultStatus) { this.eventResultStatus = eventResultStatus; }
    public String getEventResultDesc() { return eventResultDesc; }
    public void setEventResultDesc(String eventResultDesc) { this.eventResultDesc = eventResultDesc; }
    public long getEventTimeconsume() { return eventTimeconsume; }
    public void setEventTimeconsume(long eventTimeconsume) { this.eventTimeconsume = eventTimeconsume; }
    public String getDeviceId() { return deviceId; }
    public void setDeviceId(String deviceId) { this.deviceId = deviceId; }
    public String getElvanoId() { return elvanoId; }
    public void setElvanoId(String elvanoId) { this.elvanoId = elvanoId; }
    public String getShumeiId() { return shumeiId; }
    public void setShumeiId(String shumeiId) { this.shumeiId = shumeiId; }
    public String getSdkId() { return sdkId; }
    public void setSdkId(String sdkId) { this.sdkId = sdkId; }
    public String getSdkName() { return sdkName; }
    public void setSdkName(String sdkName) { this.sdkName = sdkName; }
}
