/*
 * Detects a screen notch and estimates its size by probing several vendor-specific system hooks,
 * mostly through reflection, so the code still runs where those classes are absent.
 * hasNotchInScreen tries the probes in a fixed order, stops at the first that reports a notch and
 * records the matching constant in phoneFactory. The size methods work on their own: one asks a
 * system class for its size array, and two others scale the display width and height by fixed
 * ratios. getStatusBarHeight reads the platform dimension resource.
 */
package com.elvano.h5sdklib.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.util.Log;
import android.view.WindowManager;

import java.lang.reflect.Method;

public class FringeUtils {

    /**
     * Set by hasNotchInScreen to the constant of the first probe that succeeded; left unchanged in
     * landscape or when no probe succeeds.
     */
    private static String phoneFactory;
    private static final String HUAWEI = "huawei";
    private static final String OPPO = "oppo";
    private static final String VIVO = "vivo";
    private static final String XIAOMI = "xiaomi";
    private static final String TAG = "FringeUtils";

    /**
     * Ratios used by getViVoNotchSize: the first always scales the shorter display side and the
     * second the longer side.
     */
    private static float vivoX = 0.09259259f;
    private static float vivoY = 0.011842106f;

    /**
     * Same roles as the pair above, used by getOppoNotchSize.
     */
    private static float oppoX = 0.3f;
    private static float oppoY = 0.03508772f;

    public static final int NOTCH_IN_SCREEN_VOIO = 0x00000020;//是否有凹槽
    /**
     * 判断是否刘海屏
     *
     * @param activity
     * @result 有刘海 return true
     */
    public static boolean hasNotchInScreen(Activity activity) {

        //横屏直接返回false
        int orientation = activity.getResources().getConfiguration().orientation;
        // Landscape returns false before any probe runs, so phoneFactory is not touched.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return false;
        }
        //没横屏继续之后的判断
        boolean ret = false;
        // 华为判断
        try {
            // Each probe sits in its own try; if reflection fails, ret keeps its earlier false
            // value and the next probe runs.
            H5SDKLog.d("FringeUtilshasNotchInScreen,进入华为判断");
            ClassLoader cl = activity.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            // The method is static, so the receiver passed to invoke is ignored.
            ret = (boolean) get.invoke(HwNotchSizeUtil);
            H5SDKLog.d("FringeUtils华为的判断结束："+ret);
        } catch (Exception e) {
            H5SDKLog.d("FringeUtils华为：hasNotchInScreen Exception");
        }
        if (ret) {
            phoneFactory = HUAWEI;
            return ret;
        }

        //oppo判断
        try {
            H5SDKLog.d("FringeUtilshasNotchInScreen,进入了oppo的判断");
            PackageManager pm = activity.getPackageManager();
            // Here a declared system feature, not reflection, signals the notch.
            ret = pm.hasSystemFeature("com.oppo.feature.screen.heteromorphism");

            H5SDKLog.d("FringeUtilshasNotchInScreen,oppo的判断结束："+ret);
        } catch (Exception e) {
            H5SDKLog.d("FringeUtilshasNotchInScreen oppo hasNotchInScreen Exception");
        }
        if (ret) {
            phoneFactory = OPPO;
            return ret;
        }

        //vivo判断
        try {
            H5SDKLog.d("FringeUtilshasNotchInScreen,进入了Vivo的判断");
            ClassLoader cl = activity.getClassLoader();
            Class ftFeature = cl.loadClass("android.util.FtFeature");
            Method get = ftFeature.getMethod("isFeatureSupport", int.class);
            // Asks whether feature flag NOTCH_IN_SCREEN_VOIO is supported.
            ret = (boolean) get.invoke(ftFeature, NOTCH_IN_SCREEN_VOIO);
            H5SDKLog.d("FringeUtilshasNotchInScreen,vivo判断结束："+ret);
        } catch (Exception e) {
            H5SDKLog.d("FringeUtilshasNotchInScreen,vivo hasNotchInScreen Exception");
        }
        if (ret) {
            phoneFactory = VIVO;
            return ret;
        }

        //小米判断：
        try {
            H5SDKLog.d("FringeUtilshasNotchInScreen,进入了小米的判断");
            ClassLoader cl = activity.getClassLoader();
            Class SystemProperties = cl.loadClass("android.os.SystemProperties");
            Method get = SystemProperties.getMethod("getInt", String.class, int.class);
            // Reads an integer system property with default 0, and only the value 1 counts as a
            // notch, so an absent property gives false.
            ret = (int)get.invoke(SystemProperties,"ro.miui.notch",0) == 1;
            H5SDKLog.d("FringeUtilshasNotchInScreen,小米判断结束："+ret);
        } catch (Exception e) {
            Log.e("Tools","hasNotchInXiaomi Exception");
        }
        if (ret) {
            phoneFactory = XIAOMI;
        }
        // At this point ret holds the last probe's result, which is false when every probe failed
        // or reported no notch.
        return ret;
    }

    /**
     * 获取状态栏高度
     *
     * @param context
     * @return
     */
    public static int getStatusBarHeight(Context context) {

        int statusBarHeight = 0;
        try {
            // getIdentifier returns 0 when no such resource exists, which the check below turns
            // into a height of 0.
            int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return statusBarHeight;
    }

    /**
     * 获取华为刘海的尺寸
     *
     * @param context
     * @return int[0] 宽度 int[1] 高度
     */
    public static int[] getHuaWeiNotchSize(Context context) {
        // Returned as is when the reflective lookup fails at any step.
        int[] ret = new int[]{0, 0};
        try {
            ClassLoader cl = context.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("getNotchSize");
            ret = (int[]) get.invoke(HwNotchSizeUtil);
        } catch (ClassNotFoundException e) {
            Log.e("test", "getNotchSize ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.e("test", "getNotchSize NoSuchMethodException");
        } catch (Exception e) {
            Log.e("test", "getNotchSize Exception");
        } finally {
            // Returning from finally hands back ret whatever happened in the try, and also
            // discards any Throwable not caught above.
            return ret;
        }
    }
    /**
     * Vivo刘海屏专用尺寸
     *
     * @param context
     * @return int[0] 宽度 int[1] 高度
     */
    public static int[] getViVoNotchSize(Context context){
        int[] ret = null;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // h holds the display width and q its height.
        int h = windowManager.getDefaultDisplay().getWidth();
        int q = windowManager.getDefaultDisplay().getHeight();

        // Portrait case: a 1000 x 2000 display gives {(int)(1000 * vivoX), (int)(2000 * vivoY)} =
        // {92, 23}. In landscape the ratios swap, so each one still scales the same side.
        if(q>h){
            ret = new int[]{(int)(h*vivoX),(int)(q*vivoY)};
        }else{
            ret = new int[]{(int)(h*vivoY),(int)(q*vivoX)};
        }
        return ret;
    }

    /**
     * Oppo刘海屏专用尺寸
     *
     * @param context
     * @return int[0] 宽度 int[1] 高度
     */
    public static int[] getOppoNotchSize(Context context){
        int[] ret = null;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int h = windowManager.getDefaultDisplay().getWidth();
        int q = windowManager.getDefaultDisplay().getHeight();

        // With a 1000 x 2000 portrait display this yields {300, 70}.
        if(q>h){
            ret = new int[]{(int)(h*oppoX),(int)(q*oppoY)};
        }else{
            ret = new int[]{(int)(h*oppoY),(int)(q*oppoX)};
        }
        return ret;
    }
}
