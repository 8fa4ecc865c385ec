/*
 * Asks a user in the EU flow whether a guardian has given permission. With permission it opens the
 * data-collection page, passing this class's name; without it, the cannot-service page. Both set
 * EU_WHETHER_PERMISSION_EXIT to 1 before finishing, and back returns the date-of-birth model's
 * class name. onDestroy reports login failure only when the screen closes some other way outside a
 * game call.
 */
package com.elvano.sdk.gtarcade.module.login;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.PreferenceTools;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.constant.Constants;
import com.elvano.sdk.gtarcade.module.BaseModel;
import com.elvano.sdk.gtarcade.module.base.GtaLog;
import com.elvano.sdk.gtarcade.module.login.view.EuWhetherPermissionLayout;

/**
 * @description: 欧盟用户合规-小于16岁,是否有监护人确认
 */
public class EuWhetherPermissionModel extends BaseModel {
    private EuWhetherPermissionLayout mLayout;

    private boolean isGameCalled;

    public EuWhetherPermissionModel(SdkActivity mSdkActivity, Intent data) {
        super();
        this.mSdkActivity = mSdkActivity;
        // Stays 0 until a button or back marks a deliberate exit.
        Constants.EU_WHETHER_PERMISSION_EXIT = 0;
        mLayout = new EuWhetherPermissionLayout(mSdkActivity);

        FrameLayout.LayoutParams mFrameParams = new FrameLayout.LayoutParams(-1, -2);
        mFrameParams.width = LayoutUtils.dpToPx(mSdkActivity, 330);
        mFrameParams.height = LayoutUtils.dpToPx(mSdkActivity, 310);
        mFrameParams.gravity = Gravity.CENTER;

        mSdkActivity.setContentView(mLayout, mFrameParams);

        // Only affects whether onDestroy reports an unexpected close.
        isGameCalled = PreferenceTools.getBoolean(mSdkActivity, "gta_eu_data", "is_game_called");

        mLayout.setPermissionText(Tools.getString(mSdkActivity, "after_guardian_permission"));
        mLayout.setNoPermissionText(Tools.getString(mSdkActivity, "without_guardian_permission"));

        mLayout.setPermissionListener(permissionListener);
        mLayout.setNoPermissionListener(noPermissionListener);
    }

    //已获得监护人许可按钮
    private View.OnClickListener permissionListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Passes this class's name along with the activity when opening the data-collection
            // page.
            LoginManager.getInstance().dataCollectioon(mSdkActivity, "com.elvano.sdk.gtarcade.module.login.EuWhetherPermissionModel");
            Constants.EU_WHETHER_PERMISSION_EXIT = 1;
            mSdkActivity.finish();
        }
    };

    //未获得监护人许可按钮
    private View.OnClickListener noPermissionListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Without permission the user cannot continue and is sent to the cannot-service page.
            LoginManager.getInstance().cannotService(mSdkActivity);
            Constants.EU_WHETHER_PERMISSION_EXIT = 1;
            mSdkActivity.finish();
        }
    };

    @Override
    protected String getBackModel() {
        Constants.EU_WHETHER_PERMISSION_EXIT = 1;
        // Back always targets the date-of-birth screen and, unlike the other EU pages, reports no
        // login cancel.
        return "com.elvano.sdk.gtarcade.module.login.EuDateBirthModel";
    }

    @Override
    public void onDestroy() {
        // Failure is reported only when no deliberate exit set the flag, EXIT_TYPE is 0 and not
        // game-called.
        if (Constants.EU_WHETHER_PERMISSION_EXIT == 0 && Constants.EXIT_TYPE == 0 && !isGameCalled) {
            GtaLog.debugLog("异常关闭了 欧盟用户合规-小于16岁,是否有监护人确认 界面");
            LoginManager.getInstance().loginFailed("异常关闭 欧盟用户合规-小于16岁,是否有监护人确认页");
        }
        super.onDestroy();
    }
}
