/*
 * Firebase's messaging service receives pushes and token changes for the app. A non-empty data
 * payload is parsed for a nested action holding link_url and type, then its action and msgid go to
 * FcmManager, which passes them to the listener and reports the message as read. When the message
 * has a notification part, a system notification that reopens the launcher Activity is posted,
 * unless the stored showType is 1. New registration tokens are handed to FcmManager.setFcm_token.
 */
package com.elvano.push.fcm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.elvano.push.bcore.config.YZConfig;
import com.elvano.push.bcore.manager.YZUserManager;
import com.elvano.push.bcore.util.FcmUtils;
import com.elvano.android.framework.util.LogUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        if (remoteMessage != null && remoteMessage.getNotification() != null) {
            LogUtils.d("From: " + remoteMessage.getFrom() + "   " + remoteMessage.getNotification().getTitle() + " messageId: " + remoteMessage.getMessageId());

        }
        // Defaults used when the data payload holds no parsable action: type 0 and an empty URL.
        String openUrl = "";
        int type = 0;

        if (remoteMessage != null && remoteMessage.getData() != null && remoteMessage.getData().size() > 0) {

            Map<String, String> data = remoteMessage.getData();

            String action = data.get("action");
            // Expects action as {"action":{"link_url":...,"type":...}}. Keys are read in order, so
            // if link_url is present but type is missing, openUrl keeps its value while type stays
            // 0.
            if (action != null) {
                try {
                    JSONObject object = new JSONObject(action);
                    JSONObject action1 = object.getJSONObject("action");
                    openUrl = action1.getString("link_url");
                    type = action1.getInt("type");

                } catch (JSONException e) {
                    LogUtils.e("action is not null,but don't have openUrl");
                }
            }
            // Runs for any non-empty data payload, whether or not action parsed.
            handleNow(data);
        }

        // A missing key reads as -1, so notifications show until registerPush stores a value, and
        // only 1 suppresses them. Example: stored 0 shows a notification, stored 1 hides it.
        int showType = PreferenceTools.getInt(getApplicationContext(), "showType");
        // Only messages with a notification part are drawn; data-only messages go through
        // handleNow alone.
        if (remoteMessage != null && remoteMessage.getNotification() != null) {
            if (showType != 1) {
                sendNotification(type, openUrl, remoteMessage.getNotification());
            }
        }
    }


    /**
     * Forwards action and msgid to the listener, then reports the message read for the current
     * user id; any exception is logged and swallowed so the message is still handled.
     */
    private void handleNow(Map<String, String> data) {

        try {
            String action = data.get("action");
            String messageId = data.get("msgid");
            FcmManager.getInstance().backGame("receiveRemoteNotification", 1, "收到远程推送消息", action, messageId);
            FcmManager.getInstance().readMsg(messageId, YZUserManager.getInstance().getUserId());
            LogUtils.d("receive msg ,but userId is null,maybe not login");


        } catch (Exception e) {
            LogUtils.d("onMessageReceived error:" + e.getMessage());
        }

    }

    /**
     * Builds a notification whose tap opens the app's launcher Activity, or fires an empty Intent
     * when no launcher Activity is found.
     */
    private void sendNotification(int opentype, String openurl, RemoteMessage.Notification notification) {
        Intent intent;
        if (FcmUtils.getLauncherActivity(this) == null) {
            intent = new Intent();
        } else {
            intent = new Intent(Intent.ACTION_MAIN);//设定为主Activity
            intent.addCategory(Intent.CATEGORY_LAUNCHER);//设定为启动Activity

            intent.setClass(this, FcmUtils.getLauncherActivity(this));
            // CLEAR_TOP brings an existing launcher instance forward; NEW_TASK is required because
            // the start comes from a Service, not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        PendingIntent pendingIntent;
        // FLAG_IMMUTABLE exists only from API 23, so older releases get the one-shot flag alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                    PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                    PendingIntent.FLAG_ONE_SHOT);
        }

        String title = notification.getTitle();
        // An empty or missing title falls back to the app's label.
        if (TextUtils.isEmpty(title)) {
            title = getApplicationName();
        }

        // 2 is RingtoneManager.TYPE_NOTIFICATION, the default notification sound.
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(2);
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, FcmConfig.CHANNEL_ID)
                        .setSmallIcon(getSmallIconId(this))
                        .setContentTitle(title)
                        .setContentText(notification.getBody())
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //设置安卓5.0以上显示锁屏
            notificationBuilder.setVisibility(NotificationCompat.VISIBILITY_PRIVATE);
            notificationBuilder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
            notificationBuilder.setCategory(NotificationCompat.CATEGORY_MESSAGE);
            notificationBuilder.setFullScreenIntent(null, true);
        }

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (null == notificationManager) {
            LogUtils.e("NotificationManager is null");
            return;
        }
        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(FcmConfig.CHANNEL_ID,
                    FcmConfig.CHANNEL_NAME,
                    NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(channel);
            notificationBuilder.setChannelId(FcmConfig.CHANNEL_ID);
        }
        try {
            // The post-increment gives each notification a new id, so successive messages stack
            // instead of replacing each other; the catch keeps a failing build or post from
            // crashing the service.
            notificationManager.notify(YZConfig.notificationCount++ /* ID of notification */,
                    notificationBuilder.build());
        } catch (Exception e) {
            LogUtils.e("show notification error!!,maybe icon is large：" + e.getMessage());
        }

    }

    // 获取应用程序名称
    private String getApplicationName() {
        PackageManager packageManager = null;
        ApplicationInfo applicationInfo = null;
        try {
            packageManager = getApplicationContext().getPackageManager();
            applicationInfo = packageManager.getApplicationInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            applicationInfo = null;
        }
        // The label comes from the package manager's ApplicationInfo for this app.
        return (String) packageManager.getApplicationLabel(applicationInfo);
    }


    /**
     * Prefers a drawable named push_icon in the app's package; getIdentifier returns 0 when there
     * is none, and the app icon is used instead.
     */
    private int getSmallIconId(Context context) {
        int resId = context.getResources().getIdentifier("push_icon", "drawable",
                context.getApplicationInfo().packageName);
        LogUtils.i("icon id :" + resId);
        if (0 != resId) {
            return resId;
        }
        return context.getApplicationInfo().icon;
    }


    /**
     * Firebase calls this when the registration token is created or changes; FcmManager reports it
     * only if a user is already bound.
     */
    @Override
    public void onNewToken(String refreshedToken) {
        super.onNewToken(refreshedToken);
        LogUtils.d("refreshedToken:" + refreshedToken);
        // If you want to send messages to this application instance or
        // manage this apps subscriptions on the server side, send the
        // FCM registration token to your app server.
        sendRegistrationToServer(refreshedToken);
    }

    private void sendRegistrationToServer(String token) {
        FcmManager.getInstance().setFcm_token(token);
    }
}
