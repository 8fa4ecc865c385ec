/*
 * Holds the current session's role, server, account and extra data in one GameParams object inside
 * a shared instance. Update methods fill it from the game's role and payment maps and from login
 * results, including a Base64 ticket that is decoded into account ids. clear swaps in a fresh
 * GameParams. getStatsData and getFunnelStatsData read the session back, merge it with config
 * values, the channel and the module version, and return flat string maps for statistics, with
 * null session fields turned into empty strings.
 */
package com.mellerel.bcore.platform.internal;

import android.text.TextUtils;

import com.mellerel.bcore.platform.PlatformHandler;
import com.mellerel.bcore.platform.PlatformModule;
import com.mellerel.bcore.platform.internal.data.GameParams;
import com.elvano.android.framework.JsonUtils;
import com.alibaba.fastjson.JSONObject;
import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.module.config.ConfigHandler;
import com.elvano.bcore.repair.RepairOut;
import com.elvano.bcore.utils.AppUtils;
import com.elvano.bcore.utils.EncryptUtils;
import com.elvano.bcore.utils.StringUtil;

import java.util.HashMap;
import java.util.Map;

public class PlatformData {
    /**
     * clear replaces this object rather than resetting it. A reference taken from getGameData
     * before clear keeps the old data and no longer sees updates.
     */
    private GameParams mGameParams = new GameParams();

    private PlatformData() {
    }

    public static final PlatformData getInstance() {
        return InstanceImpl.mInstance;
    }

    public GameParams getGameData() {
        return mGameParams;
    }

