/*
 * Sends commands to a separate security service over Android Messenger IPC, and binds to that
 * service on demand. Each send packs the context id, command, name and body into a Bundle on a
 * message. It sets the reply messenger so the service can answer through SecurityMessageHandler,
 * then hands the message to the shared SecurityServiceConnection, which holds it until the bind
 * completes. The reply messenger, the connection and the bind intent live in static fields shared
 * by all callers, and each is created once and then reused.
 */
package com.prinodor.qm.securitylibrary;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

import com.prinodor.qm.security_messenger_core.SecurityServiceHelper;

/**
 * The static class for security service disposable
 */
public class Security {
    private static final String TAG = Security.class.getSimpleName();

    /**
     * Command of register message
     */
    private static final int MSG_SUM = 0x110;
    /**
     * Messenger instance, used to receive msg from service.
     */
    private static Messenger mMessenger = null;
    /**
     * Connection to service which is providing security tricks
     */
    private static SecurityServiceConnection mConn = null;

    /**
     * Built from the activity of the first bind that finds the service package installed, and
     * reused for every later bind.
     */
    private static Intent mIntentToBindService = null;


    /**
     * Send security message to service
     * @param activity
     * @param callback
     * @param contextId
     * @param command
     * @param name
     * @param body
     */
    public static void SendSecurityMessage(Activity activity, PluginCallback callback, int contextId, int command, String name, byte[] body)
    {
        // A bind is requested whenever there is no connection or it has dropped, so every send
        // while disconnected calls bindService again.
        if (mConn == null || !mConn.isConnected()) {
            bindServiceInvoked(activity, callback);
            try {
                // Pauses the calling thread for 100 ms after requesting the bind; the message
                // below is handed to the connection whether or not binding has finished.
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        String packageName = activity.getPackageName();
        Log.i(TAG, "packageName = " + packageName);
        //构建消息--发送端
        Log.i(TAG, "send");
        //构建消息的内容
        Message msgToServer = null;
        try {
            // No target Handler is set because the message travels through the service's
            // Messenger; MSG_SUM is the code the receiving side dispatches on.
            msgToServer = Message.obtain((Handler) null, MSG_SUM);
            Bundle data = new Bundle();
            data.putInt("contextId", contextId);
            data.putInt("cmd", command);
            data.putString("name", name);
            data.putByteArray("body", body);
            msgToServer.setData(data);

            //传入Handler回复客户端的Messenger
            msgToServer.replyTo = mMessenger;
            boolean connected = mConn != null && mConn.isConnected();
            Log.i(TAG, "send message to server, connected: " + connected);
            // mConn stays null when the service package is not installed, so in that case the
            // message is dropped without any error.
            if (mConn != null) {
                mConn.send(msgToServer);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public static void SendSecurityMessage(Activity activity, PluginCallback callback, int contextId, int command, byte[] body)
    {
        // Command-only form; the name is sent as an empty string.
        SendSecurityMessage(activity, callback, contextId, command, "", body);
    }

    public static void SendSecurityMessage(Activity activity, PluginCallback callback, int contextId, String name, byte[] body)
    {
        // Name-only form; the command is sent as -1.
        SendSecurityMessage(activity, callback, contextId, -1, name, body);
    }

    private static void bindServiceInvoked(Activity activity, PluginCallback callback)
    {
        if (SecurityServiceHelper.isSecurityServicePackageInstalled(activity)) {
            // The reply handler wraps the callback passed on this first creation only; callbacks
            // from later calls are not used.
            if (mMessenger == null) {
                mMessenger = new Messenger(new SecurityMessageHandler(callback));
            }

            if (mConn == null) {
                mConn = new SecurityServiceConnection();
            }

            if (mIntentToBindService == null) {
                mIntentToBindService = SecurityServiceHelper.createIntentToBindService(activity);
            }

            // BIND_AUTO_CREATE starts the service if it is not running; reusing the same
            // connection object means all binds share one pending queue.
            activity.bindService(mIntentToBindService, mConn, Context.BIND_AUTO_CREATE);
            Log.i(TAG, "bindService invoked !");
        }
    }

}
