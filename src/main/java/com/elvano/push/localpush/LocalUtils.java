/*
 * Static helpers that turn a local push into a system notification and answer questions about the
 * app's own package. startNotification picks one of two builders. When both the device and the
 * app's target SDK are Android 8.0 or later, it creates a per-entity notification channel named
 * after the app label. Otherwise it sets sound and vibration on the notification itself. Both
 * paths resolve the small icon, large icon and sound from the app's resources and assets, then
 * post through NotificationManager, logging rather than throwing when posting fails. Other helpers
 * roll a repeat time forward past now, test whether the app process is in the foreground, and find
 * the app's launcher activity.
 */
package com.elvano.push.localpush;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.elvano.android.framework.util.LogUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.List;

public class LocalUtils {


    private static final long[] VIBRATE = {0,500,500,500,500,500};
    private static int notificationCounter = 0;

    public static boolean receiverIsAlive(Context context,Intent intent){
        List<ResolveInfo> list = context.getPackageManager().queryBroadcastReceivers(intent,0);
        if(list == null || list.isEmpty()){
            return false;
        }
        return true;
    }

    /**
     * id becomes the notification id; entityId is used only on the channel path, where it suffixes
     * the channel id.
     */
    public static void startNotification(Context context, String title, String content, boolean isSound,String soundName,String iconName,int vibrate, PendingIntent pendingIntent,int id,int entityId) throws Exception{
        LogUtils.i("vibrate " + vibrate);
        if (canUseNotificationChannels(context)) {
            showNotificationV26(context, title, content, isSound,soundName,iconName,vibrate, pendingIntent, id,entityId);
        } else {
            showNotification(context, title, content, isSound,soundName,iconName,vibrate, pendingIntent, id);
        }
    }

    /**
     * Moves a past time forward to the first point after now that lies a whole number of hours
     * from it; a future time is returned unchanged. Example with now = 10,000,000 ms and time =
     * 2,000,000 ms: the gap is 8,000,000, and 8,000,000 % 3,600,000 = 800,000, so time becomes
     * 10,000,000 + 2,800,000 = 12,800,000, exactly three hours after the original. When the gap is
     * an exact multiple of an hour, the result is a full hour after now, not now itself.
     */
    public static long getHourTime(long time){
        long timeSpan = 1000*60*60;
        long currentTime = System.currentTimeMillis();
        if(currentTime > time){
            time = currentTime +  (timeSpan - (currentTime - time)%timeSpan);
        }
        LogUtils.d("hourTime is " + time);
        return time;

    }

    /**
     * Same roll-forward with an 86,400,000 ms day, so a daily time keeps its time of day: a time
     * 1.5 days in the past becomes 0.5 days from now.
     */
    public static long getDayTime(long time){
        long timeSpan = 1000*60*60*24;
        long currentTime = System.currentTimeMillis();
        if(currentTime > time){
            time = currentTime +  (timeSpan - (currentTime - time)%timeSpan);
        }
        LogUtils.d("dayTime is " + time);
        return time;
    }


    /**
     * Counts as foreground only when a process whose name equals the package name has
     * IMPORTANCE_FOREGROUND; a missing ActivityManager or process list gives false.
     */
    public static boolean isAppForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> appProcessInfoList = am.getRunningAppProcesses();
        if (appProcessInfoList == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo appProcessInfo : appProcessInfoList) {
            if (appProcessInfo.processName.equals(context.getPackageName()) && appProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    /**
     * Lists every launcher activity on the device and loads the class of the first one in this
     * package. No match, or any failure such as a class that cannot be loaded, gives null, and
     * NotificationReceiver then skips launching.
     */
    public static Class<?> getLauncherActivity(Context context){
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN, null);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(intent, 0);
            for (int i = 0; i < list.size(); i++) {
                ResolveInfo ri = list.get(i);
                if (ri.activityInfo.packageName.equals(context.getPackageName())) {
                    return Class.forName(ri.activityInfo.name);
                }
            }
        }catch (Exception e){
            LogUtils.d("getLauncherActivity error ,e:"+ e.getMessage());
        }
        return  null;
    }


    /**
     * App label followed by the number, e.g. label "Game" and id 7 give "Game7", so every
     * per-entity id starts with the bare label that deleteChannels matches on.
     */
    public static String getChannelId(Context context,int id){
        return getApplicationName(context) + id;
    }

