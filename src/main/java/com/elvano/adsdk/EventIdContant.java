/*
 * Holds the SDK version string and the preferences name and key used for the fingerprint id.
 */
package com.elvano.adsdk;

public class EventIdContant {

    public static final String SDK_VERSION = "1.1.9";

    public static final String FINGERPRINT_SP_PATH = "collect_sp_name";
    public static final String KEY_FINGERPRINT_ID = "fingerprint_id";

}
