/*
 * Tracks whether the bind to the remote service is live and holds the service's Messenger while it
 * is. Security reads isConnected before each send and, on true, sends through getMessenger.
 * Android calls the two callbacks as the binding comes and goes.
 */
package com.prinodor.qm.securitylibrary;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Messenger;
import android.util.Log;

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

    public boolean isConnected()
    {
        return mIsConnected;
    }

    public Messenger getMessenger()
    {
        return mMessenger;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service)
    {
        Log.d(TAG, "onServiceConnected");
        // The service binder is wrapped so Security can send messages to it.
        this.mMessenger = new Messenger(service);
        this.mIsConnected = (this.mMessenger != null);
        if(this.mIsConnected) {
            Log.d(TAG, "connected!");
        } else {
            Log.d(TAG, "connected failed!");
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name)
    {
        // Clearing the flag makes Security's next send request a new bind.
        this.mMessenger = null;
        this.mIsConnected = false;
        Log.d(TAG, "disconnected!");
    }
}
