/*
 * Holds the Messenger of the bound security service and forwards messages to it. Any message sent
 * before the bind completes is queued until then. send and both lifecycle callbacks are
 * synchronized on the instance, so each message is either sent directly or queued and then flushed
 * in order when the service connects. After a disconnect, new messages queue again until the next
 * connection.
 */
package com.prinodor.qm.securitylibrary;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class SecurityServiceConnection implements ServiceConnection {
    private static final String TAG = SecurityServiceConnection.class.getSimpleName();

    /**
     * Whether connected or not
     */
    boolean mIsConnected = false;
    /**
     * Server side messenger instance, used to send msg to server.
     */
    private Messenger mMessenger;
    /**
     * Messages sent before the service connected, sent when it connects
     */
    private final List<Message> mPending = new ArrayList<>();

    public boolean isConnected()
    {
        return mIsConnected;
    }

    public Messenger getMessenger()
    {
        return mMessenger;
    }

    /**
     * Send msg to the service now if connected, else once it connects
     */
    public synchronized void send(Message msg) throws RemoteException
    {
        // mIsConnected and mMessenger are changed together under the same lock, so a true flag
        // here comes with a non-null messenger.
        if (mIsConnected) {
            mMessenger.send(msg);
        } else {
            mPending.add(msg);
        }
    }

    @Override
    public synchronized void onServiceConnected(ComponentName name, IBinder service)
    {
        Log.d(TAG, "onServiceConnected");
        this.mMessenger = new Messenger(service);
        this.mIsConnected = (this.mMessenger != null);
        if(this.mIsConnected) {
            Log.d(TAG, "connected!");
            // Queued messages go out in the order they were sent; a RemoteException on one is
            // logged and the remaining ones are still sent.
            for (Message msg : mPending) {
                try {
                    mMessenger.send(msg);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
            // The queue is emptied even for messages whose send failed, so they are not retried.
            mPending.clear();
        } else {
            Log.d(TAG, "connected failed!");
        }
    }

    @Override
    public synchronized void onServiceDisconnected(ComponentName name)
    {
        // Clearing both fields puts send back into queuing mode until onServiceConnected runs
        // again.
        this.mMessenger = null;
        this.mIsConnected = false;
        Log.d(TAG, "disconnected!");
    }
}
