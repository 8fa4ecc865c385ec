package com.mellerel.bcore.platform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.elvano.android.framework.JsonUtils;
import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.module.stat.StatsInternal;
import com.elvano.bcore.module.stat.StatsModule;
import com.elvano.bcore.utils.ClassUtils;
import com.elvano.bcore.utils.DeviceUtil;
import com.elvano.bcore.utils.HookUtils;
import com.elvano.bcore.utils.StringUtil;
import com.mellerel.bcore.platform.internal.PlatformConfig;
import com.mellerel.bcore.platform.internal.PlatformConst;
import com.mellerel.bcore.platform.internal.PlatformData;
import com.mellerel.bcore.platform.internal.PlatformHttp;
import com.mellerel.bcore.platform.internal.api.pay.PayApi;
import com.mellerel.bcore.platform.internal.callback.IOrderCallback;
import com.mellerel.bcore.platform.internal.common.tools.PlatformReportUtils;
import com.mellerel.bcore.platform.internal.common.tools.PlatformUtils;
import com.mellerel.bcore.platform.internal.data.GameParams;
import com.mellerel.framework.constant.PreferenceTools;
import com.mellerel.framework.userAgreement.UserAgreementDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 渠道模块的处理类：加载渠道插件(登录插件和支付插件)，把游戏的调用交给插件
 */
public class PlatformHandler {

    /** 登录(和支付)插件 */
    private PlatformTmp mLoginPlugin;
    private String mLoginSdkId = "";

    /** 所有插件, sdk_id -> 插件 */
    private final Map<String, PlatformTmp> mPlugins = new HashMap<>();

    private final Map<String, JSONObject> mPayFuncList = new HashMap<>();

    private Activity mActivity;

    private boolean mShowLogo = true;

    private PlatformHandler() {
    }

    public static PlatformHandler getInstance() {
        return InstanceImpl.mInstance;
    }

    /**
     * 读取渠道模块配置(sdk_list: sdk_id, jar_name, sdk_type, extr)，加载插件
     */
    public void attachBaseContext(Context context, String data) {
        BCoreLog.d("attachBaseContext: " + data);
        HookUtils.initHook(context);
        JSONObject json = JsonUtils.parseObject(data);
        JSONArray sdkList = json == null ? null : json.getJSONArray("sdk_list");
        if (sdkList == null) {
            BCoreLog.w("platform sdk_list is empty");
            sdkList = new JSONArray();
        }
        for (int i = 0; i < sdkList.size(); i++) {
            JSONObject item = sdkList.getJSONObject(i);
            Map<String, String> map = new HashMap<>();
            for (Map.Entry<String, Object> entry : item.entrySet()) {
                if ("extr".equals(entry.getKey()) && entry.getValue() instanceof JSONObject) {
                    for (Map.Entry<String, Object> extr : ((JSONObject) entry.getValue()).entrySet()) {
                        map.put(extr.getKey(), StringUtil.toString(extr.getValue()));
                    }
                } else {
                    map.put(entry.getKey(), StringUtil.toString(entry.getValue()));
                }
            }
            String sdkId = map.get("sdk_id");
            PlatformConfig.getInstance().setMap(map, sdkId);
            PlatformTmp plugin = ClassUtils.getInstance(map.get("jar_name"), PlatformTmp.class);
            if (plugin == null) {
                BCoreLog.w("platform plugin not found: " + map.get("jar_name"));
                continue;
            }
            mPlugins.put(sdkId, plugin);
            String sdkType = map.get("sdk_type");
            if (mLoginPlugin == null && (PlatformConst.SDK_TYPE_LOGIN_PAY.equals(sdkType)
                    || PlatformConst.SDK_TYPE_ONLY_LOGIN.equals(sdkType))) {
                mLoginPlugin = plugin;
                mLoginSdkId = sdkId;
            }
            plugin.attachBaseContext(context);
        }
        if (mLoginPlugin == null) {
            BCoreLog.w("no login plugin, use the default one");
            mLoginPlugin = new PlatformTmp();
        }
    }

