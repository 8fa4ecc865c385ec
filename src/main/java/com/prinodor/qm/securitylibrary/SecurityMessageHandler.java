/*
 * Receives the service's replies on the reply messenger that Security attaches to each outgoing
 * message. A reply whose code is 0x110 has its bundle unpacked into a ReadData and passed to the
 * stored callback. Every message, handled or not, is then passed to the base Handler.
 */
package com.prinodor.qm.securitylibrary;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

/**
 * Handler of security message received from security service(ie: float button service)
 */
public class SecurityMessageHandler extends Handler {
    private static final String TAG = SecurityMessageHandler.class.getSimpleName();

    private PluginCallback mCallback;

    /**
     * Must equal Security.MSG_SUM, or replies are ignored.
     */
    private static final int MSG_SUM = 0x110;

    public SecurityMessageHandler(PluginCallback callback)
    {
        mCallback = callback;
        Log.i(TAG, "SecurityMessageHandler created!");
    }

    @Override
    public void handleMessage(Message msg)
    {
        Log.i(TAG, "handleMessage, what: " + msg.what);
        if (msg.what == MSG_SUM) {
            Bundle data = msg.getData();
            // A missing int key reads as 0, and a missing "body" reads as null.
            int command = data.getInt("cmd");
            int contextId = data.getInt("contextId");
            byte[] body = data.getByteArray("body");
            Log.i(TAG, "Received message from server, contextId: " + contextId + ", cmd: " + command + ", body: " + body);
            this.mCallback.onSuccess(new ReadData(contextId, command, body));
            Log.i(TAG, "=============>31");
        }
        super.handleMessage(msg);
        Log.i(TAG, "=============>35");
    }
}
