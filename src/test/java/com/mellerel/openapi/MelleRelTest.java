package com.mellerel.openapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;

import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.base.BCoreModuleManager;
import com.elvano.bcore.module.tools.ToolsModule;
import com.obsatix.supersdklib.Game;
import com.obsatix.supersdklib.MelleRelLibActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.Map;
import java.util.Set;

/** The SDK's public entry as the game calls it. */
@RunWith(RobolectricTestRunner.class)
public class MelleRelTest {

    private static Map<String, Object> key(String key) {
        return Collections.singletonMap("key", key);
    }

    @After
    public void allowModulesAgain() throws Exception {
        Field field = BCoreModuleManager.class.getDeclaredField("mForbidModules");
        field.setAccessible(true);
        ((Set<?>) field.get(BCoreModuleManager.getInstance())).clear();
        BCoreLog.internalRevert();
    }

    @Test
    public void initAnswersTheGameWithEveryModule() {
        Game.start();
        String init = Game.await("\"method\":\"init\"", 5000);
        assertTrue(init, init.startsWith("[GOTMessageCenter] onMelleRelCallback {\"module\":\"MelleRel\""));
        assertTrue(init, init.contains("\\\"code\\\":1"));
        for (String module : new String[]{"config", "tools", "collectsdk", "elvano"}) {
            assertTrue(module + " in " + init, init.contains("\\\"" + module + "\\\""));
        }
    }

    @Test
    public void invokeCoercesTheResult() {
        Activity activity = Game.start();
        assertEquals("1001", MelleRel.invokeString("config", "getValue", key("yz_game_id")));
        assertEquals(1001, MelleRel.invokeInt("config", "getValue", key("yz_game_id")));
        assertEquals(1001f, MelleRel.invokeFloat("config", "getValue", key("yz_game_id")), 0f);
        assertTrue(MelleRel.invokeBool("tools", "copyToClipboard", Collections.singletonMap("value", "copied")));
        Game.invoke("tools", "getPackageName", "{}");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("copied", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(Integer.class, MelleRel.invokeObject("tools", "getVersionCode", null).getClass());
        // no value: the defaults
        assertEquals("", MelleRel.invokeString("config", "getValue", key("no_such_key")));
        assertEquals(0, MelleRel.invokeInt("nomodule", "getValue", key("yz_game_id")));
        assertFalse(MelleRel.invokeBool("nomodule", "getValue", key("yz_game_id")));
        assertNull(MelleRel.invokeObject("nomodule", "getValue", key("yz_game_id")));
    }

    @Test
    public void moduleResultsReachTheGameAndTheOtherModules() {
        Game.start();
        BCoreLog.internalOpen();
        ShadowLog.clear();
        assertNull(Game.invoke("tools", "noSuchMethod", "{}"));
        String answer = Game.await("\"method\":\"noSuchMethod\"", 2000);
        assertTrue(answer, answer.contains("\"module\":\"tools\"") && answer.contains("\\\"code\\\":-7"));
        assertTrue(logged("DeviceInfo onModuleCallback funcName:noSuchMethod"));
        // a module-to-module result reaches the other modules only
        BCoreModuleManager.getInstance().getModuleListener().onModuleInner("platform", "checkPAStatus", "{\"code\":0}");
        assertTrue(logged("DeviceInfo onModuleCallback funcName:checkPAStatus"));
        assertFalse(Game.answers().contains("checkPAStatus"));
    }

    @Test
    public void forbiddenModuleIgnoresCalls() {
        Game.start();
        assertEquals("1", MelleRel.invokeString("elvano", "getValue", key("opid")));
        MelleRel.forbidModule("elvano");
        assertEquals("", MelleRel.invokeString("elvano", "getValue", key("opid")));
        assertEquals("1001", MelleRel.invokeString("config", "getValue", key("yz_game_id")));
    }

    @Test
    public void openLogSwitchesInfoLogging() {
        Game.start();
        MelleRel.openLog(false);
        ShadowLog.clear();
        MelleRel.invokeString("tools", "getPackageName", null);
        assertFalse(logged("call invokeString: tools, getPackageName"));
        MelleRel.openLog(true);
        MelleRel.invokeString("tools", "getPackageName", null);
        assertTrue(logged("call invokeString: tools, getPackageName"));
        MelleRel.openLog(false);
    }

    @Test
    public void resetActivityHandsModulesTheNewActivity() {
        Game.start();
        Activity other = Robolectric.buildActivity(Activity.class).setup().get();
        MelleRel.resetActivity(other);
        assertSame(other, BCoreModuleManager.getInstance().getActivity());
        assertSame(other, ToolsModule.getInstance().getActivity());
        assertEquals("com.obsatix.supersdklib", MelleRel.invokeString("tools", "getPackageName", null));
    }

    @Test
    public void activityLifecycleReachesEveryModule() {
        MelleRelLibActivity activity = Game.start();
        BCoreLog.internalOpen();
        ShadowLog.clear();
        Game.controller().pause().stop().restart().start().resume();
        activity.onRequestPermissionsResult(7, new String[0], new int[0]);
        for (String module : new String[]{"config", "tools", "collectsdk", "elvano"}) {
            for (String step : new String[]{"onPause", "onStop", "onRestart", "onStart", "onResume", "onRequestPermissionsResult"}) {
                assertTrue(module + " " + step, logged(module + "  " + step + " "));
            }
        }
    }

    private static boolean logged(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg != null && item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }
}
