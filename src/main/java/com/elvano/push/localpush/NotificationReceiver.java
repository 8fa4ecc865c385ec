/*
 * Handles a tap on a local-push notification by bringing the app's launcher activity to the front.
 * When the push arrived while the app was in the background, it first reports the push to the game
 * through LocalPushManagerImpl.backGame. If that report returns false, it forwards the stored
 * bundle to the activity.
 */
package com.elvano.push.localpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elvano.android.framework.util.LogUtils;

import java.util.HashMap;

public class NotificationReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtils.v("receive message");
        // Only broadcasts addressed to this package are handled; NotifyService sets the package on
        // each intent it wraps.
        if(context.getPackageName().equals(intent.getPackage())) {
            LogUtils.v("package name is "+context.getPackageName() + " | " + intent.getPackage());

            Class<?> launcherActivity = LocalUtils.getLauncherActivity(context);
            LogUtils.v("launcher " + launcherActivity);
            if (launcherActivity != null) {
                Intent newIntent = new Intent(Intent.ACTION_MAIN);
                newIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                newIntent.setClass(context, launcherActivity);

                // isBackGame defaults to true, so only the background intents from NotifyService,
                // which set it false, reach backGame; a missing bundle or entity is reported as an
                // empty map.
                if (!intent.getBooleanExtra("isBackGame", true)) {
                    boolean isBackGame = LocalPushManagerImpl.getInstance().backGame("receiveLocalNotification", 1, "收到本地推送消息", intent.getBundleExtra("bundle") == null || intent.getBundleExtra("bundle").getSerializable("notifyEntity") == null ? new HashMap<String, Object>() : ((NotifyEntity) intent.getBundleExtra("bundle").getSerializable("notifyEntity")).toJson());
                    if (!isBackGame) {
                        if (intent.getBundleExtra("bundle") != null) {
                            newIntent.putExtra("localMsgId", true);
                            newIntent.putExtra("bundle", intent.getBundleExtra("bundle"));
                        }
                    }
                }

                // NEW_TASK is required to start an activity from the application context.
                newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.getApplicationContext().startActivity(newIntent);
            }
        }
    }
}
