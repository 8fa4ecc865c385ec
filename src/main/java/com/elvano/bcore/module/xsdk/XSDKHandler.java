/*
 * Takes loosely typed parameter maps from the host module, checks and normalizes them, and
 * forwards server-list queries, role queries and role lifecycle calls to GServerSDK. Each public
 * call reads the current listener and Activity from XSDKModule at call time and is otherwise
 * independent, with no shared mutable state between calls. Answers reach the OnModuleListener as
 * JSON strings tagged "xsdk" plus the method name, carrying a "code" field: 1 on success, -1 when
 * parameters are rejected, or the SDK's own code on failure. Failed queries and deletes are also
 * reported to StatsInternal. The role write methods all build their role through getGSGameRole,
 * which returns null for any invalid field.
 */
package com.elvano.bcore.module.xsdk;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.mellerel.bcore.platform.internal.PlatformData;
import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.base.OnModuleListener;
import com.elvano.bcore.module.config.ConfigHandler;
import com.elvano.bcore.module.stat.StatsInternal;
import com.elvano.bcore.utils.StringUtil;
import com.elvano.gserver.GSDeleteCallBack;
import com.elvano.gserver.GSRolesCallBack;
import com.elvano.gserver.GServerCallBack;
import com.elvano.gserver.GServerSDK;
import com.elvano.gserver.entity.GSGameRole;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description :管理xsdk请求
 */
public class XSDKHandler {
    private String urlType;
    private final String ServersCache = "ServersCachePreference";
    private final String DataKey = "DataCache";
    private final String TimeKey = "CacheTime";

    public XSDKHandler() {
    }

    /**
     * Returns the one shared handler held by the nested holder class, so the handler is created on
     * the first call rather than when this class loads.
     */
    public static final XSDKHandler getInstance() {
        return InstanceImpl.mInstance;
    }

    /**
     * Holder class: the JVM initializes it once, on the first getInstance call, and that
     * initialization creates the shared instance.
     */
    private static class InstanceImpl {
        private static final XSDKHandler mInstance = new XSDKHandler();
    }

    /**
     * Reads the "sp_url_type" config entry, falling back to "1" when it is not set, and passes it
     * to GServerSDK together with the game id, app key and context.
     */
    public void init(String gameId, String appKey, Context context) {
        String configUrlType = ConfigHandler.getInstance().getConfigInfo("sp_url_type", "1");
        GServerSDK.getInstance().init(gameId, appKey, configUrlType, context);
    }

