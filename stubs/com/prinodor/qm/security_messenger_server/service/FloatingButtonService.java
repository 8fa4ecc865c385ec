/*
 * Stand-in for the security service app's messenger service
 * (com.prinodor.qm.security_messenger_server.service.FloatingButtonService, another app that is not
 * rebuilt). It answers each message 0x110 {contextId, cmd, name, body} to its replyTo with
 * 0x110 {contextId, cmd, body}, the body being the name and the body it was sent.
 */
package com.prinodor.qm.security_messenger_server.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import java.nio.charset.StandardCharsets;

public class FloatingButtonService extends Service {
    private static final int MSG_SUM = 0x110;

    private final Messenger messenger = new Messenger(new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what != MSG_SUM || msg.replyTo == null) {
                return;
            }
            Bundle in = msg.getData();
            String name = in.getString("name", "");
            byte[] body = in.getByteArray("body");
            Bundle out = new Bundle();
            out.putInt("contextId", in.getInt("contextId"));
            out.putInt("cmd", in.getInt("cmd"));
            out.putByteArray("body", (name + ":" + (body == null ? "" : new String(body, StandardCharsets.UTF_8)))
                    .getBytes(StandardCharsets.UTF_8));
            Message reply = Message.obtain(null, MSG_SUM);
            reply.setData(out);
            try {
                msg.replyTo.send(reply);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    });

    @Override
    public IBinder onBind(Intent intent) {
        return messenger.getBinder();
    }
}
