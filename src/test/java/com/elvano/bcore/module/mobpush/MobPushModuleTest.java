package com.elvano.bcore.module.mobpush;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.obsatix.supersdklib.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Module mobpushsdk without a MobPushBase plug-in in its config (none is in the repo). */
@RunWith(RobolectricTestRunner.class)
public class MobPushModuleTest {

    @Test
    public void withoutAPlugInTheModuleStandsAside() {
        Game.start();
        assertNull(Game.invoke("mobpushsdk", "registerPush", "{}"));
        assertFalse(Game.answers(), Game.answers().contains("mobpushsdk"));
    }
}
