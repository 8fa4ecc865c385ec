/*
 * Turns stored entities into exact RTC_WAKEUP alarms that start NotifyService with the entity in a
 * bundle, and cancels those alarms again. Each PendingIntent uses the entity's game id as its
 * request code, so rebuilding it for the same entity gives one that cancel can match. One-shot
 * entities whose time has passed are deleted from the database instead of being scheduled.
 * Repeating entities are moved to their next hour or day time by LocalUtils.
 */
package com.elvano.push.localpush;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.elvano.android.framework.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 添加对 alarm 的管理管理
 * 1.天 day
 * 2.小时hour
 * 3.固定时间 fixtime
 */
public class LocalAlarmManager {
    private static LocalAlarmManager instance = null;
    private Context mContext;

    /**
     * Keeps the application context when there is one, so the singleton does not hold on to an
     * activity or service.
     */
    private LocalAlarmManager(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized LocalAlarmManager getInstance(Context context) {
        if (instance == null) {
            instance = new LocalAlarmManager(context);
        }
        return instance;
    }

    /**
     * 开启所有的闹钟
     * 如果实体已经过期了，则将实体直接从数据库中删除
     *
     * @param entities
     */
    public void startAlarm(List<NotifyEntity> entities) {
        for (NotifyEntity entity : entities) {
            LogUtils.d("startAlarm,entity is " + entity.toString());
            // repeat 0 is a one-shot: a fireDate one minute in the past is deleted, while one a
            // minute ahead is scheduled. Repeat values 1 and 2 always go to setAlarm.
            if (entity.getRepeat() == 0 && entity.getFireDate() < System.currentTimeMillis()) {
                LogUtils.d("delete entity is " + entity.toString());
                DBManager.getInstance(mContext).deleteEntity(entity.getGameId());//该闹钟已经过期，直接删除,不再添加
            } else {
                setAlarm(getAlarmPendingIntent(entity), entity.getFireDate(), entity.getRepeat());
            }
        }
    }

    private PendingIntent getAlarmPendingIntent(NotifyEntity entity) {
        Intent intent = new Intent();
        intent.setClass(mContext, NotifyService.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(Constant.Key.KEY_NOTIFY_ENTITY, entity);
        LogUtils.d("get Alarm PendingIntent entity is " + entity.toString());
        intent.putExtra("bundle", bundle);
        if (Build.VERSION.SDK_INT >= 23) {
            // FLAG_UPDATE_CURRENT replaces the extras of an existing intent with the same game id,
            // so re-arming carries the latest entity. FLAG_IMMUTABLE is added from API 23.
            return PendingIntent.getService(mContext, entity.getGameId(), intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            return PendingIntent.getService(mContext, entity.getGameId(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
    }

    public void cancelAlarmByEntity(NotifyEntity entity) {
        PendingIntent intent = getAlarmPendingIntent(entity);
        AlarmManager manager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
        // Cancelling is skipped under the same permission check that gates scheduling.
        if (hasAlarmPremission(mContext)) {
            manager.cancel(intent);
        }
    }

    /**
     * 开启单个闹钟
     */
    public void startAlarm(NotifyEntity entity) {
        List<NotifyEntity> entities = new ArrayList<>();
        entities.add(entity);
        startAlarm(entities);
    }

    /**
     * 创建闹钟
     *
     * @param intent   服务回调
     * @param fireDate 发送时间
     * @param repeat   重复
     */
    private void setAlarm(PendingIntent intent, long fireDate, int repeat) {
        // repeat 2 schedules at the hour-based time and repeat 1 at the day-based time that
        // LocalUtils derives from fireDate. Any other value is a one-shot, set only while it is
        // still in the future.
        if (repeat == 2) {//小时
            setRealAlarm(LocalUtils.getHourTime(fireDate), intent);
        } else if (repeat == 1) {
            //以天为单位
            setRealAlarm(LocalUtils.getDayTime(fireDate), intent);
        } else {
            if (fireDate > System.currentTimeMillis()) {
                setRealAlarm(fireDate, intent);
            }
        }
    }

    /**
     * 开启闹钟
     *
     * @param time   时间
     * @param intent 回调
     */
    public void setRealAlarm(long time, PendingIntent intent) {
        LogUtils.d("setRealAlarm time is " + time);
        // On API 31 and above, an app that cannot schedule exact alarms gets no alarm and no
        // error.
        if (!hasAlarmPremission(mContext)) {
            return;
        }
        AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager == null) {
            LogUtils.e("can not get AlarmManager");
            return;
        }
        int type = AlarmManager.RTC_WAKEUP;
        // From API 24, setExactAndAllowWhileIdle fires even in Doze. API 19 to 23 use setExact,
        // and older versions use set, which was exact before API 19.
        if (Build.VERSION.SDK_INT > 23) {
            alarmManager.setExactAndAllowWhileIdle(type, time, intent);
        } else if (Build.VERSION.SDK_INT >= 19) {
            alarmManager.setExact(type, time, intent);
        } else {
            alarmManager.set(type, time, intent);
        }
    }

    /**
     * 判断是否有设置精确闹钟的权限
     *
     * @param context
     * @return true 如果有权限 否则 false
     */
    private Boolean hasAlarmPremission(Context context) {
        // canScheduleExactAlarms exists only from API 31, so earlier versions are treated as
        // permitted.
        if (Build.VERSION.SDK_INT>=31) {
            if (context == null) {
                return false;
            }
            AlarmManager alarmManager=(AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            return alarmManager.canScheduleExactAlarms();
        }
        return true;
    }

    /**
     * A null list returns at once. Each entity's PendingIntent is rebuilt so it matches the one
     * used when scheduling.
     */
    public void deleteAllAlarm(List<NotifyEntity> entities) {
        if (entities == null) {
            return;
        }
        if(!hasAlarmPremission(mContext)){
            return;
        }
        AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
        for (NotifyEntity n : entities) {
            PendingIntent intent = getAlarmPendingIntent(n);
            alarmManager.cancel(intent);
        }
    }
}
