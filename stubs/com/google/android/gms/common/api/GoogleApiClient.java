// Stand-in for Google Play services base (play-services-base): the client of Play services; here it
// connects at once (connection callbacks on the main thread).
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.common.ConnectionResult;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class GoogleApiClient {
    public abstract boolean isConnected();

    public abstract void connect();

    public abstract void registerConnectionCallbacks(ConnectionCallbacks callbacks);

    public abstract Context getContext();

    public interface ConnectionCallbacks {
        void onConnected(android.os.Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static final class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder enableAutoManage(FragmentActivity activity, OnConnectionFailedListener listener) {
            return this;
        }

        public <O> Builder addApi(Api<O> api, O options) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient() {
                private final List<ConnectionCallbacks> callbacks = new CopyOnWriteArrayList<>();
                private boolean connected;

                @Override
                public boolean isConnected() {
                    return connected;
                }

                @Override
                public void connect() {
                    new Handler(Looper.getMainLooper()).post(() -> {
                        connected = true;
                        for (ConnectionCallbacks c : callbacks) {
                            c.onConnected(null);
                        }
                    });
                }

                @Override
                public void registerConnectionCallbacks(ConnectionCallbacks c) {
                    callbacks.add(c);
                }

                @Override
                public Context getContext() {
                    return context;
                }
            };
        }
    }
}
