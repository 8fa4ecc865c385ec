/*
 * Holds an optional storage root in a lazily created, synchronized singleton; FileManager prefers
 * it over its default speech folder when it is non-empty.
 */
package com.elvano.h5sdklib.speech;

public class SpeechConfig {

    private String mLocalPath;

    private SpeechConfig() {
    }

    private static SpeechConfig instance;

    public static synchronized SpeechConfig getInstance() {
        if (instance == null) {
            instance = new SpeechConfig();
        }
        return instance;
    }

    public String getmLocalPath() {
        return mLocalPath;
    }

    public void setmLocalPath(String mLocalPath) {
        this.mLocalPath = mLocalPath;
    }
}
