/*
 * Reports binding of an external account: code, message and detail on failure, or the bound
 * OAuthUser on success.
 */
package com.elvano.sdk.gtarcade.callback;

import com.elvano.sdk.gtarcade.common.oauth.OAuthUser;

public interface BindThirdCallback {
    void onFilure(int code, String message, String detail);

    void onSuccess(int code, String message, OAuthUser user);
}
