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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class SecurityTest {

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
        for (int i = 0; i < 300 && answers.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        game.quitSafely();
        assertTrue("no answer from the security service", !answers.isEmpty());
        ReadData answer = answers.get(0);
        assertEquals(7, answer.getContextId());
        assertEquals(3, answer.getCommand());
        assertEquals("login:hello", new String(answer.Buffer, StandardCharsets.UTF_8));
    }
}
