/*
 * Holds shared constants: a timeout, the report endpoint, and the config module name, function and
 * keys that are passed to MelleRel to read values.
 */
package com.elvano.adsdk.base;

public class AdvertUrls {
    public static final long TIMEOUT = 5;

    public static String SURL = "https://collect.gtarcade.com/reportAdTest";


    public static final class config{
        public static final String MODULE_NAME = "config";
        public static final String FUNC_GET_VALUE = "getValue";
        public static final String KEY = "key";
        public static final String KEY_EXTEND3 = "extend3";
    }
}
