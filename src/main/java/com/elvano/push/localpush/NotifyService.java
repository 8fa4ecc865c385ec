/*
 * Runs when a scheduled local push fires. It reads the entity from the start intent, reports it to
 * the game or attaches it to a notification, then either deletes a one-time entity from the
 * database or schedules its next alarm. The notification's tap action is a one-shot broadcast to
 * NotificationReceiver, which carries the entity only when the app was in the background.
 */
package com.elvano.push.localpush;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;

import com.elvano.android.framework.util.LogUtils;

public class NotifyService extends Service {
    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try{
            // A missing intent or bundle throws here, and the outer handler only logs it.
            Bundle bundle = intent.getBundleExtra("bundle");
            NotifyEntity entity= (NotifyEntity)bundle.getSerializable("notifyEntity");
            if(entity == null){
                return START_STICKY ;
            }

            LogUtils.d("NotifyService receive message and entity is " +entity.toString());
            PendingIntent pendingIntent = null;
            boolean isForeground = LocalUtils.isAppForeground(NotifyService.this);
            // In the foreground the game is told at once, and a notification with an entity-free
            // tap intent appears only for showType 0. In the background the entity rides in the
            // tap intent and is reported when tapped.
            if(isForeground){
                backGame(entity);
                if(entity.showInForeground()){
                    pendingIntent = getPendingIntent(true,entity);
                }
            }else{
                pendingIntent = getPendingIntent(false,entity);
            }
            if(pendingIntent!=null){
                try{
                    LocalUtils.startNotification(getApplicationContext(),entity.getTitle(),entity.getContent(),entity.isSound() == 1,entity.getSoundName(),entity.getIconName(),entity.getVibrate(),pendingIntent,entity.getGameId(),entity.getId());
                }catch (Exception e){
                    LocalUtils.printException("show notification error",e);
                }

            }

            // Runs whether or not a notification was shown.
            if(entity.getRepeat() == 0) {
                DBManager.getInstance(getApplicationContext()).deleteEntity(entity.getGameId());
            }else{
                LocalAlarmManager.getInstance(getApplicationContext()).startAlarm(entity);
            }
        }catch(Exception e){
            LogUtils.e("local service error:" + e.getMessage());
        }
        return START_STICKY;
    }

    private void backGame(NotifyEntity entity){
        LocalPushManagerImpl.getInstance().backGame("receiveLocalNotification",1,"收到本地推送消息",entity.toJson());
    }

    private PendingIntent getPendingIntent(boolean isForeground,NotifyEntity entity){
        Intent intent = new Intent();
        intent.setClass(getApplicationContext(),NotificationReceiver.class);
        intent.setPackage(getPackageName());
        if(!isForeground){
            intent.putExtra("isBackGame",false);
            Bundle bundle = new Bundle();
            bundle.putSerializable("notifyEntity",entity);
            intent.putExtra("bundle",bundle);
        }
        intent.setPackage(getPackageName());
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            // The entity id as request code keeps different entities' pending intents apart;
            // FLAG_IMMUTABLE is required on Android 12 and later.
            return PendingIntent.getBroadcast(NotifyService.this,entity.getId(),intent,PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        }
        return PendingIntent.getBroadcast(NotifyService.this,entity.getId(),intent,PendingIntent.FLAG_ONE_SHOT);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
