/*
 * Builds the logout confirmation screen inside SdkActivity as an ExitLayout with localized title,
 * prompt and button texts. The left button cancels through LogoutManager.logoutCancel() and closes
 * the activity, and the right button confirms through LogoutManager.logout(Context).
 */
package com.elvano.sdk.gtarcade.module.exit;

import android.content.Intent;
import android.view.View;

import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.module.BaseModel;
import com.elvano.sdk.gtarcade.module.exit.view.ExitLayout;

public class LogoutModel extends BaseModel {

  private View.OnClickListener mDefineListener = new View.OnClickListener() {
    @Override
    public void onClick(View view) {
      // Passing the activity as the context lets logout finish this screen once the session is
      // cleared.
      LogoutManager.getInstance().logout(mSdkActivity);
    }
  };

  private View.OnClickListener mCancelListener = new View.OnClickListener() {
    @Override
    public void onClick(View view) {
      LogoutManager.getInstance().logoutCancel();
      // Cancel has to finish the activity here, because logoutCancel only notifies the stored
      // callback.
      mSdkActivity.finish();
    }
  };

  public LogoutModel(SdkActivity activity, Intent intent) {
    super();
    mSdkActivity = activity;
    // The layout is set as the activity's content before the listeners are attached; both steps
    // happen in the constructor, so the screen is complete once the model exists.
    ExitLayout mExitView = new ExitLayout(mSdkActivity);
    mExitView
        .setTitleText(Tools.getString(mSdkActivity, "gta_logout"));
    mExitView
        .setHintText(Tools.getString(mSdkActivity, "gta_sure_to_logout"));
    mExitView
        .setButtonText(Tools.getString(mSdkActivity, "gta_cancel"),
            Tools.getString(mSdkActivity, "gta_ok"));
    mExitView.setRightTextColor(0xFFFF9933);

    mSdkActivity.setContentView(mExitView);

    mExitView.setOnLeftButtonClickListener(mCancelListener);
    mExitView.setOnRightButtonClickListener(mDefineListener);
  }
}
