package com.yz.unity;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.mellerel.openapi.MelleRel;
import com.mellerel.openapi.OnMelleRelListener;
import com.unity3d.player.UnityPlayer;

/**
 * Unity 与 SDK 的桥：初始化 SDK，SDK 的结果以 Unity 消息交给游戏
 */
public class YzSDK {

    private static final String UNITY_OBJECT = "[GOTMessageCenter]";
    private static final String UNITY_METHOD = "onMelleRelCallback";

    public static void init(Activity activity) {
        MelleRel.init(activity, new OnMelleRelListener() {
            @Override
            public void onCallBack(String module, String method, String json) {
                JSONObject message = new JSONObject(true);
                message.put("module", module);
                message.put("method", method);
                message.put("data", json);
                UnityPlayer.UnitySendMessage(UNITY_OBJECT, UNITY_METHOD, message.toJSONString());
            }
        });
    }
}