    public void appOnCreate(Context context) {
        for (PlatformTmp plugin : plugins()) {
            plugin.appOnCreate(context);
        }
    }

    public void resetActivity(Activity activity) {
        mActivity = activity;
        for (PlatformTmp plugin : plugins()) {
            plugin.setActivity(activity);
        }
    }

    /**
     * 游戏初始化参数 closeLogo 为 "1" 时不显示闪屏
     */
    public void closeLogo(Map<String, String> initParams) {
        mShowLogo = initParams == null || !"1".equals(initParams.get("closeLogo"));
    }

    /**
     * 初始化：闪屏；首次启动(或协议有更新)先弹隐私协议，同意后 realInit
     */
    public void init(Activity activity) {
        mActivity = activity;
        PlatformUtils.showLogo(activity, "sdk_logo.png", mShowLogo);
        PlatformHttp.getUserAgreementUrl(activity);
        if (!PreferenceTools.getBoolean(activity, "isRead") || PreferenceTools.getBoolean(activity, "hasNewPA")) {
            UserAgreementDialog dialog = new UserAgreementDialog(activity);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        } else {
            realInit(activity);
        }
    }

    /**
     * 用户已同意隐私协议：打开采集，通知其他模块，初始化插件
     */
    public void realInit(Context context) {
        BCoreLog.d("realInit");
        HookUtils.setUserAgree(true);
        StatsModule.getInstance().setHttpReport(true);
        JSONObject status = new JSONObject();
        status.put("code", 1);
        PlatformModule.getInstance().onModuleinner(PlatformConst.STAT_CHECK_PA_STATUS, status.toJSONString());
        Activity activity = context instanceof Activity ? (Activity) context : mActivity;
        for (PlatformTmp plugin : plugins()) {
            plugin.init(activity);
        }
    }

    /**
     * 插件扩展方法的调用对象：先找登录插件，再找其他插件
     */
    public Object getFuncClass(String method) {
        for (PlatformTmp plugin : plugins()) {
            try {
                plugin.getClass().getMethod(method, Map.class);
                return plugin;
            } catch (NoSuchMethodException e) {
                // 下一个插件
            }
        }
        return mLoginPlugin;
    }

    public void onModuleCallback(String method, String result) {
        for (PlatformTmp plugin : plugins()) {
            plugin.onModuleCallback(method, result);
        }
    }

    public String getLoginSdkId() {
        return mLoginSdkId;
    }

    public void setPayFuncList(String funcName, JSONObject json) {
        mPayFuncList.put(funcName, json);
    }

    public boolean getPayFunc(String key, String method) {
        JSONObject json = mPayFuncList.get(key);
        return json != null && json.getIntValue(method) == 1;
    }

    public void reportMonitor(Map<String, Object> map) {
        PlatformReportUtils.reportMonitor(map);
    }

    /**
     * 结束游戏
     */
    public void exitGame() {
        BCoreLog.d("exitGame");
        mLoginPlugin.onExitGame();
    }

    //******************** 游戏调用 ********************/

    public void login(Map<String, Object> params) {
        report(PlatformConst.STAT_LOGIN, "调用登录接口");
        runOnUi(new Runnable() {
            @Override
            public void run() {
                mLoginPlugin.login();
            }
        });
    }