    public static String getChannelId(Context context){
        return getApplicationName(context) ;
    }

    public static String getChannelName(Context context){
        return getApplicationName(context);
    }


    /**
     * The label from the package manager is cast to String, so it must be a plain String rather
     * than another CharSequence.
     */
    public static String getApplicationName(Context context) {
        PackageManager packageManager = null;
        ApplicationInfo applicationInfo = null;
        try {
            packageManager = context.getPackageManager();
            applicationInfo = packageManager.getApplicationInfo(
                    context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            applicationInfo = null;
        }
        return (String) packageManager.getApplicationLabel(applicationInfo);
    }

   
    private static void showNotificationV26(Context context, String title, String content, boolean isSound,String soundName,String iconName,int vibrate, PendingIntent pendingIntent,int id,int entityId) throws Exception{

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context,LocalUtils.getChannelId(context,entityId))
                .setSmallIcon(LocalUtils.getSmallIconId(iconName,context))
                .setContentTitle(title)
                .setContentText(content)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .setDefaults(Notification.DEFAULT_VIBRATE);

        Bitmap largeIcon = LocalUtils.getLargeIcon(context);
        if(largeIcon!=null){
            builder.setLargeIcon(largeIcon);
        }

        builder.setVisibility(NotificationCompat.VISIBILITY_PRIVATE)
                .setPriority(android.app.Notification.PRIORITY_DEFAULT)
                .setCategory(NotificationCompat.CATEGORY_MESSAGE)
                .setFullScreenIntent(null,true);

        LogUtils.d("send Notification and id is"+id);
        NotificationManager notification = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notification == null) {
            LogUtils.e("NotificationManager is null");
            return;
        }

