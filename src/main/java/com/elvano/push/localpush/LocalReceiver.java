/*
 * On any broadcast it receives, schedules an alarm one second later that starts LocalAlarmService,
 * which restores the stored alarms.
 */
package com.elvano.push.localpush;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.elvano.android.framework.util.LogUtils;

public class LocalReceiver extends BroadcastReceiver {
    /**
     * The same job id is used by LocalAlarmJobService when it reschedules itself.
     */
    public static final int JOB_ID = 10000;

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtils.d("receive broadCastReceiver");

        startAlarmToForegroundService(context);
    }

    private boolean isBelowN() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.N;
    }

    /**
     * 通过 alarm 在一秒后启动 LocalAlarmService
     *
     * @param context 上下文
     */
    private void startAlarmToForegroundService(Context context) {

        LogUtils.d("startAlarmToForegroundService");
        Intent intent = new Intent();
        intent.setClass(context, LocalAlarmService.class);
        PendingIntent pendingIntent;
        if (Build.VERSION.SDK_INT >= 23) {
            pendingIntent = PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getService(context, 0, intent, 0);
        }

        // Goes through setRealAlarm, so on API 31 and above without exact alarm permission the
        // service is not started from here.
        LocalAlarmManager.getInstance(context).setRealAlarm(System.currentTimeMillis() + 1000, pendingIntent);
    }
}
