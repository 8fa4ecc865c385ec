/*
 * Abstract entry type whose newIntance hands out the single LocalPushManagerImpl instance.
 */
package com.elvano.push.localpush;

import com.elvano.push.bcore.module.BaseLocalPush;

public abstract class LocalPushManager extends BaseLocalPush {
    protected LocalPushManager() {
    }

    public static LocalPushManager newIntance() {
        return LocalPushManagerImpl.getInstance();
    }

}
