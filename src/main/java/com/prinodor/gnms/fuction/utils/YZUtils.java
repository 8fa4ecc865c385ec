/*
 * Static helpers that reuse one Toast, read a class's first generic type argument by reflection,
 * find this package's launcher activity, compute the gap between two recorded event times, read a
 * cached identifier from SharedPreferences, and check by reflection whether a class or method
 * exists.
 */
package com.prinodor.gnms.fuction.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.prinodor.gnms.base.GNMSLog;

import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.util.List;
import java.util.Map;

public class YZUtils {
    private static final String TAG = "http";
    /**
     * Reused across calls, so a new message replaces the one showing. Later calls change only the
     * text, so the duration and context from the first call stay in effect.
     */
    private static Toast mToast;
    /**
     * Cache filled by getSuMeiId.
     */
    private static String shumei;

    public static void showToast(Context context, String msg, int type) {
        if (mToast == null) {
            mToast = Toast.makeText(context, msg, type);
        } else {
            mToast.setText(msg);
        }
        mToast.show();
    }

    /**
     * Uses the generic superclass when it is parameterized, otherwise the first generic interface.
     * For an anonymous subclass of Foo<String> it returns String.class. The first type argument
     * must be a plain class, or the cast to Class fails.
     */
    @SuppressWarnings("unchecked")
    public static Class getGenericsType(Object object) {
        if (!(object.getClass().getGenericSuperclass() instanceof ParameterizedType)){
            return (Class) ((ParameterizedType) object.getClass().getGenericInterfaces()[0]).getActualTypeArguments()[0];
        }else {
            return (Class) ((ParameterizedType) object.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        }

    }

    /**
     * Queries every MAIN/LAUNCHER activity and returns the first whose package matches this app.
     * It returns null when none matches or when the lookup or class loading throws.
     */
    public static Class<?> getLauncherActivity(Context context) {
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN, null);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);

            PackageManager pm = context.getPackageManager();
            List<ResolveInfo> list = pm.queryIntentActivities(intent, 0);
            for (int i = 0; i < list.size(); i++) {
                ResolveInfo info = list.get(i);
                if (info.activityInfo.packageName.equals(context.getPackageName())) {
                    return Class.forName(info.activityInfo.name);
                }
            }
        } catch (Exception e) {
            GNMSLog.d(TAG, "getLauncherActivity error ,e:" + e.getMessage());
        }
        return null;
    }

    /**
     * Returns 0 unless both keys are present; e.g. start 1000 and end 1450 give 450.
     */
    public static long getEventCostTime(Map<String, Long> map, String startEvent, String endEvent) {
        long costTime = 0;
        if (map.containsKey(startEvent) && map.containsKey(endEvent)) {
            costTime = map.get(endEvent) - map.get(startEvent);
        }
        return costTime;
    }


    /**
     * Once a non-empty value has been read it is cached in the static field; an empty result is
     * read again on the next call.
     */
    public static String getSuMeiId(Context context) {
        if (TextUtils.isEmpty(shumei)) {
            shumei =
                    SharePreferenceTools.getString(
                            context, "elvano_device_id_sp_name", "shumei_id");
        }
        return shumei;
    }


    /**
     * 兼容检测是否存在某个类或方法
     */
    public static boolean hasRequestMethod(String clazz, String method, Class paramsClazz) {
        try {
            Class<?> mClazz = Class.forName(clazz);
            if (mClazz == null) {
                return false;
            }
            // An empty method name means only the class's presence is checked.
            if (TextUtils.isEmpty(method)) {
                return true;
            }
            // getMethod finds only public methods, inherited ones included, that take exactly one
            // parameter of type paramsClazz. A miss throws NoSuchMethodException and the method
            // returns false.
            Method mMethod = mClazz.getMethod(method, paramsClazz);
            if (mMethod != null) {
                return true;
            }
        } catch (ClassNotFoundException e) {
            Log.d("GNMS", "兼容检测" + clazz + "不存在，功能不启用");
        } catch (NoSuchMethodException e) {
            Log.d("GNMS", "兼容检测" + method + "不存在，功能不启用");
        }

        return false;
    }
}
