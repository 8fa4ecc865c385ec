package com.prinodor.qm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.prinodor.qm.security_messenger_core.SecurityServiceHelper;
import com.prinodor.qm.securitylibrary.ReadData;
import com.prinodor.qm.securitylibrary.Security;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class SecurityTest {

    /** Each test starts as a fresh process does: nothing bound yet. */
    @Before
    public void unbound() throws Exception {
        for (String name : new String[] {"mMessenger", "mConn", "mIntentToBindService"}) {
            Field field = Security.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    @Test
    public void withoutTheServiceAppNothingIsBound() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals(null, SecurityServiceHelper.createIntentToBindService(activity));
    }

    @Test
    public void messageFromTheGameThreadIsAnsweredToTheCallback() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SecurityServiceStandIn.install(activity);
        List<ReadData> answers = new CopyOnWriteArrayList<>();
        // the game's scripts call from the engine's own looper thread
        HandlerThread game = new HandlerThread("UnityMain");
        game.start();
        new Handler(game.getLooper()).post(() -> Security.SendSecurityMessage(activity, answers::add, 7, 3, "login",
                "hello".getBytes(StandardCharsets.UTF_8)));
        ReadData answer = firstAnswer(answers);
        game.quitSafely();
        assertEquals(7, answer.getContextId());
        assertEquals(3, answer.getCommand());
        assertEquals("login:hello", new String(answer.Buffer, StandardCharsets.UTF_8));
    }

    @Test
    public void firstMessageFromTheMainThreadIsSentOnceTheServiceConnects() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SecurityServiceStandIn.install(activity);
        List<ReadData> answers = new CopyOnWriteArrayList<>();
        Security.SendSecurityMessage(activity, answers::add, 7, 3, "login", "hello".getBytes(StandardCharsets.UTF_8));
        assertEquals("login:hello", new String(firstAnswer(answers).Buffer, StandardCharsets.UTF_8));
    }

    /** Runs the main looper, where the service and its connection live, until the callback has an answer. */
    private static ReadData firstAnswer(List<ReadData> answers) throws InterruptedException {
        for (int i = 0; i < 300 && answers.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("no answer from the security service", !answers.isEmpty());
        return answers.get(0);
    }
}