    public void logout(Map<String, Object> params) {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                mLoginPlugin.logout();
            }
        });
    }

    public int getLogoutType(Map<String, Object> params) {
        return mLoginPlugin.getLogoutType();
    }

    /**
     * 支付：参数 price, productId, productName, productDesc, pointRate, pointName, orderTitle, payExtra, payType；
     * sdk_id 指定其他支付插件时先下单，拿到订单号后交给该插件
     */
    public void pay(final Map<String, Object> params) {
        report(PlatformConst.STAT_PAY, "调用支付接口");
        PlatformData.getInstance().updatePayData(params);
        final float price = toFloat(params.get("price"));
        final String productId = StringUtil.toString(params.get("productId"));
        final String productName = StringUtil.toString(params.get("productName"));
        final String productDesc = StringUtil.toString(params.get("productDesc"));
        final String pointRate = StringUtil.toString(params.get("pointRate"));
        final String pointName = StringUtil.toString(params.get("pointName"));
        final String orderTitle = StringUtil.toString(params.get("orderTitle"));
        final String payExtra = StringUtil.toString(params.get("payExtra"));
        final int payType = (int) toFloat(params.get("payType"));
        final String sdkId = StringUtil.toString(params.get("sdk_id"));
        final PlatformTmp payPlugin = TextUtils.isEmpty(sdkId) ? null : mPlugins.get(sdkId);
        if (payPlugin == null || payPlugin == mLoginPlugin) {
            runOnUi(new Runnable() {
                @Override
                public void run() {
                    mLoginPlugin.pay(price, productId, productName, productDesc, pointRate, pointName, orderTitle,
                            payExtra, payType);
                }
            });
            return;
        }
        PayApi.get().setPendingPay(new PayApi.PendingPay() {
            @Override
            public void pay(final String orderId) {
                runOnUi(new Runnable() {
                    @Override
                    public void run() {
                        payPlugin.pay(price, productId, productName, productDesc, orderId, pointName, orderTitle,
                                payExtra, payType);
                    }
                });
            }
        });
        GameParams gameData = PlatformData.getInstance().getGameData();
        PlatformHttp.getOrderId(price, gameData.getAccountId(), sdkId, gameData.getServerId(), payType,
                DeviceUtil.getDeviceId(mActivity), productId, productName, gameData.getRoleId(),
                String.valueOf(System.currentTimeMillis() / 1000), payExtra, new IOrderCallback() {
                    @Override
                    public void onFinish(int status, String result, String orderId) {
                        if (status == 1) {
                            PayApi.get().setOrderId(orderId);
                            PlatformCallback.getInstance().orderIdResult(orderId);
                        } else {
                            PayApi.get().setPendingPay(null);
                            PlatformCallback.getInstance().payResult(result, status);
                        }
                    }
                });
    }

    public void exit(Map<String, Object> params) {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                mLoginPlugin.exit();
            }
        });
    }

    public boolean hasForum(Map<String, Object> params) {
        return mLoginPlugin.hasForum();
    }

    public void openForum(Map<String, Object> params) {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                mLoginPlugin.openForum();
            }
        });
    }

    public boolean hasUserCenter(Map<String, Object> params) {
        return mLoginPlugin.hasUserCenter();
    }

    public void openUserCenter(Map<String, Object> params) {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                mLoginPlugin.openUserCenter();
            }
        });
    }

    public boolean hasCustomerService(Map<String, Object> params) {
        return mLoginPlugin.hasCustomerService();
    }

    public void openCustomerService(final Map<String, Object> params) {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                if (params == null || params.isEmpty()) {
                    mLoginPlugin.openCustomerService();
                } else {
                    mLoginPlugin.openCustomerService(params);
                }
            }
        });
    }

    public boolean hasFloatWindow(Map<String, Object> params) {
        return mLoginPlugin.hasFloatWindow();
    }

    public void openFloatWindow(Map<String, Object> params) {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                mLoginPlugin.openFloatWindow();
            }
        });
    }

    public void closeFloatWindow(Map<String, Object> params) {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                mLoginPlugin.closeFloatWindow();
            }
        });
    }

    /**
     * 角色数据：role_id, role_name, level, server_id, server_name 及其他
     */
    public void enterGame(Map<String, Object> params) {
        PlatformData.getInstance().updateRoleData(params);
        report(PlatformConst.STAT_ENTER_GAME, "进入游戏");
        mLoginPlugin.onEnterGame();
    }

    public void createRole(Map<String, Object> params) {
        PlatformData.getInstance().updateRoleData(params);
        report(PlatformConst.STAT_CREATE_ROLE, "创建角色");
        mLoginPlugin.onCreateRole();
    }

    public void levelUp(Map<String, Object> params) {
        PlatformData.getInstance().updateRoleData(params);
        report(PlatformConst.STAT_LEVEL_UP, "角色升级");
        mLoginPlugin.onLevelUp();
    }

    public void exitGame(Map<String, Object> params) {
        PlatformData.getInstance().updateRoleData(params);
        mLoginPlugin.onExitGame();
    }

    public Boolean isGuest(Map<String, Object> params) {
        return mLoginPlugin.isGuest();
    }

    public void upGradeGuest(Map<String, Object> params) {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                mLoginPlugin.upGradeGuest();
            }
        });
    }

    /**
     * 其他接口：otherFuncName, parameters
     */
    public void otherFunction(Map<String, Object> params) {
        final String name = StringUtil.toString(params.get("otherFuncName"));
        final String parameters = StringUtil.toString(params.get(PlatformConst.BACK_PARAMS));
        runOnUi(new Runnable() {
            @Override
            public void run() {
                mLoginPlugin.otherFunction(name, parameters);
            }
        });
    }

    public void openLoginPage(Map<String, Object> params) {
        report(PlatformConst.STAT_OPEN_LOGIN_PAGE, "到达登录页面");
        for (PlatformTmp plugin : plugins()) {
            plugin.openLoginPage();
        }
    }

    public void openMainPage(Map<String, Object> params) {
        report(PlatformConst.STAT_OPEN_MAIN_PAGE, "到达游戏主页面");
        for (PlatformTmp plugin : plugins()) {
            plugin.openMainPage();
        }
    }

    //******************** 生命周期 ********************/

    public void onStart() {
        for (PlatformTmp plugin : plugins()) {
            plugin.onStart();
        }
    }

    public void onResume() {
        StatsInternal.getInstance().resumeTimerReport();
        for (PlatformTmp plugin : plugins()) {
            plugin.onResume();
        }
    }

    public void onPause() {
        StatsInternal.getInstance().pauseTimerReport();
        for (PlatformTmp plugin : plugins()) {
            plugin.onPause();
        }
    }

    public void onStop() {
        for (PlatformTmp plugin : plugins()) {
            plugin.onStop();
        }
    }

    public void onRestart() {
        for (PlatformTmp plugin : plugins()) {
            plugin.onRestart();
        }
    }

    public void onNewIntent(Intent intent) {
        for (PlatformTmp plugin : plugins()) {
            plugin.onNewIntent(intent);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (PlatformTmp plugin : plugins()) {
            plugin.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        for (PlatformTmp plugin : plugins()) {
            plugin.onSaveInstanceState(outState);
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        for (PlatformTmp plugin : plugins()) {
            plugin.onConfigurationChanged(newConfig);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (PlatformTmp plugin : plugins()) {
            plugin.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public void onDestroy() {
        for (PlatformTmp plugin : plugins()) {
            plugin.onDestroy();
        }
    }

    //******************** 内部 ********************/

    private List<PlatformTmp> plugins() {
        List<PlatformTmp> list = new ArrayList<>();
        if (mLoginPlugin != null) {
            list.add(mLoginPlugin);
        }
        for (PlatformTmp plugin : mPlugins.values()) {
            if (plugin != mLoginPlugin) {
                list.add(plugin);
            }
        }
        return list;
    }

    private void runOnUi(Runnable runnable) {
        Activity activity = PlatformModule.getInstance().getActivity();
        if (activity == null) {
            activity = mActivity;
        }
        if (activity != null) {
            activity.runOnUiThread(runnable);
        } else {
            runnable.run();
        }
    }

    private void report(String name, String desc) {
        StatsInternal.getInstance().report(name, desc, "", PlatformData.getInstance().getStatsData());
    }

    private static float toFloat(Object value) {
        try {
            return Float.parseFloat(StringUtil.toString(value));
        } catch (Exception e) {
            return 0;
        }
    }

    private static class InstanceImpl {
        private static final PlatformHandler mInstance = new PlatformHandler();
    }
}
