/*
 * Base for remote push implementations: registerPush logs by default, and each subclass must
 * supply bindUser, which PushModule calls by name.
 */
package com.elvano.bcore.module.push;

import com.elvano.bcore.base.BCoreLog;

import java.util.Map;

public abstract class RemotePushBase extends BasePush {
    public void registerPush(Map<String, Object> params) {
        BCoreLog.d("registerPush");
    }
    public abstract void bindUser(Map<String, Object> params);
}
