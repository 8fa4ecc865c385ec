package com.mellerel.openapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.obsatix.supersdklib.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MelleRelTest {

    @Test
    public void initReachesTheGameWithEveryModule() {
        Game.start();
        String init = Game.await("\"method\":\"init\"", 5000);
        System.out.println(init);
        assertTrue(init, init.startsWith("[GOTMessageCenter] onMelleRelCallback "));
        assertTrue(init, init.contains("\\\"code\\\":1"));
        for (String module : new String[]{"config", "tools", "collectsdk", "elvano"}) {
            assertTrue(module + " in " + init, init.contains("\\\"" + module + "\\\""));
        }
        assertEquals("1001", MelleRel.invokeString("config", "getValue", java.util.Collections.singletonMap("key", "yz_game_id")));
    }
}
