package com.elvano.sdk.gtarcade.module.account.bind;

import com.elvano.sdk.gtarcade.SdkManager;
import com.elvano.sdk.gtarcade.config.GameConfig;
import com.elvano.sdk.gtarcade.module.account.upgrade.UpgradeManager;
import com.elvano.sdk.gtarcade.module.base.GtaLog;

import org.json.JSONObject;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * 通过反射调用xsdk(区服角色)查询目标账号下是否已有角色:
 * 有角色则提示不能绑定,无角色则进入绑定确认页
 */
public class XReflectUtil {

    private static final String XSDK_HANDLER = "com.elvano.bcore.module.xsdk.XSDKHandler";
    private static final String CHECK_ROLE_LISTENER = "com.elvano.bcore.module.xsdk.XSDKHandler$CheckRoleListener";

    public static void queryRolesForUid(String uid) {
        GameConfig config = SdkManager.getInstance().getConfig();
        try {
            Class<?> handlerClass = Class.forName(XSDK_HANDLER);
            Class<?> listenerClass = Class.forName(CHECK_ROLE_LISTENER);
            Object handler = handlerClass.getMethod("getInstance").invoke(null);
            Object listener = Proxy.newProxyInstance(listenerClass.getClassLoader(), new Class<?>[]{listenerClass},
                    new InvocationHandler() {
                        @Override
                        public Object invoke(Object proxy, Method method, Object[] args) {
                            if ("onResult".equals(method.getName())) {
                                onRolesResult((String) args[0]);
                            }
                            return null;
                        }
                    });
            handlerClass.getMethod("checkRoleWithUserId", String.class, String.class, String.class, String.class, listenerClass)
                    .invoke(handler, config == null ? "" : config.getGameId(), config == null ? "" : config.getOpId(),
                            uid, config == null ? "" : config.getOpGameId(), listener);
        } catch (Exception e) {
            GtaLog.d("queryRolesForUid 无法查询角色: " + e);
            UpgradeManager.getInstance().guestBindFirstConfirmUi();
        }
    }

    private static void onRolesResult(String state) {
        GtaLog.d("queryRolesForUid result: " + state);
        int size = 0;
        try {
            JSONObject jsonObject = new JSONObject(state);
            if (jsonObject.optInt("code") == 1) {
                size = jsonObject.optInt("size");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (size > 0) {
            UpgradeManager.getInstance().showRoleExistedView();
        } else {
            UpgradeManager.getInstance().guestBindFirstConfirmUi();
        }
    }
}
