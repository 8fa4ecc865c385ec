/*
 * Builds the parameter map sent with each ad-event log upload, and turns on uploading
 * (AdvertHttp.logSwitch) from either the config module's extend3 value or a content provider
 * column. toMapParams wraps the event fields in a JSON string and adds platform, device
 * description and package name. The package name is looked up through the config module on first
 * use and cached in a static field. A random number picked when getInstance first creates the
 * singleton is appended to the device description.
 */
package com.elvano.adsdk.base;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.mellerel.openapi.MelleRel;
import com.elvano.adsdk.util.AdLog;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class AdvertLogInfo {

    /**
     * Provider row and column read by initAdLog.
     */
    private static final String PROVIDER_URI = "content://com.elvano.bcore.control/info/1";
    private static final String PROVIDER_COL = "bcore_log";

    private static AdvertLogInfo info = null;
    private static String packageName;

    /**
     * Random value in 0..99, set only by getInstance's first call; it stays 0 if an instance is
     * built through the public constructor instead.
     */
    private static int num;

    /**
     * The first call creates the shared instance and picks num; later calls return that same
     * object.
     */
    public static AdvertLogInfo getInstance(){
        if( info == null){
            info = new AdvertLogInfo();
            num = new Random().nextInt(100);
        }
        return info;
    }

    public AdvertLogInfo(){

    }

    /**
     * 根据 extend3 配置开启日志上传
     * @param act
     */
    public static void isLogSwitch(Activity act){
        Map<String, String> params = new HashMap<>();
        params.put(AdvertUrls.config.KEY, AdvertUrls.config.KEY_EXTEND3);
        String json = MelleRel.invokeString(AdvertUrls.config.MODULE_NAME, AdvertUrls.config.FUNC_GET_VALUE, params);
        //格式如 adDebug|xxx，第一个值为 adDebug 时开启日志上传
        String _type;
        // For example, "adDebug|xxx" splits into ["adDebug","xxx"] and _type becomes "adDebug"; a
        // value without "|" is used whole, so plain "adDebug" also enables upload.
        if( json != null && !json.equals("") && json.contains("|"))  {
            String[] extends_3 = json.split("\\|");
            if( extends_3.length >= 1 ){
                _type = extends_3[0];
            } else {
                _type = "";
            }
        } else {
            _type = json;
        }

        // _type is tested for null first, so a null json never reaches json.equals. The switch is
        // only ever set to true here, never cleared.
        if( _type != null && !json.equals("") && _type.equals("adDebug")){
            AdLog.i("LogTool","开启日志上传");
            AdvertHttp.logSwitch = true;
        }
    }

    public static void initAdLog(Context act){
        ContentResolver resolver = act.getContentResolver();
        Cursor cursor = null;
        try {
            // A failing query is logged and leaves cursor null, so upload stays as it was.
            cursor = resolver.query(Uri.parse(PROVIDER_URI), null, null, null, null);
        } catch (Exception e) {
            AdLog.w("读取外部控制数据","init client log Exception: " + e.toString());
        }

        if(cursor != null && cursor.getCount() > 0){
            String info = null;
            // Only the first row is read.
            if (cursor.moveToNext()) {
                info = cursor.getString(cursor.getColumnIndex(PROVIDER_COL));
            }

            AdLog.i("initAdLog","ad logcontrol info: " + info);

            if (TextUtils.isEmpty(info)){
                return;
            }

            // This is a substring match: any value containing "all" enables upload.
            if( info.contains("all")){
                AdLog.i("initAdLog","开启日志上传");
                AdvertHttp.logSwitch = true;
            }
        }
    }

    /**
     * 获取包名
     */
    private void getPackage(){
        Map<String, String> params = new HashMap<>();
        params.put(AdvertUrls.config.KEY, "packagename");
        packageName = MelleRel.invokeString(AdvertUrls.config.MODULE_NAME, AdvertUrls.config.FUNC_GET_VALUE, params);
    }

    /**
     * 信息被转化为mapParams
     * @param plantform 平台
     * @param eventId   事件通道id
     * @param eventName 事件名称
     * @param eventValue 事件值
     * @return mapParams
     */
    public Map<String,String> toMapParams(String plantform,String eventId,String eventName,String eventValue){
        JSONObject jsonData = new JSONObject();
        try {
            jsonData.put("eventId",eventId == null ? "" : eventId);
            jsonData.put("eventName",eventName == null ? "" : eventName);
            jsonData.put("eventValue",eventValue == null ? "" : eventValue);
        }catch (JSONException e){
            AdLog.i("error","json拼接错误");
            e.printStackTrace();
        }


        // The lookup runs again on every call while the cached name is null or empty, so a failed
        // lookup is retried.
        if( packageName == null || packageName.equals("")){
            getPackage();
        }

        Map<String,String> mapParams = new HashMap<>();
        mapParams.put("plantform",plantform);
        // Device text joins build fields with num, so the same device can report different strings
        // across process restarts.
        mapParams.put("deviceid","手机品牌:"+Build.BRAND+",设备制造商:"+Build.MANUFACTURER+",型号:"+Build.MODEL+",Serial_ID:"+Build.SERIAL+",版本号:"+ Build.DISPLAY + ",随机数:" + num);
        mapParams.put("package",packageName);
        mapParams.put("device","1");
        // For example, eventName "purchase" with null id and value gives
        // {"eventId":"","eventName":"purchase","eventValue":""}.
        mapParams.put("data",jsonData.toString());

        return mapParams;
    }
}
