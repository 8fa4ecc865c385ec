package com.mellerel.openapi;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.base.BCoreModuleManager;
import com.elvano.bcore.utils.StringUtil;

import java.util.Map;

/**
 * Static entry point for calling the SDK.<br>
 *
 */
public class MelleRel {
    /**
     * <p>
     * 初始化SDK，此函数必传入 OnMelleRelListener 实现类，返回SDK当前状态会通过 OnMelleRelListener 回调
     * <p/><p>
     * call init, must give a OnMelleRelListener to get the SDK status in callback
     * </p>
     *
     * @param activity init in
     * @param listener SDK listener
     */
    public static final void init(Activity activity, OnMelleRelListener listener) {
        BCoreLog.ip("call init");
        BCoreLog.v(activity + ", " + listener);
        // This form passes null as the params map, so the handler must accept a missing map. It
        // shares one handler instance with the three-argument form.
        MelleRelHandler.getInstance().init(activity, null, listener);
    }

    /**
     * <p>
     * 初始化SDK，此函数必传入 OnMelleRelListener 实现类，返回SDK当前状态会通过 OnMelleRelListener 回调
     * <p/><p>
     * call init, must give a OnMelleRelListener to get the SDK status in callback
     * </p>
     *
     * @param activity init in
     * @param params   optional map
     * @param listener SDK listener
     */
    public static final void init(Activity activity, Map<String, String> params, OnMelleRelListener listener) {
        BCoreLog.ip("call init");
        BCoreLog.v(activity + ", " + listener);
        MelleRelHandler.getInstance().init(activity, params, listener);
    }

    /**
     * <p>
     * 调用SDK 没有返回值
     * <p/><p>
     * call SDK with none return value
     * </p>
     */
    public static final void invoke(String module, String method, Map<String, ?> params) {
        BCoreLog.ip("call invoke: " + module + ", " + method);
        BCoreLog.v(StringUtil.toString(params));
        MelleRelHandler.getInstance().invoke(module, method, params);
    }

    /**
     * <p>
     * 调用SDK 返回一个Int值
     * <p/><p>
     * call SDK with Int return value
     * </p>
     */
    public static final int invokeInt(String module, String method, Map<String, ?> params) {
        BCoreLog.ip("call invokeInt: " + module + ", " + method);
        BCoreLog.v(StringUtil.toString(params));
        Object result = MelleRelHandler.getInstance().invoke(module, method, params);
        BCoreLog.i("callback: " + module + ", " + method);
        BCoreLog.v("result: " + result);
        int res = 0;
        if (result == null) {
            res = 0;
        } else if (result instanceof Integer) {
            res = (Integer) result;
        } else {
            try {
                // A result that does not parse leaves res at 0, so 0 can mean a real zero, a null
                // result or a failed parse. For example, a Long 5 prints as "5" and gives 5, but
                // "3.5" or a Long beyond the int range throws, and 0 is returned.
                res = Integer.parseInt(result.toString());
            } catch (Exception e) {
            }
        }
        return res;
    }

    /**
     * <p>
     * 调用SDK 返回一个boolean值
     * <p/><p>
     * call SDK with boolean return value
     * </p>
     */
    public static final boolean invokeBool(String module, String method, Map<String, ?> params) {
        BCoreLog.ip("call invokeBool: " + module + ", " + method);
        BCoreLog.v(StringUtil.toString(params));
        Object result = MelleRelHandler.getInstance().invoke(module, method, params);
        BCoreLog.i("callback: " + module + ", " + method);
        BCoreLog.v("result: " + result);
        boolean res = false;
        if (result == null) {
            res = false;
        } else if (result instanceof Boolean) {
            res = (Boolean) result;
        } else {
            try {
                // parseBoolean never throws and is true only for "true" in any letter case. A
                // result of "1" or "yes" gives false, the same as null or any other object.
                res = Boolean.parseBoolean(result.toString());
            } catch (Exception e) {
            }
        }
        return res;
    }

    /**
     * <p>
     * 调用SDK 返回一个float值
     * <p/><p>
     * call SDK with float return value
     * </p>
     */
    public static final float invokeFloat(String module, String method, Map<String, ?> params) {
        BCoreLog.ip("call invokeFloat: " + module + ", " + method);
        BCoreLog.v(StringUtil.toString(params));
        Object result = MelleRelHandler.getInstance().invoke(module, method, params);
        BCoreLog.i("callback: " + module + ", " + method);
        BCoreLog.v("result: " + result);
        float res = 0.0f;
        if (result == null) {
            res = 0.0f;
        } else if (result instanceof Float) {
            res = (Float) result;
        } else {
            try {
                // A non-Float result is read through its text, so a Double 2.5 gives 2.5f and an
                // Integer 3 gives 3.0f. Text that is not a number leaves 0.0f.
                res = Float.parseFloat(result.toString());
            } catch (Exception e) {
            }
        }
        return res;
    }

    /**
     * <p>
     * 调用SDK 返回一个String值
     * <p/><p>
     * call SDK with String return value
     * </p>
     */
    public static final String invokeString(String module, String method, Map<String, ?> params) {
        BCoreLog.ip("call invokeString: " + module + ", " + method);
        BCoreLog.v(StringUtil.toString(params));
        Object result = MelleRelHandler.getInstance().invoke(module, method, params);
        BCoreLog.i("callback: " + module + ", " + method);
        BCoreLog.v("result: " + result);
        String res = "";
        // A null result becomes "", so callers cannot tell null apart from an empty string.
        if (result == null) {
            res = "";
        } else if (result instanceof String) {
            res = (String) result;
        } else {
            try {
                // Every non-String result is turned into its toString text. If toString throws,
                // the error is swallowed and "" is returned.
                res = result.toString();
            } catch (Exception e) {
            }
        }
        return res;
    }

