/*
 * Singleton that passes push events to the module listener held by PushModule, tagged with the
 * module name "push". pushCallback is a shortcut that sends a remote notification message with the
 * fixed type "receiveRemoteNotification".
 */
package com.elvano.bcore.module.push;

import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.base.OnModuleListener;

public class PushCallback {
    private PushCallback() {
    }

    public static final PushCallback getInstance() {
        return InstanceImpl.mInstance;
    }
    
    private static class InstanceImpl {
        private static final PushCallback mInstance = new PushCallback();
    }

    public void pushCallback(String message) {
        normalCallback("receiveRemoteNotification", message);
    }
    
    public void normalCallback(String type, String message) {
        BCoreLog.d("normalCallback: " + type + ", " + message);
        // The listener is read again on each call; if it is null, the event is dropped with only a
        // warning.
        OnModuleListener moduleListener = PushModule.getInstance().getModuleListener();
        if (moduleListener != null) {
            moduleListener.onModule("push", type, message);
        } else {
            BCoreLog.w("module listener is null, push callback invalid");
        }
    }
}
