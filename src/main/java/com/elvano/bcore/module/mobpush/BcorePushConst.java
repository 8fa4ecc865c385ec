/*
 * Holds the string names that MobPushModule.callFunction compares an incoming method name against,
 * plus the name and version the module reports. Every field is public static but not final, so
 * code anywhere can reassign one at runtime and change what the module reports or how it
 * dispatches.
 */
package com.elvano.bcore.module.mobpush;

public final class BcorePushConst {
    public static String pushModelName = "mobpushsdk";
    public static String pushModelVersion = "1.0.0";
    public static String REGISTERPUSH = "registerPush";
    public static String BINDUSER = "bindUser";
    public static String UNBINDUSER = "unBindUser";
    public static String GETBINDUSER = "getBindUserId";
    public static String GETREGISTRATIONID = "getRegistrationId";
    public static String ADDLOCALNOTIFICATION = "addLocalNotification";
    public static String REMOVELOCALNOTIFICATION = "removeLocalNotification";
    public static String CLEARLOCALNOTIFICATIONS = "clearLocalNotifications";


    public static String ADDTAGS = "addTags";//为应用添加设备标签

    public static String DELETETAGS = "deletetags";
    public static String CLEANTAGS = "cleanTags";//清除应用的所有标签
    public static String GETTAGS = "getTags";//获取应用的所有标签
    public static String SETSHOWBADGE = "setShowBadge";//设置应用header 的角标
    public static String ISPUSHSTOPPED = "isPushStopped";//检查推送是否被停止



    public static String SETSILENCETIME = "setSilenceTime";//设置通知静音时段

    public static String RESTARTPUSH = "restartPush";//重新启动Push服务
    public static String STOPPUSH = "stopPush";//停止Push服务
    public static String SETNOTIFYICON = "setNotifyIcon";//设置应用header icon
    /**
     * MobPushModule.callFunction treats this name as an alias and routes it to unBindUser.
     */
    public static String DELETEUSER = "deleteUser";
    public static String SETHIDDENNOTIFICATION = "setAppForegroundHiddenNotification";//控制APP处于前台运行时是否隐藏通知
    public static String DELETEALLLOCALNOTIFICATIONS = "deleteAllLocalNotifications";//删除所有本地通知，等同于clearLocalNotifications
    public static String DELETELOCALNOTIFICATION = "deleteLocalNotification";//删除本地通知，等同于removeLocalNotification

    /**
     * MobPushModule uses this name when it marks itself forbidden and when it passes unknown
     * method names to ClassUtils.invoke.
     */
    public static String MODULE_NAME = "mobpushsdk";
}
