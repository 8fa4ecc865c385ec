/*
 * Default type for the local-notification implementation that PushModule loads when an sdk entry's
 * extr has islocal set to "1"; each method here only logs. PushModule.callFunction passes every
 * name other than registerPush and bindUser to ClassUtils.invoke together with this instance.
 */
package com.elvano.bcore.module.push;

import com.elvano.bcore.base.BCoreLog;

import java.util.Map;

public class LocalPushBase extends BasePush {
    public void addLocalNotifcation(Map<String, Object> params) {
        BCoreLog.d("BasePush addLocalNotifcation");
    }

    public void fetchLocalNotification(Map<String, Object> params) {
        BCoreLog.d("BasePush fetchLocalNotification");
    }

    public void deleteLocalNotification(Map<String, Object> params) {
        BCoreLog.d("BasePush deleteLocalNotification");
    }

    public void deleteAllLocalNotifications(Map<String, Object> params) {
        BCoreLog.d("BasePush deleteAllLocalNotifications");
    }
}
