package com.elvano.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.elvano.push.fcm.MyFirebaseMessagingService;
import com.elvano.push.fcm.PreferenceTools;
import com.elvano.push.localpush.LocalAlarmService;
import com.elvano.push.localpush.NotifyService;
import com.google.firebase.messaging.FirebaseMessaging;
import com.obsatix.supersdklib.Game;
import com.obsatix.supersdklib.MelleRelLibActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Collections;
import java.util.List;

import standin.server.StandInServer;

/**
 * Module push as the game calls it: local notifications (stored, armed, fired, tapped, deleted) and FCM
 * (token report, remote messages).
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private static final long HOUR = 3600 * 1000L;

    @Before
    public void start() {
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        Game.start();
        // the game binds a user long after start: init's report token has come by then
        for (int i = 0; i < 100 && PreferenceTools.getString(RuntimeEnvironment.getApplication(), "report_token").isEmpty(); i++) {
            Game.idle(100);
        }
    }

    @Test
    public void addLocalNotificationIsStoredAndArmed() {
        long fireDate = System.currentTimeMillis() / 1000 + 600;
        Game.invoke("push", "addLocalNotifcation", local(101, fireDate, 0));
        String added = Game.await("addLocalNotifcation", 5000);
        assertTrue(added, added.contains("\\\"code\\\":1") && added.contains("\\\"identifier\\\":101"));
        assertEquals(fireDate * 1000, alarm(101).getTriggerAtMs());

        Game.invoke("push", "addLocalNotifcation", local(101, fireDate, 0));
        assertTrue(Game.await("addLocalNotifcation", 5000).contains("\\\"code\\\":-2"));
        Game.invoke("push", "addLocalNotifcation", "{\"identifier\":102,\"alertBody\":\"b\"}");
        assertTrue(Game.await("addLocalNotifcation", 5000).contains("\\\"code\\\":-1"));
    }

    @Test
    public void fetchLocalNotificationAnswersWhatIsStored() {
        Game.invoke("push", "addLocalNotifcation", local(111, System.currentTimeMillis() / 1000 + 600, 1));
        Game.await("addLocalNotifcation", 5000);
        Game.invoke("push", "fetchLocalNotification", "{\"identifier\":111}");
        String fetched = Game.await("fetchLocalNotification", 5000);
        assertTrue(fetched, fetched.contains("\\\"code\\\":1") && fetched.contains("title 111") && fetched.contains("\\\"repeat\\\":1"));
        Game.invoke("push", "fetchLocalNotification", "{\"identifier\":112}");
        assertTrue(Game.await("fetchLocalNotification", 5000).contains("\\\"code\\\":0"));
    }

    @Test
    public void deleteBeforeItFiresCancelsTheAlarm() {
        Game.invoke("push", "addLocalNotifcation", local(121, System.currentTimeMillis() / 1000 + 600, 0));
        Game.await("addLocalNotifcation", 5000);
        PendingIntent operation = alarm(121).operation;
        Game.invoke("push", "deleteLocalNotification", "{\"identifier\":121}");
        assertEquals(0, fetch(121));
        assertTrue(alarmsOf(operation).isEmpty());
    }

    @Test
    public void deleteAllLocalNotifications() {
        long fireDate = System.currentTimeMillis() / 1000 + 600;
        Game.invoke("push", "addLocalNotifcation", local(131, fireDate, 0));
        Game.await("addLocalNotifcation", 5000);
        Game.invoke("push", "addLocalNotifcation", local(132, fireDate, 2));
        Game.await("addLocalNotifcation", 5000);
        PendingIntent operation = alarm(131).operation;
        Game.invoke("push", "deleteAllLocalNotifications", "{}");
        assertEquals(0, fetch(131));
        assertEquals(0, fetch(132));
        assertTrue(alarmsOf(operation).isEmpty());
    }

    @Test
    public void atItsTimeTheNotificationIsShownAndAnswered() {
        Game.invoke("push", "addLocalNotifcation", local(141, System.currentTimeMillis() / 1000 + 60, 0));
        Game.await("addLocalNotifcation", 5000);
        fire(alarm(141));
        String received = Game.await("receiveLocalNotification", 5000);
        assertTrue(received, received.contains("\\\"identifier\\\":141"));
        Notification shown = lastNotification();
        assertEquals("title 141", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("body 141", shown.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(0, fetch(141));
    }

    @Test
    public void repeatingNotificationsAreArmedForTheNextPeriod() {
        long now = System.currentTimeMillis();
        long past = now / 1000 - 90 * 60;
        Game.invoke("push", "addLocalNotifcation", local(151, past, 1));
        Game.await("addLocalNotifcation", 5000);
        assertEquals(past * 1000 + 24 * HOUR, alarm(151).getTriggerAtMs());
        Game.invoke("push", "addLocalNotifcation", local(152, past, 2));
        Game.await("addLocalNotifcation", 5000);
        ShadowAlarmManager.ScheduledAlarm hourly = alarm(152);
        assertEquals(past * 1000 + 2 * HOUR, hourly.getTriggerAtMs());

        fire(hourly);
        Game.await("receiveLocalNotification", 5000);
        assertEquals(1, fetch(152));
        assertEquals(past * 1000 + 2 * HOUR, alarm(152).getTriggerAtMs());
    }

    @Test
    public void aOneOffInThePastIsDropped() {
        Game.invoke("push", "addLocalNotifcation", local(161, System.currentTimeMillis() / 1000 - 60, 0));
        Game.await("addLocalNotifcation", 5000);
        int stored = fetch(161);
        for (int i = 0; i < 50 && stored == 1; i++) { // dropped on the database thread after the answer
            Game.idle(100);
            stored = fetch(161);
        }
        assertEquals(0, stored);
        assertNull(find(161));
    }

    @Test
    public void theReArmAlarmSetAtStartArmsTheStoredNotificationsAgain() {
        long fireDate = System.currentTimeMillis() / 1000 + 600;
        Game.invoke("push", "addLocalNotifcation", local(181, fireDate, 0));
        Game.await("addLocalNotifcation", 5000);
        PendingIntent operation = alarm(181).operation;
        AlarmManager alarms = (AlarmManager) shadowOf(operation).getSavedContext().getSystemService(Context.ALARM_SERVICE);
        alarms.cancel(operation);
        fire(shadowOf(alarms).getScheduledAlarms().stream().filter(a -> LocalAlarmService.class.getName().equals(
                shadowOf(a.operation).getSavedIntent().getComponent().getClassName())).findFirst().get());
        assertEquals(fireDate * 1000, alarm(181).getTriggerAtMs());
    }

    @Test
    public void inTheBackgroundTheTapOpensTheGameAndAnswers() throws Exception {
        Game.invoke("push", "addLocalNotifcation", local(171, System.currentTimeMillis() / 1000 + 60, 0));
        Game.await("addLocalNotifcation", 5000);
        ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setProcesses(Collections.<ActivityManager.RunningAppProcessInfo>emptyList());
        fire(alarm(171));
        assertTrue(Game.answers(), !Game.answers().contains("receiveLocalNotification"));

        lastNotification().contentIntent.send();
        Game.idle(0);
        String received = Game.await("receiveLocalNotification", 5000);
        assertTrue(received, received.contains("\\\"identifier\\\":171"));
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MelleRelLibActivity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void bindUserReportsTheFcmTokenToThePushServer() {
        Game.invoke("push", "registerPush", "{\"lang\":\"fr\",\"showType\":\"0\"}");
        Game.invoke("push", "bindUser", "{\"osdk_user_id\":\"u181\"}");
        StandInServer.Request report = awaitReport("SetToken", "u181");
        assertEquals(token(), report.param("token"));
        assertEquals("fr", report.param("lang"));
        assertEquals("6001", report.param("appid"));
        assertNotNull(report.param("report_token"));
    }

    @Test
    public void aRemoteMessageIsShownAndAnswered() {
        Game.invoke("push", "registerPush", "{\"lang\":\"en\",\"showType\":\"0\"}");
        Game.invoke("push", "bindUser", "{\"osdk_user_id\":\"u191\"}");
        awaitReport("SetToken", "u191");
        Intent message = new Intent("com.google.firebase.MESSAGING_EVENT")
                .putExtra("gcm.notification.title", "News")
                .putExtra("gcm.notification.body", "Season 2")
                .putExtra("action", "{\"action\":{\"type\":1,\"link_url\":\"\"}}")
                .putExtra("msgid", "m191");
        Robolectric.buildService(MyFirebaseMessagingService.class, message).create().startCommand(0, 1);
        String received = Game.await("receiveRemoteNotification", 5000);
        assertTrue(received, received.contains("m191"));
        Notification shown = lastNotification();
        assertEquals("News", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("channel_id", shown.getChannelId());
        assertEquals("m191", awaitReport("MessageRead", "u191").param("msg_id"));
    }

    @Test
    public void withNotificationsOffTheStartReportsClosePush() {
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        shadowOf(nm).setNotificationsEnabled(false);
        Game.start();
        assertEquals("6001", awaitReport("ClosePush", null).param("appid"));
    }

    @Test
    public void aTappedRemoteNotificationOpensItsLinkAndAnswers() {
        Game.invoke("push", "bindUser", "{\"osdk_user_id\":\"u201\"}");
        awaitReport("SetToken", "u201");
        Game.controller().newIntent(new Intent().putExtra("msgid", "m201")
                .putExtra("action", "{\"action\":{\"type\":2,\"link_url\":\"https://news.game.example/s2\"}}"));
        Game.invoke("push", "registerPush", "{\"lang\":\"en\",\"showType\":\"0\"}");
        assertTrue(Game.await("receiveRemoteNotification", 5000).contains("m201"));
        assertEquals("m201", awaitReport("MessageRead", "u201").param("msg_id"));
        Intent opened;
        do {
            opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (opened != null && !Intent.ACTION_VIEW.equals(opened.getAction()));
        assertEquals("https://news.game.example/s2", opened.getDataString());
    }

    @Test
    public void aRefreshedTokenIsReportedForTheBoundUser() {
        Game.invoke("push", "bindUser", "{\"osdk_user_id\":\"u211\"}");
        awaitReport("SetToken", "u211");
        Robolectric.buildService(MyFirebaseMessagingService.class,
                new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "fcm-t211")).create().startCommand(0, 1);
        for (int i = 0; i < 100 && !reportedToken("fcm-t211"); i++) {
            Game.idle(100);
        }
        assertTrue(reportedToken("fcm-t211"));
    }

    private static boolean reportedToken(String token) {
        return StandInServer.requests().stream().anyMatch(r -> r.path.equals("/push/report") && token.equals(r.param("token"))
                && "u211".equals(r.param("user_id")));
    }

    private static String local(int id, long fireDate, int repeat) {
        return "{\"identifier\":" + id + ",\"alertTitle\":\"title " + id + "\",\"alertBody\":\"body " + id
                + "\",\"isSound\":0,\"userInfo\":\"{\\\"id\\\":" + id + "}\",\"fireDate\":" + fireDate + ",\"repeat\":" + repeat + "}";
    }

    private static int fetch(int id) {
        Game.invoke("push", "fetchLocalNotification", "{\"identifier\":" + id + "}");
        String answer = Game.await("fetchLocalNotification", 5000);
        return answer.contains("\\\"code\\\":1") ? 1 : 0;
    }

    /** The alarm the push code armed for this identifier (found through the alarm's PendingIntent). */
    private static ShadowAlarmManager.ScheduledAlarm alarm(int id) {
        ShadowAlarmManager.ScheduledAlarm alarm = find(id);
        for (int i = 0; i < 50 && alarm == null; i++) {
            Game.idle(100);
            alarm = find(id);
        }
        assertNotNull("no alarm for " + id, alarm);
        return alarm;
    }

    private static ShadowAlarmManager.ScheduledAlarm find(int id) {
        Context any = RuntimeEnvironment.getApplication();
        PendingIntent operation = PendingIntent.getService(any, id, new Intent(any, NotifyService.class),
                PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
        if (operation == null) {
            return null;
        }
        List<ShadowAlarmManager.ScheduledAlarm> alarms = alarmsOf(operation);
        return alarms.isEmpty() ? null : alarms.get(0);
    }

    private static List<ShadowAlarmManager.ScheduledAlarm> alarmsOf(PendingIntent operation) {
        Context owner = shadowOf(operation).getSavedContext();
        List<ShadowAlarmManager.ScheduledAlarm> alarms = new java.util.ArrayList<>();
        for (ShadowAlarmManager.ScheduledAlarm a : shadowOf((AlarmManager) owner.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            if (operation.equals(a.operation)) {
                alarms.add(a);
            }
        }
        return alarms;
    }

    /** What the alarm does at its time: it is used up and starts its service with its intent. */
    private static void fire(ShadowAlarmManager.ScheduledAlarm alarm) {
        Context owner = shadowOf(alarm.operation).getSavedContext();
        ((AlarmManager) owner.getSystemService(Context.ALARM_SERVICE)).cancel(alarm.operation);
        Intent intent = shadowOf(alarm.operation).getSavedIntent();
        try {
            Robolectric.buildService(Class.forName(intent.getComponent().getClassName()).asSubclass(android.app.Service.class), intent)
                    .create().startCommand(0, 1);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        Game.idle(0);
    }

    private static Notification lastNotification() {
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> all = shadowOf(nm).getAllNotifications();
        assertTrue("no notification", !all.isEmpty());
        return all.get(all.size() - 1);
    }

    private static String token() {
        return FirebaseMessaging.getInstance().getToken().getResult();
    }

    private static StandInServer.Request awaitReport(String event, String userId) {
        for (int i = 0; i < 100; i++) {
            for (StandInServer.Request r : StandInServer.requests()) {
                if (r.path.equals("/push/report") && event.equals(r.param("event_id")) && java.util.Objects.equals(userId, r.param("user_id"))
                        && r.param("report_token") != null) {
                    return r;
                }
            }
            Game.idle(100);
        }
        throw new AssertionError("no " + event + " report for " + userId + " in " + StandInServer.requests());
    }
}
