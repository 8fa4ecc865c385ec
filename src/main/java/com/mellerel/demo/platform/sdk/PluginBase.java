package com.mellerel.demo.platform.sdk;

import org.json.JSONException;
import org.json.JSONObject;

public class PluginBase {

    /**
     * 登录验证 token 的明文：用户名、密码、游戏id
     */
    public static String assembleLoginPlatformParam(String user, String password, String gameId) {
        JSONObject json = new JSONObject();
        try {
            json.put("user_name", user);
            json.put("password", password);
            json.put("game_id", gameId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
