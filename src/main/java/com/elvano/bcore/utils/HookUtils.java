/*
 * Replaces system service binders in this process with dynamic proxies, so that Wi-Fi connection
 * info and the installed package list are held back until userAgree is set. initHook installs both
 * proxies. After that, each call on the hooked interfaces passes through the handlers below, which
 * forward to the saved real objects except for the two intercepted methods. userAgree is read on
 * each intercepted call, so setting it later takes effect without reinstalling anything.
 */
package com.elvano.bcore.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.elvano.bcore.base.BCoreLog;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class HookUtils {

    /**
     * Read by both handlers at call time; it stays false until setUserAgree(true) is called.
     */
    private static boolean userAgree = false;

    public static void setUserAgree(boolean userAgree) {
        HookUtils.userAgree = userAgree;
    }

    /**
     * Calls made before this runs reach the real services unfiltered; each hook catches its own
     * errors, so one failing does not stop the other.
     */
    public static void initHook(Context context) {
        BCoreLog.i("initHook==");
        hookMacAddress(context);
        hookPM(context);
    }

    public static void hookMacAddress(Context context) {
        try {
            // Swaps WifiManager's private mService field for a proxy of the hidden IWifiManager
            // interface that wraps the current binder; any reflection failure is printed and
            // leaves the manager unchanged.
            Class classIWifiManager = Class.forName("android.net.wifi.IWifiManager");
            Field field = WifiManager.class.getDeclaredField("mService");
            field.setAccessible(true);
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            Object iWifiManager = field.get(wifiManager);

            Object proxy = Proxy.newProxyInstance(classIWifiManager.getClassLoader(), new Class[]{classIWifiManager}, new IWMInvocationHandler(iWifiManager));
            field.set(wifiManager, proxy);
            BCoreLog.i("wifiManager hook success");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void hookPM(Context context) {

        try {
            //获取ActivityThread类
            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");

            //通过反射获取当前的ActivityThread对象
            Object activityThread = activityThreadClass.getDeclaredMethod("currentActivityThread").invoke(null);

            //获取当前的sPackageManager这个静态变量
            Field sPackageManagerField = activityThreadClass.getDeclaredField("sPackageManager");
            // sPackageManager is static, so reflection ignores the activityThread argument to get
            // and set; the proxy replaces the process-wide reference.
            sPackageManagerField.setAccessible(true);

            //获取sPackageManagerField的值
            Object sPackageManager = sPackageManagerField.get(activityThread);

            //创建代理
            Class<?> iPackageManagerClass = Class.forName("android.content.pm.IPackageManager");

            //获取代理对象
            Object proxy = Proxy.newProxyInstance(iPackageManagerClass.getClassLoader(), new Class[]{iPackageManagerClass}, new IPmHookBinderInvocationHandler(sPackageManager));

            //替换为自己的代理
            sPackageManagerField.set(activityThread, proxy);

            // The context's PackageManager holds its own mPM reference, so it is pointed at the
            // same proxy too; otherwise calls through this instance would still reach the real
            // object.
            PackageManager packageManager = context.getPackageManager();

            Field mPMField = packageManager.getClass().getDeclaredField("mPM");
            mPMField.setAccessible(true);
            mPMField.set(packageManager, proxy);
            BCoreLog.i("PackageManager hook success");

        } catch (Exception e) {
            BCoreLog.e("hook pm error:" + Log.getStackTraceString(e));
        }

    }

    private static class IWMInvocationHandler implements InvocationHandler {

        private Object real;

        public IWMInvocationHandler(Object real) {
            this.real = real;
        }

        @Override
        public Object invoke(Object o, Method method, Object[] args) throws Throwable {
            // Before agreement, getConnectionInfo returns a new WifiInfo whose MAC field is all
            // zeros. If building the object or writing the field fails, the error is logged and
            // null or the partly built object is returned.
            if ("getConnectionInfo".equals(method.getName())) {
                if (userAgree) {
                    BCoreLog.i("同意协议，开放调用" + method.getName());
                    return invokeReal(real, method, args);
                }

                WifiInfo wifiInfo = null;
                try {
                    wifiInfo = WifiInfo.class.newInstance();
                    Field field = WifiInfo.class.getDeclaredField("mMacAddress");
                    field.setAccessible(true);
                    field.set(wifiInfo, "00:00:00:00:00:00");
                    BCoreLog.d("wifiInfo:" + wifiInfo);
                } catch (Exception e) {
                    BCoreLog.e("WifiInfo error:" + e.getMessage());
                }

                return wifiInfo;
            } else {
                return invokeReal(real, method, args);
            }
        }
    }

    /**
     * 获取已安装应用拦截
     */
    private static class IPmHookBinderInvocationHandler implements InvocationHandler {

        //system server
        private Object real;


        public IPmHookBinderInvocationHandler(Object real) {
            this.real = real;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            BCoreLog.i("method invoke ==" + method.getName());
            // Before agreement, getInstalledPackages returns null to the caller instead of a list;
            // every other method, and this one after agreement, is forwarded.
            if ("getInstalledPackages".equals(method.getName())) {
                if (userAgree) {
                    BCoreLog.i("同意协议，开放调用" + method.getName());
                    return invokeReal(real, method, args);
                }
                return null;
            }

            //如果不是getInstalledPackages 正常执行方法
            return invokeReal(real, method, args);
        }
    }

    /**
     * Unwraps InvocationTargetException so callers of the proxy see the original exception, such
     * as a RemoteException, and not a reflection wrapper; if there is no cause, the wrapper itself
     * is thrown.
     */
    private static Object invokeReal(Object real, Method method, Object[] args) throws Throwable {
        try {
            return method.invoke(real, args);
        } catch (InvocationTargetException e) {
            throw e.getCause() != null ? e.getCause() : e;
        }
    }
}
