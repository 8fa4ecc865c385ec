package com.elvano.h5sdklib.speech.callback;

public interface SAudioCallBack {
    /**
     * @param state 2 when recording stopped at the time limit,
     *              3 when stopped by the caller,
     *              negative on error
     */
    void onCompleted(int state, String msg, int recordTime, String filePath);

    /**
     * Decibel level published by the recorder's volume thread during recording.
     */
    void onLoading(Double volume);
}
