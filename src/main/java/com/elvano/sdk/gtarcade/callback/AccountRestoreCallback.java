/*
 * Receives the Session produced by a successful account restore; it has no failure method.
 */
package com.elvano.sdk.gtarcade.callback;

import com.elvano.sdk.gtarcade.module.base.response.Session;

public interface AccountRestoreCallback {
    void onSuccess(Session session);
}
