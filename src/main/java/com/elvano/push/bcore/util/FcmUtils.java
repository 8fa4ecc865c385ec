package com.elvano.push.bcore.util;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.elvano.push.localpush.LocalUtils;
import com.elvano.android.framework.util.LogUtils;

public class FcmUtils {

    /**
     * 通知是否被用户打开
     */
    public static boolean isNotificationEnabled(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        return manager != null && manager.areNotificationsEnabled();
    }

    /**
     * 打开推送消息中的链接
     */
    public static void openUrl(Activity activity, String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } catch (Exception e) {
            LogUtils.e("open url error:" + e.getMessage());
        }
    }

    public static Class<?> getLauncherActivity(Context context) {
        return LocalUtils.getLauncherActivity(context);
    }
}
