/*
 * Reports a password-reset request: the HttpException and message on failure, or the parsed
 * ForgotPasswordRESponse on success.
 */
package com.elvano.sdk.gtarcade.callback;

import com.elvano.android.framework.exception.HttpException;
import com.elvano.sdk.gtarcade.module.base.response.ForgotPasswordRESponse;

public interface ForgotPasswordCallback {
    void onFailed(HttpException httpException, String message);

    void onSuccess(ForgotPasswordRESponse forgotPasswordRESponse);
}