    /**
     * Five known keys go to typed setters and every other key goes to setData. For example,
     * {level: 12, vip: 3} sets the role level to "12" and the generic vip to "3" via
     * StringUtil.toString. Keys missing from the map keep their earlier values, and a null map is
     * only logged.
     */
    public void updateRoleData(Map<String, Object> map) {
        if (map == null) {
            BCoreLog.d("data params is null, update failed");
            return;
        }
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            String key = entry.getKey();
            if ("role_id".equals(key)) {
                mGameParams.setRoleId(StringUtil.toString(entry.getValue()));
            } else if ("role_name".equals(key)) {
                mGameParams.setRoleName(StringUtil.toString(entry.getValue()));
            } else if ("level".equals(key)) {
                mGameParams.setRoleLevel(StringUtil.toString(entry.getValue()));
            } else if ("server_id".equals(key)) {
                mGameParams.setServerId(StringUtil.toString(entry.getValue()));
            } else if ("server_name".equals(key)) {
                mGameParams.setServerName(StringUtil.toString(entry.getValue()));
            } else {
                mGameParams.setData(key, StringUtil.toString(entry.getValue()));
            }
        }
    }

    /**
     * Unlike updateRoleData, every key, even role_id, goes to the generic setData store, so pay
     * data never changes the typed role fields. The map must not be null.
     */
    public void updatePayData(Map<String, Object> map) {
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            String key = entry.getKey();
            mGameParams.setData(key, StringUtil.toString(entry.getValue()));
        }
    }

    /**
     * Two-step parse. A login string that is not JSON changes nothing. A valid one whose ticket
     * does not decode to JSON still stores data, but the account and osdk user ids keep their
     * previous values.
     */
    public void updateLoginData(String loginData) {
        JSONObject jsonObject = JsonUtils.parseObject(loginData);
        if (jsonObject == null ) {
            return;
        }
        mGameParams.setLoginData(jsonObject.getString("data"));
        // osdk_ticket 是 base64 编码的 JSON
        JSONObject tiketjsonObject = JsonUtils.parseObject(EncryptUtils.deBase64fromString(jsonObject.getString(PlatformConst.KEY_OSDK_TICKET)));
        if (tiketjsonObject == null) {
            return;
        }
        mGameParams.setAccountId(tiketjsonObject.getString(PlatformConst.KEY_USER_ID));
        mGameParams.setOsdkUserId(tiketjsonObject.getString(PlatformConst.KEY_OSDK_USER_ID));
    }

    // google play登陆专用方法
    public void addGoogleLoginData(Map<String, Object> loginMap) {
        // data, user_id and osdk_user_id must all be present and non-null, because each value is
        // stringified with toString. The values are stored directly, with no ticket decoding.
        mGameParams.setLoginData(loginMap.get("data").toString());
        mGameParams.setAccountId(loginMap.get("user_id").toString());
        mGameParams.setOsdkUserId(loginMap.get("osdk_user_id").toString());
    }

    public void clear() {
        mGameParams = new GameParams();
    }

    /**
     * Builds a new map on each call. op_id and op_game_id come from a reflective RepairOut.invoke
     * of getValue on a module class, and each defaults to "0" when that call returns null.
     */
    public Map<String, String> getStatsData() {
        Map<String, String> stats_data = new HashMap<>();
        stats_data.put("server_id", mGameParams.getServerId() == null ? "" : mGameParams.getServerId());
        stats_data.put("account", mGameParams.getAccountId() == null ? "" : mGameParams.getAccountId());
        stats_data.put("role_id", mGameParams.getRoleId() == null ? "" : mGameParams.getRoleId());
        stats_data.put("role_name", mGameParams.getRoleName() == null ? "" : mGameParams.getRoleName());
        stats_data.put("role_level", mGameParams.getRoleLevel() == null ? "" : mGameParams.getRoleLevel());
        stats_data.put("os_config_id", ConfigHandler.getInstance().getConfigInfo("osdk_conf_id",""));
        stats_data.put("channel_id", AppUtils.getChannelId());
        stats_data.put("framework_version", PlatformModule.getInstance().getModuleVersion());
        stats_data.put("game_id", ConfigHandler.getInstance().getConfigInfo("yz_game_id", ""));
        Map<String, Object> params = new HashMap<>();
        params.put("key", "opid");
        Object opid = RepairOut.invoke("com.elvano.bcore.module.elvano.ElvanoModule", "getValue", params);
        stats_data.put("op_id", opid == null ? "0" : opid.toString());
        // The same params map is reused, so overwriting key switches the lookup from opid to
        // opgameid.
        params.put("key", "opgameid");
        Object opgameid = RepairOut.invoke("com.elvano.bcore.module.elvano.ElvanoModule", "getValue", params);
        stats_data.put("op_game_id", opgameid == null ? "0" : opgameid.toString());

        String vipGrade = mGameParams.getData("vip_grade", "");
        // 未传 vip_grade 时改用参数名 vip 的值
        stats_data.put("vip_grade", TextUtils.isEmpty(vipGrade) ? mGameParams.getData("vip", "") : vipGrade);

        stats_data.put("login_sdk_id", PlatformHandler.getInstance().getLoginSdkId());
        stats_data.put("osdk_game_id", ConfigHandler.getInstance().getConfigInfo("osdk_game_id", ""));
        BCoreLog.v("getStatsData: " + stats_data);
        return stats_data;
    }

    /**
     * A leaner map for funnel events, with only server, account and role id taken from the
     * session. op_id and gameid come straight from ConfigHandler rather than through RepairOut. It
     * logs under the same getStatsData label as the method above.
     */
    public Map<String, String> getFunnelStatsData() {
        Map<String, String> stats_data = new HashMap<>();
        stats_data.put("server_id", mGameParams.getServerId() == null ? "" : mGameParams.getServerId());
        stats_data.put("account", mGameParams.getAccountId() == null ? "" : mGameParams.getAccountId());
        stats_data.put("role_id", mGameParams.getRoleId() != null ? mGameParams.getRoleId() : "");
        String gameid = ConfigHandler.getInstance().getGameId();
        stats_data.put("op_id", ConfigHandler.getInstance().getOpId());
        stats_data.put("gameid", gameid);
        BCoreLog.v("getStatsData: " + stats_data);
        return stats_data;
    }

    /**
     * Same holder idiom as PlatformConfig: the JVM creates the single instance once,
     * thread-safely, on the first getInstance call.
     */
    private static class InstanceImpl {
        private static final PlatformData mInstance = new PlatformData();
    }
}
