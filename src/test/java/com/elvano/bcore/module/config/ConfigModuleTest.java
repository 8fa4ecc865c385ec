package com.elvano.bcore.module.config;

import static org.junit.Assert.assertEquals;

import com.mellerel.openapi.MelleRel;
import com.obsatix.supersdklib.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/** Modules config and elvano: values of the assets config as the game asks them. */
@RunWith(RobolectricTestRunner.class)
public class ConfigModuleTest {

    private static String value(String module, String key) {
        return MelleRel.invokeString(module, "getValue", Collections.singletonMap("key", key));
    }

    @Test
    public void configValuesFromEveryConfigSource() {
        Game.start();
        assertEquals("1001", value("config", "yz_game_id"));          // bcore_config.json
        assertEquals("0", value("config", "extend3"));                // top-level entry of bcore_module_config.json
        assertEquals("com.obsatix.supersdklib", value("config", "packagename")); // config module's sdk_list
        assertEquals("", value("config", "opid"));
        assertEquals("", MelleRel.invokeString("config", "getValue", null));
    }

    @Test
    public void elvanoValuesFromYzSdkExtr() {
        Game.start();
        assertEquals("1", value("elvano", "opid"));
        assertEquals("1001", value("elvano", "opgameid"));
        assertEquals("", value("elvano", "yz_game_id"));
    }
}
