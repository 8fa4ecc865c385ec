/*
 * Reports how a playback ended as a state code and message.
 */
package com.elvano.h5sdklib.speech.callback;

public interface SPlayCallBack {
    void onCompleted(int state, String msg);
}
