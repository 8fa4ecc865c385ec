/*
 * Shows the EU compliance page that its messages describe as the notice for users under 16 without
 * parental supervision. The is_game_called value in the gta_eu_data preferences decides whether
 * leaving the page reports anything. When it is false, the exit button and back both cancel the
 * login, and an unexpected destroy reports a login failure. Both normal exits also set
 * Constants.EU_CANNOT_SERVICE_EXIT to 1, so onDestroy stays silent afterwards.
 */
package com.elvano.sdk.gtarcade.module.login;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.PreferenceTools;
import com.elvano.sdk.gtarcade.constant.Constants;
import com.elvano.sdk.gtarcade.module.BaseModel;
import com.elvano.sdk.gtarcade.module.base.GtaLog;
import com.elvano.sdk.gtarcade.module.login.view.EuCannotServiceLayout;

public class EuCannotServiceModel extends BaseModel {
    private EuCannotServiceLayout mLayout;
    /**
     * Read once in the constructor. When it is true, none of the exit paths reports a cancel or a
     * failure.
     */
    private boolean isGameCalled;

    public EuCannotServiceModel(SdkActivity sdkActivity, Intent intent) {
        mSdkActivity = sdkActivity;
        Constants.EU_CANNOT_SERVICE_EXIT = 0;
        mLayout = new EuCannotServiceLayout(mSdkActivity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        params.width = LayoutUtils.dpToPx(mSdkActivity, 330);
        params.height = LayoutUtils.dpToPx(mSdkActivity, 310);
        params.gravity = Gravity.CENTER;
        mSdkActivity.setContentView(mLayout, params);
        isGameCalled = PreferenceTools.getBoolean(mSdkActivity, "gta_eu_data", "is_game_called");
        mLayout.setExitListener(exitListener);
    }



    private View.OnClickListener exitListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!isGameCalled) {
                LoginManager.getInstance().loginCancel("欧盟用户合规-小于16岁,没有父母监护提示页");
            }
            Constants.EU_CANNOT_SERVICE_EXIT = 1;
            mSdkActivity.finish();
        }
    };

    @Override
    protected String getBackModel() {
        if (!isGameCalled) {
            LoginManager.getInstance().loginCancel("欧盟用户合规-小于16岁,没有父母监护提示页");
        }
        // Back behaves like the exit button and then lets BaseModel choose where to go.
        Constants.EU_CANNOT_SERVICE_EXIT = 1;
        return super.getBackModel();
    }

    @Override
    public void onDestroy() {
        // A destroy that follows neither exit path, with EXIT_TYPE at 0, counts as an abnormal
        // close.
        if (0 == Constants.EU_CANNOT_SERVICE_EXIT && 0 == Constants.EXIT_TYPE) {
            if (!isGameCalled) {
                GtaLog.debugLog("异常关闭了欧盟用户合规-小于16岁,没有父母监护提示界面");
                LoginManager.getInstance().loginFailed("异常关闭 " + "欧盟用户合规-小于16岁,没有父母监护提示页");
            }
        }
        super.onDestroy();
    }


}
