/*
 * Callback for a failed login, carrying the error response plus module, action and label details.
 */
package com.elvano.sdk.gtarcade.module.login;

import com.elvano.sdk.gtarcade.module.base.response.SessionResponse;

public interface onLoginErrorListener {
	//登录失败
	public void onError(SessionResponse errorResponse, int moduleId, String action, String module, String label);
}
