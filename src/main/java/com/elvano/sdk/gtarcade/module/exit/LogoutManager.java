/*
 * Singleton that runs a two-step logout. logout(Context, LogoutCallback) stores the callback and
 * opens SdkActivity, naming LogoutModel in the "model" extra. That model's buttons later call
 * logout(Context) to confirm or logoutCancel() to decline, and both report through the stored
 * callback.
 */
package com.elvano.sdk.gtarcade.module.exit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.common.oauth.dmm.DmmManager;
import com.elvano.sdk.gtarcade.common.oauth.facebook.FacebookManager;
import com.elvano.sdk.gtarcade.common.oauth.google.GooglePlusManager;
import com.elvano.sdk.gtarcade.common.util.GtaAnalysisUtils;
import com.elvano.sdk.gtarcade.common.util.PreferenceTools;
import com.elvano.sdk.gtarcade.config.SdkConfig;

public final class LogoutManager {

  private static LogoutManager sLogoutManager;
  private LogoutCallback mLogoutCallback = null;

  private LogoutManager() {

  }

  /**
   * The instance is created lazily, and the method is synchronized so concurrent first calls
   * cannot build two instances.
   */
  public static synchronized LogoutManager getInstance() {
    if (sLogoutManager == null) {
      sLogoutManager = new LogoutManager();
    }
    return sLogoutManager;
  }

  public void logout(Context context, LogoutCallback callback) {

    // The callback is stored on the singleton so the confirm or cancel that comes later from the
    // dialog can reach it; each new call replaces the earlier callback.
    mLogoutCallback = callback;
    Intent intent = new Intent(context, SdkActivity.class);
    intent.putExtra("model", "com.elvano.sdk.gtarcade.module.exit.LogoutModel");
    context.startActivity(intent);
  }

  public void logout(Context context) {
    GtaAnalysisUtils.getInstance()
        .reportSecond("LoginOut", "退出登录", "10.6");
    // Local preferences and the login account are cleared before onSuccess runs, so the caller
    // already sees a logged-out state.
    PreferenceTools.clear(context);
    SdkConfig.getInstance().setLoginAccount(null);
    logoutOAthAccount();
    if (mLogoutCallback != null) {
      mLogoutCallback.onSuccess();
    }

    // When an Activity is passed, such as the dialog's SdkActivity, it is closed; other contexts
    // are left as they are.
    if (context instanceof Activity) {
      ((Activity) context).finish();
    }
  }

  public void logoutOAthAccount() {
    FacebookManager.getInstance().logout();
    GooglePlusManager.getInstance().logout();
    DmmManager.getInstance().logout();
  }



  public void logoutCancel() {
    if (mLogoutCallback != null) {
      mLogoutCallback.onFailed(0, "注销失败");
    }
  }
}
