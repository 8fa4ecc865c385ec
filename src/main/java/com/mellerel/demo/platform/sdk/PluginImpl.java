/*
 * Implements the PlatformTmp hooks without a real vendor SDK: each hook reports a stats event
 * through BCoreModuleManager, and the outcomes are chosen by the tester in pick-lists and dialogs.
 * init shows a choice that sets isInited (and possibly clears isPayCallBack), then reports through
 * initResult. The login paths need isInited, show PluginLogin2's view, build a token with
 * PlatformHttp.generateToken, verify it with loginVerify, and report through PlatformCallback or
 * PlatformCallbackHandler. pay checks game data with checkGameData, requests an order id, then
 * shows PlugPay. The instance fields and the static isLogin tie these flows together, so init must
 * run before any login.
 */
package com.mellerel.demo.platform.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.mellerel.bcore.platform.PlatformCallback;
import com.mellerel.bcore.platform.PlatformCallbackHandler;
import com.mellerel.bcore.platform.PlatformTmp;
import com.mellerel.bcore.platform.internal.PlatformData;
import com.mellerel.bcore.platform.internal.PlatformHttp;
import com.mellerel.bcore.platform.internal.callback.IOrderCallback;
import com.mellerel.bcore.platform.internal.callback.IVerifyCallback;
import com.mellerel.bcore.platform.internal.data.GameParams;
import com.mellerel.demo.platform.sdk.utils.DialogUtil;
import com.mellerel.demo.platform.sdk.utils.ListUtil;
import com.elvano.analysis.AnalysisSDK;
import com.elvano.android.framework.JsonUtils;
import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.base.BCoreModuleManager;
import com.elvano.bcore.base.BCoreUrls;
import com.elvano.bcore.module.config.ConfigHandler;
import com.elvano.bcore.utils.DeviceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PluginImpl extends PlatformTmp {
    /**
     * Lazily created singleton returned by getInstance; all hooks share its fields.
     */
    private static PluginImpl instance;
    /**
     * Used for every toast, dialog, list and device-info lookup. It stays null until init or
     * setActivity supplies one, so UI hooks called earlier have no context.
     */
    private Activity activity = null;
    /**
     * Static and set true once the login view returns code 0; only the foreign logout choices set
     * it back to false. While false, checkGameData returns "" and every caller treats the game
     * data as valid.
     */
    private static boolean isLogin = false;
    /**
     * Written on the UI thread from the init choice. localLogin refuses with code -10310 while it
     * is false.
     */
    private boolean isInited = false;
    /**
     * Starts true and is set to false only by the "success but no paycallback" init choice;
     * nothing shown sets it back. While false, pay-view outcomes and login cancels produce no
     * callback.
     */
    private boolean isPayCallBack = true;
    /**
     * Sent as event_label with every stats report this class makes.
     */
    private String eventLabel = "MelleRel_Mubao";

    public static PluginImpl getInstance() {
        if (instance == null) {
            instance = new PluginImpl();
        }
        return instance;
    }

    /**
     * Static, so it works without an instance. It parses a fixed JSON object that maps hook names
     * to 1. If parsing throws, the empty object created first is returned instead.
     */
    public static JSONObject getPayFuncList() {
        JSONObject jo = new JSONObject();
        try {
            jo = new JSONObject(
                    "{\"openForum\":1,\"GuestLogin\":1,\"enterPlatformCenter\":1,\"enterCustomerService\":1,\"openFloatWindow\":1,\"closeFloatWindow\":1,\"exit\":1,\"onExitGame\":1,\"upGradeGuest\":1,\"callOtherFunction\":1,\"onPauseGame\":1,\"onResumeGame\":1,\"onStopGame\":1,\"onStartGame\":1,\"onRestartGame\":1,\"onSaveInstanceState\":1,\"onConfigurationChanged\":1,\"onNewIntent\":1,\"onActivityResult\":1,\"onDestroy\":1,\"onGameInitEnd\":1,\"onGameCheckVersionBegin\":1,\"onGameCheckVersionEnd\":1,\"onEnterLoginView\":1,\"onEnterGame\":1,\"onCreatRole\":1,\"onOpenMainPage\":1}");
            BCoreLog.e("mubao parse payFunclist success");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        BCoreLog.e("mubao parse payFunclist end");

        return jo;
    }

    /**
     * Only logs; the context is not stored or used.
     */
    public void attachBaseContext(Context paramContext) {

        BCoreLog.e("mubao attachBaseContext");
    }

    public void appOnCreate(Context paramApplication) {
        BCoreLog.e("mubao applicationOnCreate");
    }

    /**
     * Builds the "extra" string attached to every stats report. It starts from AnalysisSDK's
     * device info for the current activity, or an empty fastjson object when that string is empty,
     * then copies in each stats entry. put replaces existing keys, so stats values win on
     * duplicates: device info {"a":"1"} plus stats {"a":"2","b":"3"} gives {"a":"2","b":"3"}.
     */
    private String getExtra() {
        Map<String, String> stats_data = PlatformData.getInstance().getStatsData();
        String deviceInfoStr = AnalysisSDK.getInstance().getDeviceInfo(activity);
        com.alibaba.fastjson.JSONObject extraJO = null;
        if (TextUtils.isEmpty(deviceInfoStr)) {
            extraJO = new com.alibaba.fastjson.JSONObject();
        } else {
            extraJO = JsonUtils.parseObject(deviceInfoStr);
        }
        // Raw iteration; keys and values are cast to String, which matches the Map<String, String>
        // type of getStatsData.
        Iterator iter = stats_data.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            String val1 = (String) entry.getKey();
            String val2 = (String) entry.getValue();
            extraJO.put(val1, val2);
        }
        return extraJO.toJSONString();
    }

    /**
     * Stores the activity first, because getExtra and the dialogs below need it. It then reports
     * the init event and hands the SDK choice to the UI thread. The result reaches the game later,
     * through initResult, and not through a return value.
     */
    public void init(final Activity activity) {
        BCoreLog.d("mubao init start");
        this.activity = activity;
        BCoreLog.d("mubao init call initSdk");

        Map<String, Object> param = new HashMap<String, Object>();
        param.put("event_label", eventLabel);
        param.put("event_id", "mubao_init");
        param.put("desc", "&&mubao init");
        param.put("extra", getExtra());
        BCoreModuleManager.getInstance().invoke("stats", "report", param);

        // Toast.makeText needs a Looper on the calling thread. If init runs on a thread without
        // one it throws, and a hint toast is posted to the UI thread instead; the init flow still
        // continues below.
        try {
            Toast.makeText(activity, "mubao init begin", Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    Toast.makeText(activity, "please call init in onCreate in launch Activity",
                            Toast.LENGTH_LONG).show();
                }
            });
        }

        // initSdk shows a list dialog, so it is posted to the UI thread whatever thread init was
        // called on.
        activity.runOnUiThread(new Runnable() {

            public void run() {

                initSdk(new localInitCallBack() {
                    public void onFinished(final boolean initSuccess) {
                        // Hops to the UI thread again before setting isInited and reporting. The
                        // flag and the initResult callback (1 on success, -10300 on failure) are
                        // therefore always written on that thread.
                        PluginImpl.this.activity.runOnUiThread(new Runnable() {
                            public void run() {
                                if (initSuccess) {
                                    BCoreLog.d("mubao init success");
                                    isInited = true;
                                    PlatformCallback.getInstance().initResult("mubao init success",
                                            1);
                                } else {
                                    BCoreLog.d("mubao init failed");
                                    isInited = false;
                                    PlatformCallback.getInstance().initResult("mubao init failed",
                                            -10300);
                                }
                                BCoreLog.d("mubao init end");
                            }
                        });
                    }
                });
            }

        });

    }

    /**
     * Nothing is initialised here. The tester picks an outcome from a three-entry list, and the
     * listener maps the chosen text onto the callback. The middle entry counts as success but also
     * clears isPayCallBack for the rest of the instance's life. Text that matches no entry
     * triggers no callback.
     */
    private void initSdk(final localInitCallBack initCallBack) {
        BCoreLog.d("mubao initSdk start");

        List<String> list = new ArrayList<String>();
        list.add("success");
        list.add("success but no paycallback");
        list.add("failure");

        ListUtil.show(activity, "mubao init, success or failure?", list, new ListUtil.onItemsListener() {
            public void onClick(String text) {
                if (text.equals("success")) {
                    initCallBack.onFinished(true);
                } else if (text.equals("success but no paycallback")) {
                    isPayCallBack = false;
                    initCallBack.onFinished(true);
                } else if (text.equals("failure")) {
                    initCallBack.onFinished(false);
                }
            }
        });

        BCoreLog.d("mubao initSdk call sdk init");
    }

    /**
     * Logs the parameters, printing "null" when param is null, and returns a fixed string.
     */
    public String otherTestReturn(Map<String, Object> param) {
        BCoreLog.e("mubao otherTestReturn: " + (param != null ? param.toString() : param));
        return "other-otherTestReturn-return";
    }

    /**
     * Reports code 1 with a null payload under the name "otherTestPrint" through callExtraResult.
     * The JSON built above is not passed on.
     */
    public void otherTestPrint(Map<String, Object> param) {
        BCoreLog.e("mubao otherTestPrint: " + (param != null ? param.toString() : param));
        JSONObject jo = new JSONObject();
        try {
            jo.put("aaa", "bbb");
            new JSONArray().put(jo);
            PlatformCallbackHandler.getInstance().callExtraResult("otherTestPrint", 1, "mubao otherTestPrint", null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Main login flow: stats report, then localLogin. Any code other than 1 goes to loginResult
     * unchanged. Code 1 means the response is a token, which is sent to loginVerify, and the
     * verify status and message become the loginResult. Unlike the guest flows, this one does not
     * call updateLoginData.
     */
    public void login() {
        BCoreLog.d("mubao loginMode2 start");

        GameParams gameParams = PlatformData.getInstance().getGameData();
        // A null server name becomes "", so the desc begins with "&". Server "S1" with role create
        // time "123" gives "S1&123&mubao login".
        String serverName = gameParams.getServerName() == null ? "" : gameParams.getServerName();
        String roleCreateTime = gameParams.getData("roleCreateTime", "");

        Map<String, Object> param = new HashMap<String, Object>();
        param.put("event_label", eventLabel);
        param.put("event_id", "mubao_login");
        param.put("desc", serverName + "&" + roleCreateTime + "&mubao login");
        param.put("extra", this.getExtra());
        BCoreModuleManager.getInstance().invoke("stats", "report", param);
        localLogin(new localLoginCallBack() {
            public void onFinished(String response, int code) {
                BCoreLog.d("mubao loginMode2 getToken ");
                if (code != 1) {
                    PlatformCallback.getInstance().loginResult(response, code);
                    return;
                } else {
                    BCoreLog.d("mubao loginMode2 getToken success");
                    PlatformHttp.loginVerify("", response, new IVerifyCallback() {

                        @Override
                        public void onFinish(int status, String msg) {
                            PlatformCallback.getInstance().loginResult(msg, status);
                            BCoreLog.d("mubao loginMode2 success and end");
                        }

                    });
                }
            }
        });
    }

    /**
     * Same steps as login, but every result goes through callOtherFunctionResult under
     * "GuestLogin". A verify status of 1 first stores the message with updateLoginData, so saved
     * login data is updated before the game hears the result.
     */
    public void GuestLogin(Map<String, Object> buoyParam) {
        BCoreLog.d("mubao GuestLogin start");

        GameParams gameParams = PlatformData.getInstance().getGameData();
        String serverName = gameParams.getServerName() == null ? "" : gameParams.getServerName();
        String roleCreateTime = gameParams.getData("roleCreateTime", "");

        Map<String, Object> param = new HashMap<String, Object>();
        param.put("event_label", eventLabel);
        param.put("event_id", "mubao_login");
        param.put("desc", serverName + "&" + roleCreateTime + "&mubao login");
        param.put("extra", this.getExtra());
        BCoreModuleManager.getInstance().invoke("stats", "report", param);
        localLogin(new localLoginCallBack() {
            public void onFinished(String response, int code) {
                BCoreLog.d("mubao guest getToken ");
                if (code != 1) {
                    PlatformCallbackHandler.getInstance().callOtherFunctionResult("GuestLogin", response, code);
                    return;
                } else {
                    BCoreLog.d("mubao guest getToken success");
                    PlatformHttp.loginVerify("", response, new IVerifyCallback() {

                        @Override
                        public void onFinish(int status, String msg) {
                            // Only a verify status of 1 updates the stored login data; failures
                            // are reported without touching it.
                            if (1 == status) {
                                PlatformData.getInstance().updateLoginData(msg);
                            }
                            PlatformCallbackHandler.getInstance().callOtherFunctionResult("GuestLogin",
                                    msg, status);

                            BCoreLog.d("mubao guest success and end");
                        }

                    });
                }
            }
        });

    }

    /**
     * Shared step for all login flows. It checks isInited, reads the debug flag from config, and
     * shows PluginLogin2's view. Its result reaches loginCallBack as (token, 1), ("login cancel",
     * -10303), or (msg, -10301) for any other view code.
     */
    private void localLogin(final localLoginCallBack loginCallBack) {
        BCoreLog.d("mubao localLogin start");
        // Without a successful init the caller gets -10310 right away and no login view is shown.
        if (!isInited) {
            BCoreLog.d("mubao localLogin init failed");
            if (loginCallBack != null)
                loginCallBack.onFinished("mubao no init", -10310);
            return;
        }
        BCoreLog.d("mubao localLogin begin");

        // When "sp_url_type" is missing from config, its default "0" makes this true, so the debug
        // mode is used unless the config says otherwise.
        boolean isDebug = "0".equals(ConfigHandler.getInstance().getConfigInfo("sp_url_type", "0"));
        BCoreLog.d("isDebug: " + isDebug);
        PluginLogin2.getInstance().showLoginView(activity, isDebug, new IPlugLoginCallBack() {

            @Override
            public void onFinish(int code, String msg) {
                if (code == 0) {
                    BCoreLog.d(msg);
                    // The token is built from credentials the login view left in PluginLogin2's
                    // static fields, so it is read only after the view reports code 0.
                    String jStr = PlatformHttp.generateToken(PluginBase
                            .assembleLoginPlatformParam(PluginLogin2.sUserName,
                                    PluginLogin2.sPassword, PluginLogin2.sGameId));
                    BCoreLog.d(jStr);
                    // Set before server verification runs, so checkGameData starts enforcing its
                    // checks even if loginVerify later fails.
                    isLogin = true;
                    loginCallBack.onFinished(jStr, 1);
                } else if (code == -10303) {
                    // A cancel is passed on only while isPayCallBack is true. Otherwise the
                    // caller's callback never fires for this attempt.
                    if (isPayCallBack) {
                        loginCallBack.onFinished("login cancel", code);
                    }
                } else {
                    loginCallBack.onFinished(msg, -10301);
                }
            }
        });
        BCoreLog.d("end");
    }

    /**
     * Returns 114 when BCoreUrls reports a foreign setup and 115 otherwise; the codes are passed
     * through without interpretation here.
     */
    public int getLogoutType() {
        BCoreLog.d("mubao getLogoutType");
        if (BCoreUrls.getInstance().isForeign()) {
            return 114;
        } else {
            return 115;
        }
    }

    /**
     * Unlike the other hooks, this one tolerates a null GameParams, reporting "&0&mubao logout" in
     * that case. In the domestic setup a confirm dialog decides between codes 1 and -10105, both
     * with 109, and isLogin is left untouched. In the foreign setup a list offers two successful
     * outcomes, both of which clear isLogin.
     */
    public void logout() {
        BCoreLog.d("mubao logout start");

        String desc = "";
        String roleCreateTime = "0";

        GameParams gameParams = PlatformData.getInstance().getGameData();
        if (gameParams != null) {
            String serverName = gameParams.getServerName() == null ? "" : gameParams.getServerName();
            roleCreateTime = gameParams.getData("roleCreateTime", "");
            desc = serverName + "&" + roleCreateTime + "&mubao logout";
        } else {
            desc = "&" + roleCreateTime + "&mubao logout";
        }

        Map<String, Object> param = new HashMap<String, Object>();
        param.put("event_label", eventLabel);
        param.put("event_id", "mubao_logout");
        param.put("desc", desc);
        param.put("extra", this.getExtra());
        BCoreModuleManager.getInstance().invoke("stats", "report", param);
        if (!BCoreUrls.getInstance().isForeign()) {
            DialogUtil.show(activity, "mubao logout", "Do you want to logout ?",
                    new DialogUtil.onDefineListener() {
                        public void onClick() {
                            //注销成功
                            PlatformCallback.getInstance().logoutResult("mubao logout success", 1, 109);
                        }
                    }, new DialogUtil.onCancelListener() {
                        public void onClick() {
                            // Cancel is told apart from confirm only by the code -10105; the
                            // message text is the same as on confirm.
                            PlatformCallback.getInstance().logoutResult("mubao logout success", -10105, 109);
                            //注销失败
                        }
                    });
        } else {
            List<String> list = new ArrayList<String>();
            list.add("success, no open login");
            list.add("success, open login page");

            ListUtil.show(activity, "mubao logout", list, new ListUtil.onItemsListener() {
                public void onClick(String text) {
                    if (text.equals("success, no open login")) {
                        isLogin = false;
                        PlatformCallback.getInstance().logoutResult("mubao logout success", 1, 109);
                    } else if (text.equals("success, open login page")) {
                        isLogin = false;
                        // Reports success with 110 instead of 109 and then starts a fresh login,
                        // so the new login result arrives after this logout result.
                        PlatformCallback.getInstance().logoutResult("mubao logout success", 1, 110);
                        login();
                    }
                }
            });
        }
    }

    /**
     * Reports the event and then validates game data. Nothing is opened: any failure text from
     * checkGameData is appended to a failure toast and the method returns, otherwise a success
     * toast is shown. checkGameData passes while isLogin is false.
     */
    public void openCustomerService() {
        BCoreLog.d("mubao enterCustomerService start");

        GameParams gameParams = PlatformData.getInstance().getGameData();
        String serverName = gameParams.getServerName() == null ? "" : gameParams.getServerName();
        String roleCreateTime = gameParams.getData("roleCreateTime", "");

        Map<String, Object> param = new HashMap<String, Object>();
        param.put("event_label", eventLabel);
        param.put("event_id", "mubao_enterCustomerService");
        param.put("desc", serverName + "&" + roleCreateTime + "&mubao open customer service");
        param.put("extra", this.getExtra());
        BCoreModuleManager.getInstance().invoke("stats", "report", param);
        String checkResult = this.checkGameData(gameParams);
        if (!checkResult.equals("")) {
            Toast.makeText(activity, "mubao enterCustomerService failed" + checkResult, Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(activity, "mubao enterCustomerService success", Toast.LENGTH_SHORT).show();

        BCoreLog.d("mubao enterCustomerService end");
    }

    /**
     * Same report, check and toast pattern as openCustomerService, under the platform-center event
     * id.
     */
    public void openUserCenter() {
        BCoreLog.d("mubao enterPlatformCenter start");

        GameParams gameParams = PlatformData.getInstance().getGameData();
        String serverName = gameParams.getServerName() == null ? "" : gameParams.getServerName();
        String roleCreateTime = gameParams.getData("roleCreateTime", "");

        Map<String, Object> param = new HashMap<String, Object>();
        param.put("event_label", eventLabel);
        param.put("event_id", "mubao_enterPlatformCenter");
        param.put("desc", serverName + "&" + roleCreateTime + "&mubao open platform center");
        param.put("extra", this.getExtra());
        BCoreModuleManager.getInstance().invoke("stats", "report", param);
        String checkResult = this.checkGameData(gameParams);
        if (!checkResult.equals("")) {
            Toast.makeText(activity, "mubao enterPlatformCenter failed" + checkResult, Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(activity, "mubao enterPlatformCenter success", Toast.LENGTH_SHORT).show();

        BCoreLog.d("mubao enterPlatformCenter end");
    }

    /**
     * In the domestic setup a confirm dialog reports 103 for confirm and 104 for cancel. In the
     * foreign setup a list also offers 105 for the no-exit-pages case. Either way the result
     * arrives later, through exitResult.
     */
    public void exit() {
        BCoreLog.d("mubao exit start");

        GameParams gameParams = PlatformData.getInstance().getGameData();
        String serverName = gameParams.getServerName() == null ? "" : gameParams.getServerName();
        String roleCreateTime = gameParams.getData("roleCreateTime", "");

        Map<String, Object> param = new HashMap<String, Object>();
        param.put("event_label", eventLabel);
        param.put("event_id", "mubao_exit");
        param.put("desc", serverName + "&" + roleCreateTime + "&mubao exit");
        param.put("extra", this.getExtra());
        BCoreModuleManager.getInstance().invoke("stats", "report", param);
        if (!BCoreUrls.getInstance().isForeign()) {
            BCoreLog.d("exit end");
            DialogUtil.show(activity, "mubao exit", "Do you want to exit game ?",
                    new DialogUtil.onDefineListener() {
                        public void onClick() {
                            PlatformCallback.getInstance().exitResult("mubao exit game confirm", 103);
                        }
                    }, new DialogUtil.onCancelListener() {
                        public void onClick() {
                            PlatformCallback.getInstance().exitResult("mubao exit game cancel", 104);
                        }
                    });
            // The domestic branch returns here, so the final log line below runs only after the
            // foreign list has been shown.
            return;
        } else {

            List<String> list = new ArrayList<String>();
            list.add("exit pages, but cancel to exit");
            list.add("exit pages, and exit");
            list.add("no exit pages");

            ListUtil.show(activity, "mubao exit game", list, new ListUtil.onItemsListener() {
                public void onClick(String text) {
                    if (text.equals("exit pages, but cancel to exit")) {
                        PlatformCallback.getInstance().exitResult("mubao has exit pages, click don't exit", 104);
                    } else if (text.equals("exit pages, and exit")) {
                        PlatformCallback.getInstance().exitResult("mubao has exit pages, click exit", 103);
                    } else if (text.equals("no exit pages")) {
                        PlatformCallback.getInstance().exitResult("mubao no exit pages", 105);
                    }
                }
            });

        }
        BCoreLog.d("exit end");
    }

    /**
     * Always returns true, but each query also sends a stats report.
     */
    public boolean hasCustomerService() {
        BCoreLog.d("mubao hasCustomerService");
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("event_label", eventLabel);
        param.put("event_id", "mubao_hasCustomerService");
        param.put("desc", "&&mubao hasCustomerService");
        param.put("extra", this.getExtra());
        BCoreModuleManager.getInstance().invoke("stats", "report", param);
        return true;
    }

    /**
     * Always true; each call reports a stats event.
     */
    public boolean hasFloatWindow() {
        BCoreLog.d("mubao hasFloatWindow");
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("event_label", eventLabel);
        param.put("event_id", "mubao_hasFloatWindow");
        param.put("desc", "&&mubao hasFloatWindow");
        param.put("extra", this.getExtra());
        BCoreModuleManager.getInstance().invoke("stats", "report", param);
        return true;
    }

    /**
     * Runs checkGameData only for its log output; its result does not prevent the toolbar from
     * being shown.
     */
    public void openFloatWindow() {
        BCoreLog.d("mubao openFloatWindow start");

        GameParams gameParams = PlatformData.getInstance().getGameData();
        String serverName = gameParams.getServerName() == null ? "" : gameParams.getServerName();
        String roleCreateTime = gameParams.getData("roleCreateTime", "");

        Map<String, Object> param = new HashMap<String, Object>();
        param.put("event_label", eventLabel);
        param.put("event_id", "mubao_openFloatWindow");
        param.put("desc", serverName + "&" + roleCreateTime + "&mubao openFloatWindow");
        param.put("extra", this.getExtra());
        BCoreModuleManager.getInstance().invoke("stats", "report", param);
        this.checkGameData(gameParams);
        ToolBar.getInstance().show(activity);
        BCoreLog.d("mubao openFloatWindow end");
    }

    /**
     * Reports the event and hides the toolbar. It does not read game data, so it needs no
     * GameParams.
     */
    public void closeFloatWindow() {
        BCoreLog.d("mubao closeFloatWindow start");
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("event_label", eventLabel);
        param.put("event_id", "mubao_closeFloatWindow");
        param.put("desc", "&&mubao closeFloatWindow");
        param.put("extra", this.getExtra());
        BCoreModuleManager.getInstance().invoke("stats", "report", param);
        ToolBar.getInstance().hide();
        BCoreLog.d("mubao closeFloatWindow end");
    }

    /**
     * Always true; each call reports a stats event.
     */
    public boolean hasForum() {
        BCoreLog.d("mubao hasForum");
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("event_label", eventLabel);
        param.put("event_id", "mubao_hasForum");
        param.put("desc", "&&mubao hasForum");
        param.put("extra", this.getExtra());
        BCoreModuleManager.getInstance().invoke("stats", "report", param);
        return true;
    }

    /**
     * Always true; each call reports a stats event.
     */
    public boolean hasUserCenter() {
        BCoreLog.d("mubao hasPlatformCenter");
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("event_label", eventLabel);
        param.put("event_id", "mubao_hasPlatformCenter");
        param.put("desc", "&&mubao hasPlatformCenter");
        param.put("extra", this.getExtra());
        BCoreModuleManager.getInstance().invoke("stats", "report", param);
        return true;
    }

    /**
     * A failed data check shows a toast and returns; a passing one produces no UI, only the end
     * log.
     */
    public void onCreateRole() {
        BCoreLog.d("mubao onCreatRole start");

        GameParams gameParams = PlatformData.getInstance().getGameData();
        String serverName = gameParams.getServerName() == null ? "" : gameParams.getServerName();
        String roleCreateTime = gameParams.getData("roleCreateTime", "");

        Map<String, Object> param = new HashMap<String, Object>();
        param.put("event_label", eventLabel);
        param.put("event_id", "mubao_creatRole");
        param.put("desc", serverName + "&" + roleCreateTime + "&mubao onCreatRole");
        param.put("extra", this.getExtra());
        BCoreModuleManager.getInstance().invoke("stats", "report", param);
        String checkResult = this.checkGameData(gameParams);
        if (!checkResult.equals("")) {
            Toast.makeText(activity, "mubao onCreatRole failed" + checkResult, Toast.LENGTH_SHORT).show();
            return;
        }
        BCoreLog.d("mubao onCreatRole end");
    }

    /**
     * Queues the stats report, then blocks the calling thread for 3000 ms. An interruption is only
     * printed, and the method returns straight away.
     */
    public void onDestroy() {
        BCoreLog.d("mubao onDestroy start");

        Map<String, Object> param = new HashMap<String, Object>();
        param.put("event_label", eventLabel);
        param.put("event_id", "mubao_onDestory");
        param.put("desc", "&&mubao lifecycle（onDestroy）");
        param.put("extra", this.getExtra());
        BCoreModuleManager.getInstance().invoke("stats", "report", param);
        BCoreLog.d("mubao onDestroy end");

        try {
            Thread.sleep(3000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same report and check as onCreateRole, with no success toast.
     */
    public void onEnterGame() {
        BCoreLog.d("mubao onEnterGame start");

        GameParams gameParams = PlatformData.getInstance().getGameData();
        String serverName = gameParams.getServerName() == null ? "" : gameParams.getServerName();
        String roleCreateTime = gameParams.getData("roleCreateTime", "");

        Map<String, Object> param = new HashMap<String, Object>();
        param.put("event_label", eventLabel);
        param.put("event_id", "mubao_enterGame");
        param.put("desc", serverName + "&" + roleCreateTime + "&mubao enterGame");
        param.put("extra", this.getExtra());
        BCoreModuleManager.getInstance().invoke("stats", "report", param);
        String checkResult = this.checkGameData(gameParams);
        if (!checkResult.equals("")) {
            Toast.makeText(activity, "onEnterGame failed" + checkResult, Toast.LENGTH_SHORT).show();
            return;
        }
        BCoreLog.d("mubao onEnterGame end");
    }

    /**
     * Reports the event; the data check result is only logged.
     */
    public void onExitGame() {
        BCoreLog.d("mubao onExitGame start");

        GameParams gameParams = PlatformData.getInstance().getGameData();
        String serverName = gameParams.getServerName() == null ? "" : gameParams.getServerName();
        String roleCreateTime = gameParams.getData("roleCreateTime", "");

        Map<String, Object> param = new HashMap<String, Object>();
        param.put("event_label", eventLabel);
        param.put("event_id", "mubao_exitGame");
        param.put("desc", serverName + "&" + roleCreateTime + "&mubao exitGame");
        param.put("extra", this.getExtra());
        BCoreModuleManager.getInstance().invoke("stats", "report", param);
        this.checkGameData(gameParams);
        BCoreLog.d("mubao onExitGame end");
    }

    /**
     * Reports the event and then validates game data. A failure toast ends the method early,
     * otherwise a success toast is shown.
     */
    public void onLevelUp() {
        BCoreLog.d("mubao onLevelUp start");

        GameParams gameParams = PlatformData.getInstance().getGameData();
        String serverName = gameParams.getServerName() == null ? "" : gameParams.getServerName();
        String roleCreateTime = gameParams.getData("roleCreateTime", "");

        Map<String, Object> param = new HashMap<String, Object>();
        param.put("event_label", eventLabel);
        param.put("event_id", "mubao_levelUp");
        param.put("desc", serverName + "&" + roleCreateTime + "&mubao roleLevel");
        param.put("extra", this.getExtra());
        BCoreModuleManager.getInstance().invoke("stats", "report", param);
        String checkResult = this.checkGameData(gameParams);
        if (!checkResult.equals("")) {
            Toast.makeText(activity, "mubao onLevelUp failed" + checkResult, Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(activity, "mubao onLevelUp success", Toast.LENGTH_SHORT).show();
        BCoreLog.d("mubao onLevelUp end");
    }

    /**
     * Lifecycle hooks from here to onRestart only report a stats event. The desc is built from
     * server name and role create time where GameParams is read.
     */
    public void onPause() {
        BCoreLog.d("mubao onPauseGame start");

        GameParams gameParams = PlatformData.getInstance().getGameData();
        String serverName = gameParams.getServerName() == null ? "" : gameParams.getServerName();
        String roleCreateTime = gameParams.getData("roleCreateTime", "");

        Map<String, Object> param = new HashMap<String, Object>();
        param.put("event_label", eventLabel);
        param.put("event_id", "mubao_onPauseGame");
        param.put("desc", serverName + "&" + roleCreateTime + "&mubao lifecycle（onPause）");
        param.put("extra", this.getExtra());
        BCoreModuleManager.getInstance().invoke("stats", "report", param);
        BCoreLog.d("mubao onPauseGame end");
    }

    public void onResume() {
        BCoreLog.d("mubao onResumeGame start");

        GameParams gameParams = PlatformData.getInstance().getGameData();
        String serverName = gameParams.getServerName() == null ? "" : gameParams.getServerName();
        String roleCreateTime = gameParams.getData("roleCreateTime", "");

        Map<String, Object> param = new HashMap<String, Object>();
        param.put("event_label", eventLabel);
        param.put("event_id", "mubao_onResumeGame");
        param.put("desc", serverName + "&" + roleCreateTime + "&mubao lifecycle（onResume）");
        param.put("extra", this.getExtra());
        BCoreModuleManager.getInstance().invoke("stats", "report", param);
        BCoreLog.d("mubao onResumeGame end");
    }

    public void onStop() {
        BCoreLog.d("mubao onStopGame start");

        GameParams gameParams = PlatformData.getInstance().getGameData();
        String serverName = gameParams.getServerName() == null ? "" : gameParams.getServerName();
        String roleCreateTime = gameParams.getData("roleCreateTime", "");

        Map<String, Object> param = new HashMap<String, Object>();
        param.put("event_label", eventLabel);
        param.put("event_id", "mubao_onStopGame");
        param.put("desc", serverName + "&" + roleCreateTime + "&mubao lifecycle（onStop）");
        param.put("extra", this.getExtra());
        BCoreModuleManager.getInstance().invoke("stats", "report", param);
        BCoreLog.d("mubao onStopGame end");
    }

    public void onStart() {
        BCoreLog.d("mubao onStartGame start");

        GameParams gameParams = PlatformData.getInstance().getGameData();
        String serverName = gameParams.getServerName() == null ? "" : gameParams.getServerName();
        String roleCreateTime = gameParams.getData("roleCreateTime", "");

        Map<String, Object> param = new HashMap<String, Object>();
        param.put("event_label", eventLabel);
        param.put("event_id", "mubao_onStartGame");
        param.put("desc", serverName + "&" + roleCreateTime + "&mubao lifecycle（onStart）");
        param.put("extra", this.getExtra());
        BCoreModuleManager.getInstance().invoke("stats", "report", param);
        BCoreLog.d("mubao onStartGame end");
    }

    /**
     * The only lifecycle report here without game data; its desc starts with "&&" because both
     * leading fields are empty.
     */
    public void onRestart() {
        BCoreLog.d("mubao onRestartGame start");

        Map<String, Object> param = new HashMap<String, Object>();
        param.put("event_label", eventLabel);
        param.put("event_id", "mubao_onRestartGame");
        param.put("desc", "&&mubao lifecycle（onRestart）");
        param.put("extra", this.getExtra());
        BCoreModuleManager.getInstance().invoke("stats", "report", param);
        BCoreLog.d("mubao onRestartGame end");
    }

    /**
     * Same report, check and toast pattern as the other open-page hooks.
     */
    public void openForum() {
        BCoreLog.d("mubao openForum start");

        GameParams gameParams = PlatformData.getInstance().getGameData();
        String serverName = gameParams.getServerName() == null ? "" : gameParams.getServerName();
        String roleCreateTime = gameParams.getData("roleCreateTime", "");

        Map<String, Object> param = new HashMap<String, Object>();
        param.put("event_label", eventLabel);
        param.put("event_id", "mubao_openForum");
        param.put("desc", serverName + "&" + roleCreateTime + "&mubao openForum");
        param.put("extra", this.getExtra());
        BCoreModuleManager.getInstance().invoke("stats", "report", param);
        String checkResult = this.checkGameData(gameParams);
        if (!checkResult.equals("")) {
            Toast.makeText(activity, "mubao openForum failed" + checkResult, Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(activity, "mubao openForum success", Toast.LENGTH_SHORT).show();
        BCoreLog.d("mubao openForum end");
    }

    /**
     * Reports the event, then validates game data. A failure is shown as a toast and reported as
     * -10304 before returning, and no order is requested. While isLogin is false the check passes,
     * so localPay runs even before any login.
     */
    public void pay(final float product_price, final String product_key, final String product_name, final String product_desc, final String pointRate, final String pointName, final String orderTitle, final String customData, final int payType) {
        BCoreLog.d("mubao pay start");

        GameParams gameParams = PlatformData.getInstance().getGameData();
        String serverName = gameParams.getServerName() == null ? "" : gameParams.getServerName();
        String roleCreateTime = gameParams.getData("roleCreateTime", "");

        Map<String, Object> param = new HashMap<String, Object>();
        param.put("event_label", eventLabel);
        param.put("event_id", "mubao_pay");
        param.put("desc", serverName + "&" + roleCreateTime + "&mubao pay");
        param.put("extra", this.getExtra());
        BCoreModuleManager.getInstance().invoke("stats", "report", param);
        String checkResult = this.checkGameData(gameParams);
        if (!checkResult.equals("")) {
            Toast.makeText(activity, "mubao pay failed" + checkResult,
                    Toast.LENGTH_SHORT).show();
            PlatformCallback.getInstance().payResult("mubao pay failed", -10304);
            return;
        }
        // gameParams is passed on so localPay reads the same snapshot that was just checked.
        localPay(product_price, product_key, product_name, product_desc, pointRate, pointName, orderTitle, customData, payType, gameParams);
        BCoreLog.d("mubao pay end");
    }

    /**
     * Requests an order id from the server, then shows the PlugPay view with it. Results come back
     * in two stages: orderIdResult on a successful order, then payResult from the view. A failed
     * order request forwards its own status and message.
     */
    private void localPay(final float money, final String product_code, final String product_name,
                          final String product_desc, final String pointRate,
                          final String pointName, final String orderTitle,
                          final String customData, final int payType,
                          final GameParams gameData) {
        BCoreLog.d("mubao localPay start");

        String accountId = gameData.getAccountId();
        String serverId = gameData.getServerId();
        String roleId = gameData.getRoleId();
        gameData.getRoleName();
        // Seconds since the epoch, truncated by integer division: 12345678 ms becomes 12345.
        long time = System.currentTimeMillis() / 1000;
        String deviceId = DeviceUtil.getDeviceId(activity);
        BCoreLog.d("mubao localPay call getOrderId start");
        PlatformHttp.getOrderId(money, accountId, "0010000", serverId, payType, deviceId,
                product_code, product_name, roleId, String.valueOf(time), customData,
                new IOrderCallback() {

                    @Override
                    public void onFinish(int status, String msg, final String orderId) {
                        if (status == 1) {
                            // The game learns the order id before the pay view opens, even if the
                            // payment is later cancelled.
                            PlatformCallback.getInstance().orderIdResult(orderId);
                            BCoreLog.d("mubao localPay call getOrderId end");
                            boolean isDebug = "0".equals(ConfigHandler.getInstance().getConfigInfo(
                                    "sp_url_type", "0"));
                            PlugPay.getInstance().showPayView(activity, isDebug,
                                    money, orderId, product_code, product_name,
                                    product_desc, pointRate, pointName, orderTitle,
                                    customData, new IPlugPayCallBack() {
                                        public void onFinish(int code, String msg) {
                                            // With isPayCallBack cleared by the init choice, every
                                            // pay-view outcome is dropped here. Order-request
                                            // failures are still reported, because that branch is
                                            // outside this callback.
                                            if (!isPayCallBack) {
                                                BCoreLog.d("mubao localPay end but don't callback");

                                                return;
                                            }
                                            // View codes map to payResult codes: 0 becomes 1,
                                            // -10311 stays -10311, and any other code becomes
                                            // -10304.
                                            if (code == 0) {

                                                PlatformCallback.getInstance().payResult(
                                                        "mubao pay success", 1);
                                            } else if (code == -10311) {
                                                PlatformCallback.getInstance().payResult(
                                                        "mubao pay cancel", -10311);
                                            } else {
                                                PlatformCallback.getInstance().payResult(
                                                        "mubao pay failed", -10304);
                                            }
                                            BCoreLog.d("mubao localPay end");
                                        }

                                    });
                        } else {
                            PlatformCallback.getInstance().payResult(msg, status);
                        }

                    }
                });
    }

    /**
     * Replaces the activity used by all later toasts, dialogs and device-info lookups. Unlike
     * init, it sends no stats report.
     */
    public void setActivity(Activity activity) {
        BCoreLog.d("mubao setActivity start");
        this.activity = activity;
        BCoreLog.d("mubao setActivity end");
    }

    /**
     * Shows a quit confirmation whose yes, cancel and cancel listeners are all empty, so any
     * choice only closes the dialog.
     */
    protected void dialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage("mubao Confirm quit the game?");
        builder.setTitle("mubao prompt");
        builder.setPositiveButton("yes", new android.content.DialogInterface.OnClickListener() {
            public void onClick(DialogInterface arg0, int arg1) {
            }
        });

        builder.setNegativeButton("cancel", new android.content.DialogInterface.OnClickListener() {
            public void onClick(DialogInterface arg0, int arg1) {
            }
        });

        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface dialog) {
            }
        });

        builder.create().show();
    }

    /**
     * Always returns true as a boxed Boolean.
     */
    public Boolean isGuest() {
        BCoreLog.d("mubao isGuest");
        return true;

    }

    /**
     * Shows a toast and reports success (1) at once, without any upgrade step or stats report.
     */
    public void upGradeGuest() {
        BCoreLog.d("mubao upGradeGuest start");
        Toast.makeText(activity, "mubao upGradeGuest success", Toast.LENGTH_SHORT).show();
        PlatformCallback.getInstance().upGradeGuestResult("mubao upGradeGuest success", 1);
        BCoreLog.d("mubao upGradeGuest end");
    }

    /**
     * Reports the event first, then passes the result to PluginLogin2 so the login view can
     * receive results of activities it started.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        BCoreLog.d("mubao onActivityResult start");

        GameParams gameParams = PlatformData.getInstance().getGameData();
        String serverName = gameParams.getServerName() == null ? "" : gameParams.getServerName();
        String roleCreateTime = gameParams.getData("roleCreateTime", "");

        Map<String, Object> param = new HashMap<String, Object>();
        param.put("event_label", eventLabel);
        param.put("event_id", "mubao_onActivityResult");
        param.put("desc", serverName + "&" + roleCreateTime + "&mubao lifecycle（onActivityResult）");
        param.put("extra", this.getExtra());
        BCoreModuleManager.getInstance().invoke("stats", "report", param);
        BCoreLog.d("mubao onActivityResult end");
        PluginLogin2.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Returns "" to mean valid, and every caller compares against "". While isLogin is false it
     * returns "" without inspecting anything. A null object gives "gameData is null". Otherwise
     * one fixed message is appended, with no separator, for each missing field. For example, an
     * empty role id and an empty server id produce those two messages run together.
     */
    private String checkGameData(GameParams gameData) {
        if (!isLogin)
            return "";
        if (gameData == null)
            return "gameData is null";
        String checkResult = "";
        if (gameData.getAccountId() == null || gameData.getAccountId().equals(""))
            checkResult += "gameData.getAccountId()==null || gameData.getAccountId().equals(\"\")";
        if (gameData.getRoleId() == null || gameData.getRoleId().equals(""))
            checkResult += "gameData.getRoleId()==null || gameData.getRoleId().equals(\"\")";
        if (gameData.getRoleName() == null || gameData.getRoleName().equals(""))
            checkResult += "gameData.getRoleName()==null || gameData.getRoleName().equals(\"\")";
        if (gameData.getRoleLevel() == null || gameData.getRoleLevel().equals(""))
            checkResult += "gameData.getRoleLevel()==null || gameData.getRoleLevel().equals(\"\")";
        if (gameData.getServerId() == null || gameData.getServerId().equals(""))
            checkResult += "gameData.getServerId()==null || gameData.getServerId().equals(\"\")";
        if (gameData.getServerName() == null || gameData.getServerName().equals(""))
            checkResult += "gameData.getServerName()==null || gameData.getServerName().equals(\"\")";
        // The login data is checked only for null, not for emptiness.
        if (gameData.getLoginData() == null)
            checkResult += "gameData.getLoginData()==null";
        // Callers build their desc with getData's default "", so an absent role create time still
        // gives a desc but fails this check when the default is null.
        if (gameData.getData("roleCreateTime", null) == null)
            checkResult += "gameData.getData(\"roleCreateTime\")==null";
        BCoreLog.d("checkGameData: checkResult=" + checkResult);
        return checkResult;
    }

    /**
     * Lifecycle report only; the desc text differs from the English ones used by the other hooks.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        BCoreLog.d("mubao onSaveInstanceState start");
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("event_label", eventLabel);
        param.put("event_id", "mubao_onSaveInstanceState");
        param.put("desc", "&&母包生命周期（onSaveInstanceState）");
        param.put("extra", this.getExtra());
        BCoreModuleManager.getInstance().invoke("stats", "report", param);
        BCoreLog.d("mubao onSaveInstanceState end");
    }

    /**
     * Lifecycle report only.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        BCoreLog.d("mubao onConfigurationChanged start");
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("event_label", eventLabel);
        param.put("event_id", "mubao_onConfigurationChanged");
        param.put("desc", "&&母包生命周期（onConfigurationChanged）");
        param.put("extra", this.getExtra());
        BCoreModuleManager.getInstance().invoke("stats", "report", param);
        BCoreLog.d("mubao onConfigurationChanged end");
    }

    /**
     * Reports the event, then forwards the intent to PluginLogin2 so the login view can handle it.
     */
    @Override
    public void onNewIntent(Intent intent) {
        BCoreLog.d("mubao onConfigurationChanged start");
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("event_label", eventLabel);
        param.put("event_id", "mubao_onNewIntent");
        param.put("desc", "&&母包生命周期（onNewIntent）");
        param.put("extra", this.getExtra());
        BCoreModuleManager.getInstance().invoke("stats", "report", param);
        BCoreLog.d("mubao onConfigurationChanged end");
        PluginLogin2.getInstance().onNewIntent(intent);
    }

    /**
     * Only "GuestLogin" is dispatched, and it is called with a null parameter map. Any other name,
     * including null since equals is called on the literal, is echoed back with code 1: ("foo",
     * "x") reports "functionParam=x".
     */
    @Override
    public void otherFunction(String functionName, String functionParam) {
        BCoreLog.d("mubao callOtherFunction start functionName=" + functionName
                + " ,functionParam=" + functionParam);
        if ("GuestLogin".equals(functionName)) {
            GuestLogin(null);
        } else {
            PlatformCallbackHandler.getInstance().callOtherFunctionResult(functionName, "functionParam="+functionParam, 1);
        }
        BCoreLog.d("mubao callOtherFunction end");
    }

    /**
     * Only reports reaching the login page; no view is opened.
     */
    public void openLoginPage() {
        BCoreLog.d("mubao onEnterLoginView start");
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("event_label", eventLabel);
        param.put("event_id", "mubao_enterLoginView");
        param.put("desc", "&&mubao arrive login pages");
        param.put("extra", this.getExtra());
        BCoreModuleManager.getInstance().invoke("stats", "report", param);
        BCoreLog.d("mubao onEnterLoginView end");
    }

    /**
     * Report and data check only. A failure shows a toast; success is silent.
     */
    public void openMainPage() {
        BCoreLog.d("mubao onOpenMainPage start");

        GameParams gameParams = PlatformData.getInstance().getGameData();
        String serverName = gameParams.getServerName() == null ? "" : gameParams.getServerName();
        String roleCreateTime = gameParams.getData("roleCreateTime", "");

        Map<String, Object> param = new HashMap<String, Object>();
        param.put("event_label", eventLabel);
        param.put("event_id", "mubao_openMainPage");
        param.put("desc", serverName + "&" + roleCreateTime + "&mubao arrive game main pages");
        param.put("extra", this.getExtra());
        BCoreModuleManager.getInstance().invoke("stats", "report", param);
        String checkResult = this.checkGameData(gameParams);
        if (!checkResult.equals("")) {
            Toast.makeText(activity, "onOpenMainPage failed" + checkResult, Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        BCoreLog.d("mubao onOpenMainPage end");
    }

    /**
     * Same login steps as GuestLogin, but results go through extraResult under "GuestSingleLogin".
     * Any localLogin failure is reported as -10104, whatever its original code. After verification
     * the message is parsed as JSON and sent with the verify status, which may also be a failure
     * status.
     */
    public void GuestSingleLogin(Map<String, Object> buoyParam) {
        BCoreLog.d("mubao GuestSingleLogin start");

        GameParams gameParams = PlatformData.getInstance().getGameData();
        String serverName = gameParams.getServerName() == null ? "" : gameParams.getServerName();
        String roleCreateTime = gameParams.getData("roleCreateTime", "");

        Map<String, Object> param = new HashMap<String, Object>();
        param.put("event_label", eventLabel);
        param.put("event_id", "mubao_login");
        param.put("desc", serverName + "&" + roleCreateTime + "&mubao login");
        param.put("extra", this.getExtra());
        BCoreModuleManager.getInstance().invoke("stats", "report", param);
        localLogin(new localLoginCallBack() {
            public void onFinished(String response, int code) {
                BCoreLog.d("mubao guest getToken ");
                if (code != 1) {
                    // The original failure code and message from localLogin are replaced here by
                    // -10104 and a fixed text.
                    PlatformCallback.getInstance().extraResult("GuestSingleLogin",-10104, "GuestSingleLogin 失败",null);
                    return;
                } else {
                    BCoreLog.d("mubao guest getToken success");
                    PlatformHttp.loginVerify("", response, new IVerifyCallback() {

                        @Override
                        public void onFinish(int status, String msg) {
                            try {
                                if (1 == status) {
                                    // Login data is stored before parsing, so a status of 1 with
                                    // an unparsable message is still saved even though the game
                                    // receives -10104.
                                    PlatformData.getInstance().updateLoginData(msg);
                                }
                                JSONObject extraResult = new JSONObject(msg);
                                PlatformCallback.getInstance().extraResult("GuestSingleLogin", status, "GuestSingleLogin over",extraResult);
                            }catch (JSONException e){
                                e.printStackTrace();
                                // Parse failures are reported as -10104 with the raw message
                                // appended, so the game can see what failed to parse.
                                PlatformCallback.getInstance().extraResult("GuestSingleLogin", -10104, "GuestSingleLogin over，二次验证返回参数格式异常"+msg,null);
                            }

                            BCoreLog.d("mubao guest success and end");
                        }

                    });
                }
            }
        });
    }

    /**
     * Carries only the success flag of the simulated init choice back to init.
     */
    private static interface localInitCallBack {
        public void onFinished(boolean initSuccess);
    }

    /**
     * Status 1 means msg holds the generated token. Any other status is an error code, and msg
     * then holds its text.
     */
    private static interface localLoginCallBack {
        public void onFinished(String msg, int status);
    }
}