    /**
     * Expects the map to hold "seconds" as anything StringUtil can turn into a decimal integer
     * string. For example, "30" sets an interval of 30. A missing value is only logged, and "30.5"
     * or "abc" print a stack trace; in both cases the SDK interval is left unchanged.
     */
    public void setUpdateInterval(Map<String, Object> map) {
        if (map == null) {
            BCoreLog.w("XSDKHandler:setUpdateInterval|Map参数为空");
            return;
        }
        String seconds = StringUtil.toString(map.get("seconds"));
        if (TextUtils.isEmpty(seconds)) {
            BCoreLog.w("XSDKHandler:setUpdateInterval|seconds参数为空");
            return;
        }
        try {
            // Integer.valueOf throws NumberFormatException on non-integer text and on values
            // beyond the int range; the catch below turns both into a no-op.
            int secondInt = Integer.valueOf(seconds);
            GServerSDK.getInstance().setUpdateInterval(secondInt);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks the request, builds the list of columns to return, and runs an asynchronous
     * server-list query whose result or failure is sent to the module listener as JSON. Pagination
     * values default to 0 when missing or not numeric.
     */
    public void queryServers(Map<String, Object> map) {
        final OnModuleListener listener = XSDKModule.getInstance().getModuleListener();
        final Activity activity = XSDKModule.getInstance().getActivity();

        // Without a listener there is nowhere to send any answer, so the call ends here and the
        // caller gets no response at all.
        if (listener == null) {
            BCoreLog.d("queryServers|查询区服时回调监听为空直接返回");
            return;
        }

        // Built once before the checks, so every rejection below sends the same {"code":-1,...}
        // payload.
        JSONObject backJson = new JSONObject();
        try {
            backJson.put("code", -1);
            backJson.put("msg", "queryServers时参数为空");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (activity == null) {
            BCoreLog.d("queryServers|查询区服时activity为空直接返回");
            listener.onModule("xsdk", "queryServers", backJson.toString());
            return;
        }
        if (map == null) {
            BCoreLog.w("XSDKHandler:queryServers|Map参数为空");
            listener.onModule("xsdk", "queryServers", backJson.toString());
            return;
        }

        // Logs every incoming key and value so that a rejected request can be traced from the log.
        for (String key : map.keySet()) {
            BCoreLog.d("XSDKHandler:queryServers|参数为key:" + key + ",value:" + map.get(key));
        }

        // The game id and opid must both be non-empty; either one missing rejects the request with
        // code -1.
        String yz_game_id = StringUtil.toString(map.get("yz_game_id"));
        if (TextUtils.isEmpty(yz_game_id)) {
            BCoreLog.w("XSDKHandler:queryServers|gameId参数为空");
            listener.onModule("xsdk", "queryServers", backJson.toString());
            return;
        }

        String opid = StringUtil.toString(map.get("opid"));//游戏厂商
        if (TextUtils.isEmpty(opid)) {
            BCoreLog.w("XSDKHandler:queryServers|opId参数为空");
            listener.onModule("xsdk", "queryServers", backJson.toString());
            return;
        }

        String opgameid = StringUtil.toString(map.get("opgameid"));
        // Only a null conversion result is rejected here; an empty string is accepted. The value
        // "0" is turned into an empty string before it reaches the SDK.
        if (opgameid == null) {
            BCoreLog.w("XSDKHandler:queryServers|opGameId参数为null");
            listener.onModule("xsdk", "queryServers", backJson.toString());
            return;
        } else if ("0".equals(opgameid)) {
            opgameid = "";
        }

        // Optional: a missing package id is logged and sent to the SDK as an empty string.
        String packageId = StringUtil.toString(map.get("packageId"));
        if (TextUtils.isEmpty(packageId)) {
            BCoreLog.w("XSDKHandler:queryServers|packageId参数为空");
            packageId = "";
        }

        // Missing or non-numeric values leave pageSize at 0. For example, "20" gives 20 and "2x"
        // gives 0, with a printed stack trace.
        int pageSize = 0;
        String str = StringUtil.toString(map.get("pageSize"));
        if (!TextUtils.isEmpty(str)) {
            try {
                pageSize = Integer.valueOf(str);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        // Parsed the same way as pageSize: 0 when absent or not an integer.
        int pageNo = 0;
        str = StringUtil.toString(map.get("pageNo"));
        if (!TextUtils.isEmpty(str)) {
            try {
                pageNo = Integer.valueOf(str);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        // The column list sent to the SDK is chosen in this order. First, a non-empty
        // "backOnlyColums" is used exactly as given. Otherwise a non-empty "backColums" is used
        // with "op_sid" appended if it is missing. Otherwise the four default columns are used.
        String backColums = StringUtil.toString(map.get("backColums"));
        String backOnlyColumsString = StringUtil.toString(map.get("backOnlyColums"));
        JSONArray backOnlyColums = null;

        // An empty string and the literal "[]" both count as not supplied, so either one falls
        // through to backColums.
        if (TextUtils.isEmpty(backOnlyColumsString) || "[]".equals(backOnlyColumsString)) {
            if (TextUtils.isEmpty(backColums) || "[]".equals(backColums)) {
                backOnlyColums = new JSONArray();
                backOnlyColums.put("op_sid");
                backOnlyColums.put("is_active");
                backOnlyColums.put("is_recommend");
                backOnlyColums.put("server_url");
            } else {
                try {
                    BCoreLog.d("queryServers|使用backColums");
                    backOnlyColums = new JSONArray(backColums);
                    // This is a plain text search for the quoted name "op_sid". For example,
                    // '["name"]' becomes ["name","op_sid"], and '["op_sid","name"]' is kept
                    // unchanged, so op_sid is never listed twice.
                    if (!backColums.contains("\"op_sid\"")) {
                        backOnlyColums.put("op_sid");
                    }
                } catch (JSONException e) {
                    // Malformed backColums JSON falls back to the same four default columns as the
                    // not-supplied case.
                    e.printStackTrace();
                    backOnlyColums = new JSONArray();
                    backOnlyColums.put("op_sid");
                    backOnlyColums.put("is_active");
                    backOnlyColums.put("is_recommend");
                    backOnlyColums.put("server_url");
                }
            }
        } else {
            try {
                BCoreLog.d("queryServers|使用backOnlyColums");
                // Unlike the backColums path, this list is not extended with op_sid. If it fails
                // to parse, the list becomes just ["op_sid"].
                backOnlyColums = new JSONArray(backOnlyColumsString);
            } catch (Exception e) {
                backOnlyColums = new JSONArray();
                backOnlyColums.put("op_sid");
            }
        }

        // On success each result string is parsed into an object and the answer is sent as
        // {"code":1,"msg":...,"data":{"totalCount":count,"list":[...]}}. If any entry is not valid
        // JSON, the JSONException is only printed and the listener receives nothing.
        GServerCallBack callBack = new GServerCallBack() {
            @Override
            public void onSuccess(int count, List<String> resultStrings) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("code", 1);
                    jsonObject.put("msg", "查询区服成功");

                    JSONArray jsonArray = new JSONArray();
                    // The list keeps the SDK's order, because each entry is placed at the same
                    // index it had in resultStrings.
                    for (int i = 0; i < resultStrings.size(); i++) {
                        String json = resultStrings.get(i);
                        JSONObject object = new JSONObject(json);
                        jsonArray.put(i, object);
                    }

                    JSONObject data = new JSONObject();
                    // totalCount is the count the SDK reports, copied unchanged; it is not
                    // computed from the list length here.
                    data.put("totalCount", count);
                    data.put("list", jsonArray);

                    jsonObject.put("data", data);

                    BCoreLog.d("queryServers|查询区服返回的结果为：" + jsonObject.toString());

                    listener.onModule("xsdk", "queryServers", jsonObject.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("code", code);
                    jsonObject.put("msg", "查询区服失败：" + msg);

                    BCoreLog.d("queryServers|查询区服失败，msg为：" + msg);
                    // Each failed server query is also sent as a "xsdk_queryServers" stats event
                    // carrying the code and message.
                    StatsInternal.getInstance().report("xsdk_queryServers", "查询区服失败", "code=" + code + ",msg=" + msg, PlatformData.getInstance().getStatsData());
                    listener.onModule("xsdk", "queryServers", jsonObject.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        };

        // The call returns at once; the answer reaches the listener later through the callback
        // above.
        GServerSDK.getInstance().queryGameServers(activity, yz_game_id, opid, opgameid, pageSize, pageNo, packageId, callBack, backOnlyColums);
    }

    /**
     * Works like queryServers but calls the recommended-server query. It also forwards an
     * "isCache" value, and its default column list adds "cover_style".
     */
    public void queryRecoServers(Map<String, Object> map) {
        final OnModuleListener listener = XSDKModule.getInstance().getModuleListener();
        Activity activity = XSDKModule.getInstance().getActivity();

        if (listener == null) {
            BCoreLog.d("queryRecoServers|查询推荐服时回调监听为空直接返回");
            return;
        }

        JSONObject backJson = new JSONObject();
        try {
            backJson.put("code", -1);
            backJson.put("msg", "queryRecoServers时参数为空");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (activity == null) {
            BCoreLog.d("queryRecoServers|查询推荐服时activity为空直接返回");
            listener.onModule("xsdk", "queryRecoServers", backJson.toString());
            return;
        }
        if (map == null) {
            BCoreLog.w("XSDKHandler:queryRecoServers|Map参数为空");
            listener.onModule("xsdk", "queryRecoServers", backJson.toString());
            return;
        }

        for (String key : map.keySet()) {
            BCoreLog.d("XSDKHandler:queryRecoServers|参数为key:" + key + ",value:" + map.get(key));
        }

        String yz_game_id = StringUtil.toString(map.get("yz_game_id"));
        if (TextUtils.isEmpty(yz_game_id)) {
            BCoreLog.w("XSDKHandler:queryRecoServers|gameId参数为空");
            listener.onModule("xsdk", "queryRecoServers", backJson.toString());
            return;
        }

        String opid = StringUtil.toString(map.get("opid"));//游戏厂商
        if (TextUtils.isEmpty(opid)) {
            BCoreLog.w("XSDKHandler:queryRecoServers|opId参数为空");
            listener.onModule("xsdk", "queryRecoServers", backJson.toString());
            return;
        }

        // Passed to the SDK unchecked, so it may be null or empty; no default is applied here.
        String isCache = StringUtil.toString(map.get("isCache"));

        String opgameid = StringUtil.toString(map.get("opgameid"));
        if (opgameid == null) {
            BCoreLog.w("XSDKHandler:queryRecoServers|opGameId参数为null");
            listener.onModule("xsdk", "queryRecoServers", backJson.toString());
            return;
        } else if ("0".equals(opgameid)) {
            opgameid = "";
        }

        String packageId = StringUtil.toString(map.get("packageId"));
        if (TextUtils.isEmpty(packageId)) {
            BCoreLog.w("XSDKHandler:queryRecoServers|packageId参数为空");
            packageId = "";
        }

        int pageSize = 0;
        String str = StringUtil.toString(map.get("pageSize"));
        if (!TextUtils.isEmpty(str)) {
            try {
                pageSize = Integer.valueOf(str);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        int pageNo = 0;
        str = StringUtil.toString(map.get("pageNo"));
        if (!TextUtils.isEmpty(str)) {
            try {
                pageNo = Integer.valueOf(str);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        String backColums = StringUtil.toString(map.get("backColums"));
        String backOnlyColumsString = StringUtil.toString(map.get("backOnlyColums"));
        JSONArray backOnlyColums = null;

        if (TextUtils.isEmpty(backOnlyColumsString) || "[]".equals(backOnlyColumsString)) {
            if (TextUtils.isEmpty(backColums) || "[]".equals(backColums)) {
                backOnlyColums = new JSONArray();
                backOnlyColums.put("op_sid");
                backOnlyColums.put("is_active");
                backOnlyColums.put("is_recommend");
                backOnlyColums.put("server_url");
                // This fifth default column appears only in the recommended-server query, not in
                // the plain server query.
                backOnlyColums.put("cover_style");
            } else {
                try {
                    BCoreLog.d("queryRecoServers|使用backColums");
                    backOnlyColums = new JSONArray(backColums);
                    if (!backColums.contains("\"op_sid\"")) {
                        backOnlyColums.put("op_sid");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    backOnlyColums = new JSONArray();
                    backOnlyColums.put("op_sid");
                    backOnlyColums.put("is_active");
                    backOnlyColums.put("is_recommend");
                    backOnlyColums.put("server_url");
                    backOnlyColums.put("cover_style");
                }
            }
        } else {
            try {
                BCoreLog.d("queryRecoServers|使用backOnlyColums");
                backOnlyColums = new JSONArray(backOnlyColumsString);
            } catch (Exception e) {
                backOnlyColums = new JSONArray();
                backOnlyColums.put("op_sid");
            }
        }

        // The answer has the same shape as in queryServers: code 1, with data holding totalCount
        // and list. Only the message and the stats event name differ.
        GServerCallBack callBack = new GServerCallBack() {
            @Override
            public void onSuccess(int count, List<String> resultStrings) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("code", 1);
                    jsonObject.put("msg", "查询推荐服成功");

                    JSONArray jsonArray = new JSONArray();
                    for (int i = 0; i < resultStrings.size(); i++) {
                        String json = resultStrings.get(i);
                        JSONObject object = new JSONObject(json);
                        jsonArray.put(i, object);
                    }

                    JSONObject data = new JSONObject();
                    data.put("totalCount", count);
                    data.put("list", jsonArray);

                    jsonObject.put("data", data);

                    BCoreLog.d("queryRecoServers|查询推荐服返回的结果为：" + jsonObject.toString());

                    listener.onModule("xsdk", "queryRecoServers", jsonObject.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("code", code);
                    jsonObject.put("msg", "查询推荐服失败：" + msg);

                    BCoreLog.d("queryRecoServers|查询推荐服失败，msg为：" + msg);
                    StatsInternal.getInstance().report("xsdk_queryRecoServers", "查询推荐服失败", "code=" + code + ",msg=" + msg, PlatformData.getInstance().getStatsData());
                    listener.onModule("xsdk", "queryRecoServers", jsonObject.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        };

        // Argument order differs from queryGameServers: isCache comes between pageNo and
        // packageId.
        GServerSDK.getInstance().queryRecoServers(activity, yz_game_id, opid, opgameid, pageSize, pageNo, isCache, packageId, callBack, backOnlyColums);
    }

    /**
     * Looks up the most recent login role for one user and sends one role object as "data". An
     * empty result is turned into a failure with code 0.
     */
    public void queryLastRole(Map<String, Object> map) {
        final OnModuleListener listener = XSDKModule.getInstance().getModuleListener();
        Activity activity = XSDKModule.getInstance().getActivity();

        if (listener == null) {
            BCoreLog.d("queryLastRole|回调监听为空直接返回");
            return;
        }
        // Unlike queryServers, a missing Activity ends the call before the -1 payload is built, so
        // the listener is not notified.
        if (activity == null) {
            BCoreLog.d("queryLastRole|activity为空直接返回");
            return;
        }

        JSONObject backJson = new JSONObject();
        try {
            backJson.put("code", -1);
            backJson.put("msg", "queryLastRole时参数为空");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (map == null) {
            BCoreLog.w("XSDKHandler:queryLastRole|Map参数为空");
            listener.onModule("xsdk", "queryLastRole", backJson.toString());
            return;
        }
        for (String key : map.keySet()) {
            BCoreLog.d("XSDKHandler:queryLastRole|参数为key:" + key + ",value:" + map.get(key));
        }

        String yz_game_id = StringUtil.toString(map.get("yz_game_id"));
        if (TextUtils.isEmpty(yz_game_id)) {
            BCoreLog.w("XSDKHandler:queryLastRole|gameId参数为空");
            listener.onModule("xsdk", "queryLastRole", backJson.toString());
            return;
        }

        String opid = StringUtil.toString(map.get("opid"));//游戏厂商
        if (TextUtils.isEmpty(opid)) {
            BCoreLog.w("XSDKHandler:queryLastRole|opId参数为空");
            listener.onModule("xsdk", "queryLastRole", backJson.toString());
            return;
        }

        String osdk_user_id = StringUtil.toString(map.get("osdk_user_id"));
        if (TextUtils.isEmpty(osdk_user_id)) {
            BCoreLog.w("XSDKHandler:queryLastRole|userId参数为空");
            listener.onModule("xsdk", "queryLastRole", backJson.toString());
            return;
        }
        // Here a null opgameid is not an error; both null and "0" become an empty string. This
        // differs from the server queries, which reject null.
        String opgameid = StringUtil.toString(map.get("opgameid"));
        if (opgameid == null) {
            BCoreLog.d("XSDKHandler:queryLastRole|opGameId参数为空");
            opgameid = "";
        }
        if ("0".equals(opgameid)) {
            opgameid = "";
        }

        String packageId = StringUtil.toString(map.get("packageId"));
        if (TextUtils.isEmpty(packageId)) {
            BCoreLog.w("XSDKHandler:queryLastRole|packageId参数为空");
            packageId = "";
        }

        // The column list is optional: it stays null when absent or when it is not valid JSON, and
        // null is what the SDK then receives. No op_sid column is added.
        String backColumsString = StringUtil.toString(map.get("backColums"));
        JSONArray backColums = null;
        if (!TextUtils.isEmpty(backColumsString)) {
            try {
                backColums = new JSONArray(backColumsString);
            } catch (JSONException e) {
                BCoreLog.d("XSDKHandler:queryLastRole|backColumsString无法转化为json");
            }
        }
        // The callbacks below deliver answers to the module's listener, and failures also produce
        // a "xsdk_queryLastRole" stats event.
        GServerSDK.getInstance().queryLastLogin(activity, yz_game_id, opid, opgameid, osdk_user_id, packageId, backColums, new GSRolesCallBack() {

            @Override
            public void onSuccess(List<GSGameRole> result) {
                // The listener is read again from XSDKModule when the callback runs, so an answer
                // goes to whichever listener is registered at that moment, not the one checked at
                // the start.
                OnModuleListener listener = XSDKModule.getInstance().getModuleListener();
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("code", 1);
                    jsonObject.put("msg", "查询最后角色信息成功");
                    // An empty role list is sent through onFailure with code 0, so the caller sees
                    // a failure and a stats event is also sent.
                    if (result.isEmpty()) {
                        onFailure(0, "角色数据为空");
                        return;
                    }
                    // Only the first role is reported, whatever the list size.
                    GSGameRole role = result.get(0);
                    JSONObject json = new JSONObject();
                    // Appending "" turns the value into text; a null extend becomes the string
                    // "null".
                    json.put("extend", role.getExtend() + "");//透传
                    json.put("yz_game_id", role.getGameId());//游戏id
                    json.put("level", role.getRoleLevel());//游戏用户角色等级
                    json.put("opid", role.getOpId());//游戏厂商
                    json.put("role_id", role.getRoleId());//角色id
                    json.put("role_name", role.getRoleName());//角色名称
                    json.put("server_id", role.getServerId());//区服id
                    json.put("osdk_user_id", role.getUserId());//一个区该角色用户id
                    json.put("vip_grade", role.getRoleVip());//vip等级
                    json.put("roleCreateTime", role.getRoleCreateTime());
                    json.put("roleLoginTime", role.getLoginTime());

                    // serverInfo must be a JSON object string. Any exception while parsing it
                    // gives an empty object instead, so one bad field does not drop the whole
                    // role.
                    try {
                        JSONObject ser = new JSONObject(role.getServerInfo());
                        json.put("serverInfo", ser);
                    } catch (Exception e) {
                        BCoreLog.d("queryLastRole|转化区服信息的时候出错：" + e.getMessage());
                        json.put("serverInfo", new JSONObject());
                    }

                    jsonObject.put("data", json);
                    BCoreLog.d("queryLastRole|查询最后角色信息返回的结果为：" + jsonObject.toString());

                    listener.onModule("xsdk", "queryLastRole", jsonObject.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Handles both SDK failures and the empty-list case above. The code is passed through
            // unchanged: 0 in the empty-list case, otherwise the SDK's value.
            @Override
            public void onFailure(int code, String msg) {
                OnModuleListener listener = XSDKModule.getInstance().getModuleListener();
                try {
                    JSONObject result = new JSONObject();
                    result.put("code", code);
                    result.put("msg", "查询最后角色信息失败：" + msg);

                    BCoreLog.d("queryLastRole|查询最后角色信息失败，msg为：" + msg);
                    StatsInternal.getInstance().report("xsdk_queryLastRole", "查询最后角色信息失败", "code=" + code + ",msg=" + msg, PlatformData.getInstance().getStatsData());
                    listener.onModule("xsdk", "queryLastRole", result.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Checks parameters exactly as queryLastRole does, then returns every role of the user as an
     * array under "data".
     */
    public void queryRoles(Map<String, Object> map) {
        final OnModuleListener listener = XSDKModule.getInstance().getModuleListener();
        Activity activity = XSDKModule.getInstance().getActivity();

        if (listener == null) {
            BCoreLog.d("queryRoles|回调监听为空直接返回");
            return;
        }
        if (activity == null) {
            BCoreLog.d("queryRoles|activity为空直接返回");
            return;
        }

        JSONObject backJson = new JSONObject();
        try {
            backJson.put("code", -1);
            backJson.put("msg", "queryRoles时参数为空");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (map == null) {
            BCoreLog.w("XSDKHandler:queryRoles|Map参数为空");
            listener.onModule("xsdk", "queryRoles", backJson.toString());
            return;
        }
        for (String key : map.keySet()) {
            BCoreLog.d("XSDKHandler:queryRoles|参数为key:" + key + ",value:" + map.get(key));
        }

        String yz_game_id = StringUtil.toString(map.get("yz_game_id"));
        if (TextUtils.isEmpty(yz_game_id)) {
            BCoreLog.w("XSDKHandler:queryRoles|gameId参数为空");
            listener.onModule("xsdk", "queryRoles", backJson.toString());
            return;
        }

        String opid = StringUtil.toString(map.get("opid"));//游戏厂商
        if (TextUtils.isEmpty(opid)) {
            BCoreLog.w("XSDKHandler:queryRoles|opId参数为空");
            listener.onModule("xsdk", "queryRoles", backJson.toString());
            return;
        }

        String osdk_user_id = StringUtil.toString(map.get("osdk_user_id"));
        if (TextUtils.isEmpty(osdk_user_id)) {
            BCoreLog.w("XSDKHandler:queryRoles|userId参数为空");
            listener.onModule("xsdk", "queryRoles", backJson.toString());
            return;
        }
        String opgameid = StringUtil.toString(map.get("opgameid"));
        if (opgameid == null) {
            BCoreLog.d("XSDKHandler:queryRoles|opGameId参数为空");
            opgameid = "";
        }
        if ("0".equals(opgameid)) {
            opgameid = "";
        }

        String packageId = StringUtil.toString(map.get("packageId"));
        if (TextUtils.isEmpty(packageId)) {
            BCoreLog.w("XSDKHandler:queryRoles|packageId参数为空");
            packageId = "";
        }

        String backColumsString = StringUtil.toString(map.get("backColums"));
        JSONArray backColums = null;
        if (!TextUtils.isEmpty(backColumsString)) {
            try {
                backColums = new JSONArray(backColumsString);
            } catch (JSONException e) {
                BCoreLog.d("XSDKHandler:queryRoles|backColumsString无法转化为json");
            }
        }
        // Uses the same callback pattern as queryLastRole: the listener is read again inside each
        // callback, and failures send a "xsdk_queryRoles" stats event.
        GServerSDK.getInstance().queryGameRoles(activity, yz_game_id, opid, opgameid, osdk_user_id, packageId, backColums, new GSRolesCallBack() {

            @Override
            public void onSuccess(List<GSGameRole> result) {
                OnModuleListener listener = XSDKModule.getInstance().getModuleListener();
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("code", 1);
                    jsonObject.put("msg", "查询角色信息成功");

                    JSONArray jsonArray = new JSONArray();
                    // An empty result is not a failure here; it produces code 1 with an empty
                    // "data" array.
                    for (int i = 0; i < result.size(); i++) {
                        GSGameRole role = result.get(i);
                        JSONObject json = new JSONObject();
                        json.put("extend", role.getExtend() + "");//透传
                        json.put("yz_game_id", role.getGameId());//游戏id
                        json.put("level", role.getRoleLevel());//游戏用户角色等级
                        json.put("opid", role.getOpId());//游戏厂商
                        json.put("role_id", role.getRoleId());//角色id
                        json.put("role_name", role.getRoleName());//角色名称
                        json.put("server_id", role.getServerId());//区服id
                        json.put("osdk_user_id", role.getUserId());//一个区该角色用户id
                        json.put("vip_grade", role.getRoleVip());//vip等级
                        json.put("roleCreateTime", role.getRoleCreateTime());
                        json.put("roleLoginTime", role.getLoginTime());

                        try {
                            JSONObject ser = new JSONObject(role.getServerInfo());
                            json.put("serverInfo", ser);
                        } catch (Exception e) {
                            BCoreLog.d("queryRoles|转化区服信息的时候出错：" + e.getMessage());
                            json.put("serverInfo", new JSONObject());
                        }
                        // Each role object keeps the index it had in the SDK result.
                        jsonArray.put(i, json);
                    }
                    jsonObject.put("data", jsonArray);
                    BCoreLog.d("queryRoles|查询角色返回的结果为：" + jsonObject.toString());

                    listener.onModule("xsdk", "queryRoles", jsonObject.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                OnModuleListener listener = XSDKModule.getInstance().getModuleListener();
                try {
                    JSONObject result = new JSONObject();
                    result.put("code", code);
                    result.put("msg", "查询角色失败：" + msg);

                    BCoreLog.d("queryRoles|查询角色失败，msg为：" + msg);
                    StatsInternal.getInstance().report("xsdk_queryRoles", "查询角色失败", "code=" + code + ",msg=" + msg, PlatformData.getInstance().getStatsData());
                    listener.onModule("xsdk", "queryRoles", result.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Moves roles between user ids. It queries the roles owned by osdk_user_id, then calls
     * createRole for each one with its user id replaced by old_osdk_user_id.
     */
    public void transferRoles(Map<String, Object> map) {
        final OnModuleListener listener = XSDKModule.getInstance().getModuleListener();
        final Activity activity = XSDKModule.getInstance().getActivity();

        if (listener == null) {
            BCoreLog.d("transferRoles|回调监听为空直接返回");
            return;
        }
        if (activity == null) {
            BCoreLog.d("transferRoles|activity为空直接返回");
            return;
        }

        JSONObject backJson = new JSONObject();
        try {
            backJson.put("code", -1);
            backJson.put("msg", "transferRoles时参数为空");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (map == null) {
            BCoreLog.w("XSDKHandler:transferRoles|Map参数为空");
            listener.onModule("xsdk", "transferRoles", backJson.toString());
            return;
        }
        for (String key : map.keySet()) {
            BCoreLog.d("XSDKHandler:transferRoles|参数为key:" + key + ",value:" + map.get(key));
        }

        String yz_game_id = StringUtil.toString(map.get("yz_game_id"));
        if (TextUtils.isEmpty(yz_game_id)) {
            BCoreLog.w("XSDKHandler:transferRoles|gameId参数为空");
            listener.onModule("xsdk", "transferRoles", backJson.toString());
            return;
        }

        String opid = StringUtil.toString(map.get("opid"));//游戏厂商
        if (TextUtils.isEmpty(opid)) {
            BCoreLog.w("XSDKHandler:transferRoles|opId参数为空");
            listener.onModule("xsdk", "transferRoles", backJson.toString());
            return;
        }

        String osdk_user_id = StringUtil.toString(map.get("osdk_user_id"));
        if (TextUtils.isEmpty(osdk_user_id)) {
            BCoreLog.w("XSDKHandler:transferRoles|userId参数为空");
            listener.onModule("xsdk", "transferRoles", backJson.toString());
            return;
        }

        // Declared final because the asynchronous callback below reads it; an empty value rejects
        // the request with code -1.
        final String old_osdk_user_id = StringUtil.toString(map.get("old_osdk_user_id"));
        if (TextUtils.isEmpty(old_osdk_user_id)) {
            BCoreLog.w("XSDKHandler:transferRoles|oldUserId参数为空");
            listener.onModule("xsdk", "transferRoles", backJson.toString());
            return;
        }

        String opgameid = StringUtil.toString(map.get("opgameid"));
        if (opgameid == null) {
            BCoreLog.d("XSDKHandler:transferRoles|opGameId参数为空");
            opgameid = "";
        }
        if ("0".equals(opgameid)) {
            opgameid = "";
        }

        String packageId = StringUtil.toString(map.get("packageId"));
        if (TextUtils.isEmpty(packageId)) {
            BCoreLog.w("XSDKHandler:transferRoles|packageId参数为空");
            packageId = "";
        }

        String backColumsString = StringUtil.toString(map.get("backColums"));
        JSONArray backColums = null;
        if (!TextUtils.isEmpty(backColumsString)) {
            try {
                backColums = new JSONArray(backColumsString);
            } catch (JSONException e) {
                BCoreLog.d("XSDKHandler:transferRoles|backColumsString无法转化为json");
            }
        }
        // This goes through the same queryGameRoles call as queryRoles, so filtering by opgameid,
        // package id and columns works the same way.
        GServerSDK.getInstance().queryGameRoles(activity, yz_game_id, opid, opgameid, osdk_user_id, packageId, backColums, new GSRolesCallBack() {
            @Override
            public void onSuccess(List<GSGameRole> result) {
                OnModuleListener listener = XSDKModule.getInstance().getModuleListener();
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("code", 1);
                    jsonObject.put("msg", "迁移角色信息成功");

                    // createRole has no callback here, so each role's create call is issued
                    // without waiting for or checking its outcome.
                    for (int i = 0; i < result.size(); i++) {
                        GSGameRole role = result.get(i);
                        long createTime = role.getRoleCreateTime();
                        // The role objects from the query are changed in place: each keeps its
                        // other fields and create time but gets the old user id.
                        role.setUserId(old_osdk_user_id);
                        GServerSDK.getInstance().createRole(activity, createTime, role);
                    }
                    BCoreLog.d("transferRoles|迁移角色返回的结果为：" + jsonObject);

                    // Code 1 is sent once all create calls have been issued, whether or not they
                    // later succeed, and also when the query found no roles.
                    listener.onModule("xsdk", "transferRoles", jsonObject.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                OnModuleListener listener = XSDKModule.getInstance().getModuleListener();
                try {
                    JSONObject result = new JSONObject();
                    result.put("code", code);
                    result.put("msg", "迁移角色失败：" + msg);

                    BCoreLog.d("transferRoles|迁移角色失败，msg为：" + msg);
                    StatsInternal.getInstance().report("xsdk_transferRoles", "迁移角色失败", "code=" + code + ",msg=" + msg, PlatformData.getInstance().getStatsData());
                    listener.onModule("xsdk", "transferRoles", result.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Receives a JSON string. On success it holds code 1 and "size", the number of roles found; on
     * failure it holds the SDK's code and message.
     */
    public interface CheckRoleListener {
        void onResult(String state);
    }

    /**
     * Checks whether a user has roles and hands the raw JSON answer to the given listener instead
     * of the module listener. No parameter checks are done and no stats are reported.
     */
    public void checkRoleWithUserId(String ygameid, String opid, String osdkuserid, final String opgameid, final CheckRoleListener listener) {
        // Only "op_sid" is requested, since only the number of roles is used.
        JSONArray backColums = new JSONArray();
        backColums.put("op_sid");
        Activity activity = XSDKModule.getInstance().getActivity();
        // The package id is always sent empty, so no package filtering is requested.
        final String packageID = "";
        GServerSDK.getInstance().checkRoleWithUserId(activity, ygameid, opid, opgameid, osdkuserid, packageID, backColums, new GSRolesCallBack() {

            @Override
            public void onSuccess(List<GSGameRole> result) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("code", 1);
                    jsonObject.put("msg", "checkRoleWithUserId成功");
                    // size is the length of the SDK's role list. For example, two roles give
                    // {"code":1,...,"size":2}.
                    jsonObject.put("size", result.size());

                    BCoreLog.d("checkRoleWithUserId|结果为：" + jsonObject);

                    listener.onResult(jsonObject.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Failures are passed to the caller's listener with the SDK's code; unlike the query
            // methods, no stats event is sent.
            @Override
            public void onFailure(int code, String msg) {
                try {
                    JSONObject result = new JSONObject();
                    result.put("code", code);
                    result.put("msg", "checkRoleWithUserId：" + msg);

                    listener.onResult(result.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

        });
    }

    /**
     * Sends a role's enter-game event to the SDK. There is no listener callback; missing or bad
     * parameters are only logged.
     */
    public void enterGame(Map<String, Object> map) {
        Activity activity = XSDKModule.getInstance().getActivity();
        if (activity == null) {
            BCoreLog.d("enterGame|activity为空直接返回");
            return;
        }

        // getGSGameRole runs before any map.get here, because it is what rejects a null map;
        // reading the map first would throw on null.
        GSGameRole role = getGSGameRole("enterGame", map);
        if (role == null) {
            BCoreLog.w("XSDKHandler: enterGame |参数异常");
            return;
        }

        // roleCreateTime is optional here. A missing or non-numeric value throws
        // NumberFormatException, which is logged, and the role's create time is left as it was.
        String rct = StringUtil.toString(map.get("roleCreateTime"));
        try {
            long createTime = Long.valueOf(rct);
            role.setRoleCreateTime(createTime);
        } catch (NumberFormatException e) {
            BCoreLog.d("XSDKHandler：enterGame|roleCreateTime无法转化为Long，roleCreateTime的值为：" + rct);
        }
        GServerSDK.getInstance().enterGame(activity, role);
    }

    /**
     * Unlike enterGame and updateRole, this requires a numeric roleCreateTime and sends it as a
     * separate argument to the SDK.
     */
    public void createRole(Map<String, Object> map) {
        Activity activity = XSDKModule.getInstance().getActivity();
        if (activity == null) {
            BCoreLog.d("createRole|activity为空直接返回");
            return;
        }
        // This null check is needed because roleCreateTime is read from the map before
        // getGSGameRole runs.
        if (map == null) {
            BCoreLog.w("XSDKHandler:createRole|Map参数为空");
            return;
        }

        // Long.valueOf throws NumberFormatException on missing or non-numeric text, and either
        // case aborts the create. For example, "1700" passes, while "" or "abc" stop the call.
        long createTime = 0;
        String rct = StringUtil.toString(map.get("roleCreateTime"));
        try {
            createTime = Long.valueOf(rct);
        } catch (NumberFormatException e) {
            BCoreLog.w("XSDKHandler：createRole|roleCreateTime无法转化为Long，roleCreateTime的值为：" + rct);
            return;
        }

        // The role is built only after the time has parsed, so a bad time is reported before the
        // role fields are checked.
        GSGameRole role = getGSGameRole("createRole", map);
        if (role == null) {
            BCoreLog.w("XSDKHandler:createRole|参数异常");
            return;
        }

        GServerSDK.getInstance().createRole(activity, createTime, role);
    }

    /**
     * Same flow as enterGame, ending in the SDK's updateRole: the role fields are required,
     * roleCreateTime is optional, and there is no callback.
     */
    public void updateRole(Map<String, Object> map) {
        Activity activity = XSDKModule.getInstance().getActivity();
        if (activity == null) {
            BCoreLog.d("updateRole|activity为空直接返回");
            return;
        }
        GSGameRole role = getGSGameRole("updateRole", map);
        if (role == null) {
            BCoreLog.w("XSDKHandler:updateRole|参数异常");
            return;
        }

        // A missing or unparsable create time is only logged; the update still goes ahead.
        String rct = StringUtil.toString(map.get("roleCreateTime"));
        try {
            long roleCreateTime = Long.valueOf(rct);
            role.setRoleCreateTime(roleCreateTime);
        } catch (NumberFormatException e) {
            BCoreLog.d("XSDKHandler：updateRole|roleCreateTime无法转化为Long，roleCreateTime的值为：" + rct);
        }
        GServerSDK.getInstance().updateRole(activity, role);
    }

    /**
     * Deletes a role through the SDK and reports the outcome to the module listener. Bad
     * parameters give code -1, success gives code 1, and failure gives the SDK's code plus a stats
     * event.
     */
    public void deleteRole(Map<String, Object> map) {
        final OnModuleListener listener = XSDKModule.getInstance().getModuleListener();
        Activity activity = XSDKModule.getInstance().getActivity();

        if (listener == null) {
            BCoreLog.d("deleteRole|回调监听为空直接返回");
            return;
        }
        if (activity == null) {
            BCoreLog.d("deleteRole|activity为空直接返回");
            return;
        }

        // This payload is sent only when getGSGameRole rejects the parameters.
        JSONObject json = new JSONObject();
        try {
            json.put("code", -1);
            json.put("msg", "deleteRole时参数为空");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // A null map is handled inside getGSGameRole, so map.get below only runs when the map is
        // non-null.
        GSGameRole role = getGSGameRole("deleteRole", map);
        if (role == null) {
            BCoreLog.w("XSDKHandler:deleteRole|参数异常");
            listener.onModule("xsdk", "deleteRole", json.toString());
            return;
        }

        String rct = StringUtil.toString(map.get("roleCreateTime"));
        try {
            long roleCreateTime = Long.valueOf(rct);
            role.setRoleCreateTime(roleCreateTime);
        } catch (NumberFormatException e) {
            BCoreLog.d("XSDKHandler：deleteRole|roleCreateTime无法转化为Long，roleCreateTime的值为：" + rct);
        }
        // The listener used in the callback is the one captured at the start of the call, not one
        // read again later.
        GServerSDK.getInstance().deleteRole(activity, role, new GSDeleteCallBack() {

            @Override
            public void onComplete(boolean success, int code, String msg) {
                String message = "删除角色成功：" + msg;

                // On failure the SDK's code is kept and a stats event is sent. On success the code
                // is forced to 1 whatever the SDK passed, for example success with code 0 still
                // reports 1.
                if (!success) {
                    message = "删除角色是失败：" + msg;
                    StatsInternal.getInstance().report("xsdk_deleteRole", "删除角色失败", "code=" + code + ",msg=" + msg, PlatformData.getInstance().getStatsData());
                } else {
                    code = 1;
                }

                try {
                    JSONObject result = new JSONObject();
                    result.put("code", code);
                    result.put("msg", message);
                    listener.onModule("xsdk", "deleteRole", result.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        });
    }

    /**
     * Identical to deleteRole except that it calls the SDK's deleteRoleNew, and it reports under
     * the "deleteRoleNew" name and stats event.
     */
    public void deleteRoleNew(Map<String, Object> map) {
        final OnModuleListener listener = XSDKModule.getInstance().getModuleListener();
        Activity activity = XSDKModule.getInstance().getActivity();

        if (listener == null) {
            BCoreLog.d("deleteRoleNew|回调监听为空直接返回");
            return;
        }
        if (activity == null) {
            BCoreLog.d("deleteRoleNew|activity为空直接返回");
            return;
        }

        JSONObject json = new JSONObject();
        try {
            json.put("code", -1);
            json.put("msg", "deleteRoleNew时参数为空");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        GSGameRole role = getGSGameRole("deleteRoleNew", map);
        if (role == null) {
            BCoreLog.w("XSDKHandler:deleteRoleNew|参数异常");
            listener.onModule("xsdk", "deleteRoleNew", json.toString());
            return;
        }

        String rct = StringUtil.toString(map.get("roleCreateTime"));
        try {
            long roleCreateTime = Long.valueOf(rct);
            role.setRoleCreateTime(roleCreateTime);
        } catch (NumberFormatException e) {
            BCoreLog.d("XSDKHandler：deleteRoleNew|roleCreateTime无法转化为Long，roleCreateTime的值为：" + rct);
        }
        // The outcome is handled as in deleteRole: code 1 on success, otherwise the SDK's code
        // plus a stats event.
        GServerSDK.getInstance().deleteRoleNew(activity, role, new GSDeleteCallBack() {

            @Override
            public void onComplete(boolean success, int code, String msg) {
                String message = "删除角色成功：" + msg;
                if (!success) {
                    message = "删除角色是失败：" + msg;
                    // The stats event name "xsdk_deleteRoleNew" keeps failures of this variant
                    // separate from deleteRole failures in the reports.
                    StatsInternal.getInstance().report("xsdk_deleteRoleNew", "删除角色失败v2", "code=" + code + ",msg=" + msg, PlatformData.getInstance().getStatsData());
                } else {
                    code = 1;
                }

                try {
                    JSONObject result = new JSONObject();
                    result.put("code", code);
                    result.put("msg", message);
                    listener.onModule("xsdk", "deleteRoleNew", result.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        });
    }

    /**
     * Builds a GSGameRole from the map and returns null for any invalid input, logging which field
     * failed. The role write methods all treat null as a parameter error.
     */
    private GSGameRole getGSGameRole(String methodName, Map<String, Object> map) {
        if (map == null) {
            BCoreLog.w("XSDKHandler:" + methodName + "|Map参数为空");
            return null;
        }
        for (String key : map.keySet()) {
            BCoreLog.d("XSDKHandler:" + methodName + "|key为：" + key + "," + "value为：" + map.get(key));
        }

        // Every field is read and converted before any check, so the log shows all values even
        // when an early check fails.
        Object objExtend = map.get("extend");
        Object objYz_game_id = map.get("yz_game_id");
        Object objLevel = map.get("level");
        Object objOpid = map.get("opid");
        Object objRole_id = map.get("role_id");
        Object objRole_name = map.get("role_name");
        Object objServer_id = map.get("server_id");
        Object objOsdk_user_id = map.get("osdk_user_id");
        Object objVip_grade = map.get("vip_grade");

        String extend = StringUtil.toString(objExtend);
        String yz_game_id = StringUtil.toString(objYz_game_id);
        //游戏用户角色等级
        String level = StringUtil.toString(objLevel);
        //游戏厂商
        String opid = StringUtil.toString(objOpid);
        //游戏厂商角色id
        String role_id = StringUtil.toString(objRole_id);
        //角色名称
        String role_name = StringUtil.toString(objRole_name);
        //游戏厂商区服id
        String server_id = StringUtil.toString(objServer_id);
        //游戏厂商角色用户id
        String osdk_user_id = StringUtil.toString(objOsdk_user_id);
        //vip等级
        String vip_grade = StringUtil.toString(objVip_grade);


        // The checks run in a fixed order: game id, opid, user id, server id, role id, role name.
        // Only the first missing field is logged.
        if (TextUtils.isEmpty(yz_game_id)) {
            BCoreLog.w("XSDKHandler：" + methodName + "|gameId为空");
            return null;
        }

        if (TextUtils.isEmpty(opid)) {
            BCoreLog.w("XSDKHandler：" + methodName + "|opId为空");
            return null;
        }

        if (TextUtils.isEmpty(osdk_user_id)) {
            BCoreLog.w("XSDKHandler：" + methodName + "|userId为空");
            return null;
        }

        if (TextUtils.isEmpty(server_id)) {
            BCoreLog.w("XSDKHandler：" + methodName + "|serverId为空");
            return null;
        }

        if (TextUtils.isEmpty(role_id)) {
            BCoreLog.w("XSDKHandler：" + methodName + "|roleId为空");
            return null;
        }

        if (TextUtils.isEmpty(role_name)) {
            BCoreLog.w("XSDKHandler：" + methodName + "|roleName为空");
            return null;
        }

        // Only fields that passed the checks are set here. The numeric fields are parsed and set
        // below, and a parse failure there discards the partly built role.
        GSGameRole role = new GSGameRole();
        role.setGameId(yz_game_id);
        role.setOpId(opid);
        role.setRoleId(role_id);
        role.setServerId(server_id);
        role.setUserId(osdk_user_id);

        role.setRoleName(role_name);
        // extend is optional and is set only when non-empty; otherwise the role keeps its default
        // extend value.
        if (!TextUtils.isEmpty(extend)) {
            role.setExtend(extend);
        }
        // vip_grade is required and must be an integer. Missing or empty text also fails
        // Integer.valueOf, so a caller has to send "0" rather than leave it out.
        int vipGrade = 0;
        try {
            vipGrade = Integer.valueOf(vip_grade);
            role.setRoleVip(vipGrade);
        } catch (NumberFormatException e) {
            BCoreLog.w("XSDKHandler：" + methodName + "|vipGrade无法转化为int，vipGrade的值为：" + vip_grade);
            return null;
        }

        // level follows the same rule. For example, level "12" with vip_grade "3" gives a role,
        // while level "12" with vip_grade "" returns null.
        int grade = 0;
        try {
            grade = Integer.valueOf(level);
            role.setRoleLevel(grade);
        } catch (NumberFormatException e) {
            BCoreLog.w("XSDKHandler：" + methodName + "|grade无法转化为int，grade的值为：" + level);
            return null;
        }
        // Reaching this point means the six required text fields are non-empty and both numeric
        // fields parsed as ints.
        return role;
    }
}