    /**
     * <p>
     * 调用SDK 返回一个Object值
     * <p/><p>
     * call SDK with Object return value
     * </p>
     */
    public static final Object invokeObject(String module, String method, Map<String, ?> params) {
        BCoreLog.ip("call invokeObject: " + module + ", " + method);
        BCoreLog.v(StringUtil.toString(params));
        // The result is returned unchanged and may be null. Unlike the typed variants, nothing
        // converts it or supplies a default.
        Object result = MelleRelHandler.getInstance().invoke(module, method, params);
        BCoreLog.i("callback: " + module + ", " + method);
        BCoreLog.v("result: " + result);
        return result;
    }

    /**
     * 禁用某个模块API的调用
     *
     * @param module
     */
    public static final void forbidModule(String module) {
        BCoreLog.ip("call forbidModule: " + module);
        // Only records the block with the module manager. Whether later calls to that module are
        // refused is decided outside this class.
        BCoreModuleManager.getInstance().setModuleForbid(module);
    }

    /**
     * <p>
     * 设置是否打开日志输出。调试版本可以设置为true，正式发布版本必须设置为false
     * </p>
     * <p>
     * call openLog, set as false for RELEASE edition
     * </p>
     *
     * @param bool
     */
    public static final void openLog(boolean bool) {
        BCoreLog.ip("call openLog：" + bool);
        // Sets the log switch for later output. This call's own message is written before the
        // switch changes.
        BCoreLog.setOpenLog(bool);
    }

    /**
     * lifecycle of app
     */
    public static final class lifecycle {

        /**
         * MUST CONTACT <p>
         * Activity.OnStart()
         */
        public static final void onStart() {
            BCoreLog.ip("call onStart");
            // Each lifecycle method forwards to the single shared handler. Each must be called
            // from the matching Activity callback so the handler sees events in the Activity's own
            // order.
            MelleRelHandler.getInstance().onStart();
        }

        /**
         * MUST CONTACT <p>
         * Activity.onResume()
         */
        public static final void onResume() {
            BCoreLog.ip("call onResume");
            MelleRelHandler.getInstance().onResume();
        }

        /**
         * MUST CONTACT <p>
         * Activity.onPause()
         */
        public static final void onPause() {
            BCoreLog.ip("call onPause");
            MelleRelHandler.getInstance().onPause();
        }

        /**
         * MUST CONTACT <p>
         * Activity.onStop()
         */
        public static final void onStop() {
            BCoreLog.ip("call onStop");
            MelleRelHandler.getInstance().onStop();
        }

        /**
         * MUST CONTACT <p>
         * Activity.onRestart()
         */
        public static final void onRestart() {
            BCoreLog.ip("call onRestart");
            MelleRelHandler.getInstance().onRestart();
        }

        /**
         * MUST CONTACT <p>
         * Activity.onNewIntent()
         *
         * @param intent
         */
        public static final void onNewIntent(Intent intent) {
            BCoreLog.ip("call onNewIntent");
            BCoreLog.v("" + intent);
            MelleRelHandler.getInstance().onNewIntent(intent);
        }

        /**
         * MUST CONTACT <p>
         * Activity.onActivityResult()
         *
         * @param requestCode
         * @param resultCode
         * @param data
         */
        public static final void onActivityResult(int requestCode, int resultCode, Intent data) {
            BCoreLog.ip("call onActivityResult");
            BCoreLog.v(requestCode + ", " + resultCode + ", " + data);
            // The three values are passed through unchanged, so request codes the handler does not
            // own still reach it.
            MelleRelHandler.getInstance().onActivityResult(requestCode, resultCode, data);
        }

        /**
         * MUST CONTACT <p>
         * Activity.onRequestPermissionsResult()
         *
         * @param requestCode
         * @param permissions
         * @param grantResults
         */
        public static final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            BCoreLog.ip("call onRequestPermissionsResult");
            BCoreLog.v(requestCode + ", " + permissions + ", " + grantResults);
            MelleRelHandler.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

        /**
         * MUST CONTACT <p>
         * Activity.onSaveInstanceState()
         *
         * @param outState
         */
        public static final void onSaveInstanceState(Bundle outState) {
            BCoreLog.ip("call onSaveInstanceState");
            BCoreLog.v("" + outState);
            MelleRelHandler.getInstance().onSaveInstanceState(outState);
        }

        /**
         * MUST CONTACT <p>
         * Activity.onConfigurationChanged()
         *
         * @param newConfig
         */
        public static final void onConfigurationChanged(Configuration newConfig) {
            BCoreLog.ip("call onConfigurationChanged");
            BCoreLog.v("" + newConfig);
            MelleRelHandler.getInstance().onConfigurationChanged(newConfig);
        }

        /**
         * MUST CONTACT <p>
         * Activity.onDestroy()
         */
        public static final void onDestroy() {
            BCoreLog.ip("call onDestroy");
            // The last lifecycle call to forward. The handler receives it after every other event
            // for that Activity.
            MelleRelHandler.getInstance().onDestroy();
        }
    }

    public static final void resetActivity(Activity activity) {
        // Hands a new Activity to the shared handler without a new init. Unlike the other entry
        // points, nothing is logged here.
        MelleRelHandler.getInstance().resetActivity(activity);
    }
}
