/*
 * A started service that, on each start, reloads all stored entities on a worker thread and
 * re-arms their alarms. It then sets an alarm to start itself again one hour later. The next run
 * is set even when the database read returns null, so the hourly restore keeps going.
 */
package com.elvano.push.localpush;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.elvano.android.framework.util.LogUtils;

import java.util.List;

/**
 * Description: 从数据库恢复所有闹钟，并每小时重新执行一次
 * 1.天 day
 * 2.小时hour
 * 3.固定时间 fixtime
 */
@SuppressWarnings("deprecation")
public class LocalAlarmService extends Service {
    public static final int NOTICE_ID = 2147483647;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int i, final int startId) {
        LogUtils.d("onStartCommand");
        ThreadManager.getInstance().executeAlarm(new Runnable() {
            @Override
            public void run() {
                LogUtils.d("setAlarm");
                List<NotifyEntity> entities = DBManager.getInstance(getApplicationContext()).getAllEntities();
                if (entities == null) {
                    resetAlarm();
                    return;
                }
                LocalAlarmManager.getInstance(LocalAlarmService.this).startAlarm(entities);
                resetAlarm();
            }
        });

        // START_STICKY asks the system to recreate the service after its process is killed.
        return START_STICKY;
    }

    /**
     * 重置闹钟，为下一个小时后执行
     */
    private void resetAlarm() {
        Intent intent = new Intent();
        intent.setClass(LocalAlarmService.this, LocalAlarmService.class);
        PendingIntent pendingIntent;
        if (Build.VERSION.SDK_INT >= 23) {
            pendingIntent = PendingIntent.getService(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getService(this, 0, intent, 0);
        }
        // One hour is 1000 * 60 * 60 = 3,600,000 ms from now.
        LocalAlarmManager.getInstance(LocalAlarmService.this).setRealAlarm(System.currentTimeMillis() + 1000 * 60 * 60, pendingIntent);
    }
}
