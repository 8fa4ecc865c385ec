package com.elvano.bcore.module.ad;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.obsatix.supersdklib.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The ad modules as the game calls them through MelleRel. */
@RunWith(RobolectricTestRunner.class)
public class AdvertTest {

    @Test
    public void modulesWithoutTheirPlugInAnswerNothing() {
        Game.start();
        assertNull(Game.invoke("ad_realize", "showAdRealize", "{\"ad_id\":\"1\"}"));
        assertNull(Game.invoke("fdsdk", "fdGetData", "{}"));
        assertNull(Game.invoke("social", "socialShare", "{}"));
        Game.idle(100);
        for (String module : new String[]{"ad_realize", "fdsdk", "social"}) {
            assertFalse(Game.answers(), Game.answers().contains("\"module\":\"" + module + "\""));
        }
    }
}