        // A new channel object is built on every call with IMPORTANCE_HIGH. Android fixes a
        // channel's sound and vibration once a channel with that id exists, so the settings below
        // take effect the first time an entity id is used; separate ids per entity let entities
        // differ.
        final NotificationChannel channel = new NotificationChannel(LocalUtils.getChannelId(context,entityId), LocalUtils.getChannelName(context), NotificationManager.IMPORTANCE_HIGH) ;
        // A named raw sound is used when it resolves, otherwise the default notification sound;
        // with isSound false the channel gets a null sound and stays silent.
        if(isSound){
            Uri soundUri = LocalUtils.getSound(context,soundName);
            if(soundUri != null){
                channel.setSound(soundUri,new AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).setLegacyStreamType(AudioManager.STREAM_NOTIFICATION).setUsage(AudioAttributes.USAGE_NOTIFICATION_EVENT).build());
            }else{
                channel.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION),new AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).setLegacyStreamType(AudioManager.STREAM_NOTIFICATION).setUsage(AudioAttributes.USAGE_NOTIFICATION_EVENT).build());
            }
        }else{
            channel.setSound(null,null);
        }

        // Values 1 and 2 both turn vibration on; any other value turns it off.
        if(vibrate == 1){
            channel.enableVibration(true);
        }else if(vibrate == 2){
            channel.enableVibration(true);
        }else{
            channel.enableVibration(false);
        }

        // The channel must exist before notify, since Android does not show a notification posted
        // to an unknown channel id.
        notification.createNotificationChannel(channel) ;
        builder.setChannelId(LocalUtils.getChannelId(context,entityId)) ;

        // A build or post failure is logged and swallowed, so the caller cannot tell whether the
        // notification appeared.
        try{
            notification.notify(id, builder.build());
        }catch(Exception e){
            LocalUtils.printException("show notification error!!,maybe icon is large",e);
        }
    }

   // delete channels
    private static void deleteChannels(Context context, NotificationManager notification){
        // Deletes each channel whose id starts with the bare app label, which covers every
        // per-entity channel; channels with an empty id are skipped.
        for(NotificationChannel channel : notification.getNotificationChannels()){
            if(!(TextUtils.isEmpty(channel.getId()))){
                if(channel.getId().startsWith(LocalUtils.getChannelId(context))){
                    LogUtils.i("find exist channel " + channel.getId());
                    notification.deleteNotificationChannel(channel.getId());
                }
            }

        }
    }

    /**
     * Without channels, sound and vibration go on the notification itself, so entityId is not
     * needed here.
     */
    private static void showNotification(Context context, String title, String content, boolean isSound,String soundName,String iconName,int vibrate, PendingIntent pendingIntent,int id) throws Exception{
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(LocalUtils.getSmallIconId(iconName,context))
                .setContentTitle(title)
                .setContentText(content)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        // Values 1 and 2 both add default vibration; any other value sets no defaults.
        if(vibrate == 1){
            builder.setDefaults(Notification.DEFAULT_VIBRATE);
        }else if(vibrate == 2){
            builder.setDefaults(Notification.DEFAULT_VIBRATE);
        }

        Bitmap largeIcon = LocalUtils.getLargeIcon(context);
        if(largeIcon!=null){
            builder.setLargeIcon(largeIcon);
        }

        if(Build.VERSION.SDK_INT >=  Build.VERSION_CODES.LOLLIPOP){
            builder.setVisibility(NotificationCompat.VISIBILITY_PRIVATE)
                    .setPriority(android.app.Notification.PRIORITY_DEFAULT)
                    .setCategory(NotificationCompat.CATEGORY_MESSAGE)
                    .setFullScreenIntent(null,true);
        }
        // With isSound false no sound is set; otherwise the named raw sound is preferred over the
        // default notification sound.
        if(isSound) {

            Uri soundUri = LocalUtils.getSound(context,soundName);
            if(soundUri != null){
                LogUtils.i("There is a sound named " + soundName);
                builder.setSound(soundUri);
            }else{
                LogUtils.i("There is not sound");
                builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
            }
        }

        LogUtils.d("send Notification and id is"+id);
        NotificationManager notification = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notification == null) {
            LogUtils.e("NotificationManager is null");
            return;
        }

        try{
            notification.notify(id, builder.build());
        }catch(Exception e){
            LocalUtils.printException("show notification error!!,maybe icon is large",e);
        }
    }

    /**
     * Both the device and the app's target must be Android 8.0 or later; either one alone falls
     * back to showNotification.
     */
    private static boolean canUseNotificationChannels(Context context) {
        return context.getApplicationInfo().targetSdkVersion >= android.os.Build.VERSION_CODES.O && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O;
    }


    /**
     * Tries the drawable named iconName, then a drawable named push_icon, then the app's launcher
     * icon. getIdentifier returns 0 for an unknown name, which moves the lookup on to the next
     * choice. On API 20 and below, the app icon is used straight away.
     */
    private static int getSmallIconId(String iconName,Context context) {
        if(Build.VERSION.SDK_INT <= 20) {
            return context.getApplicationInfo().icon;
        }
        int icon = 0;
        try{
            icon=  context.getResources().getIdentifier(iconName,"drawable", context.getApplicationInfo().packageName);
        }catch (Exception e){
            LocalUtils.printException("getSmallIconId error",e);
        }
        if(icon == 0){
            try{
                icon =  context.getResources().getIdentifier("push_icon","drawable", context.getApplicationInfo().packageName);
            }catch (Exception e){
                LocalUtils.printException("get local_icon error",e);
            }

        }
        LogUtils.i("icon id "+ ":" + icon);
        if(icon == 0) return context.getApplicationInfo().icon;
        return icon;
    }

    /**
     * A missing asset gives null, and BitmapFactory also returns null for data it cannot decode;
     * either way the notification has no large icon.
     */
    private static Bitmap getLargeIcon(Context context){
        InputStream inputStream = null;
        try {
            inputStream = context.getAssets().open("upush/large_push_icon.png");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        Bitmap b= BitmapFactory.decodeStream(inputStream);
        return b;
    }

    /**
     * Gives an android.resource URI for the raw resource named soundName. It gives null on API 20
     * and below or when the name does not resolve, and callers then use the default notification
     * sound.
     */
    private static Uri getSound(Context context,String soundName){
        if(Build.VERSION.SDK_INT <= 20) return null;
        int id = 0;
        try{
            id  = context.getResources().getIdentifier(soundName,"raw", context.getApplicationInfo().packageName);
        }catch (Exception e){
            LocalUtils.printException("getSound error",e);
        }
        LogUtils.i("soundName "+ soundName + " id " + id);
        if(id!= 0){
            return Uri.parse("android.resource://"+context.getPackageName()+"/raw/"+soundName);
        }
        return null;
    }

    /**
     * Logs the message and the full stack trace as one warning, so the trace survives when callers
     * swallow the exception.
     */
    public static void printException(String error , Exception throwable){
        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);
        throwable.printStackTrace(printWriter);
        LogUtils.w(error + "\n" +stringWriter.getBuffer().toString());
    }
}
