/*
 * Shows the EU data-collection notice. Accepting leads to LoginManager.euUserAgreement, and
 * refusing leads to LoginManager.cannotService. Every exit path sets
 * Constants.EU_DATA_COLLECTIOON_EXIT to 1. If the activity is destroyed while that flag and
 * Constants.EXIT_TYPE are both still 0, a login failure is reported unless is_game_called is set
 * in the gta_eu_data preferences.
 */
package com.elvano.sdk.gtarcade.module.login;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.PreferenceTools;
import com.elvano.sdk.gtarcade.constant.Constants;
import com.elvano.sdk.gtarcade.module.BaseModel;
import com.elvano.sdk.gtarcade.module.base.GtaLog;
import com.elvano.sdk.gtarcade.module.login.view.EuDataCollectionLayout;

public class EuDataCollectionModel extends BaseModel {
    private EuDataCollectionLayout mLayout;
    /**
     * Model class name taken from the go_to_page extra and used as the back target. It is null
     * when the extra is absent.
     */
    private String goToPage;
    private boolean isGameCalled;


    public EuDataCollectionModel(SdkActivity sdkActivity, Intent intent) {
        mSdkActivity = sdkActivity;
        Constants.EU_DATA_COLLECTIOON_EXIT = 0;
        mLayout = new EuDataCollectionLayout(mSdkActivity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        params.width = LayoutUtils.dpToPx(mSdkActivity, 330);
        params.height = LayoutUtils.dpToPx(mSdkActivity, 310);
        params.gravity = Gravity.CENTER;
        mSdkActivity.setContentView(mLayout, params);
        isGameCalled = PreferenceTools.getBoolean(mSdkActivity, "gta_eu_data", "is_game_called");
        goToPage = intent.getStringExtra("go_to_page");

        mLayout.setOnLeftButtonListener(takeInListener);
        mLayout.setOnRightButtonListener(refuseListener);
    }



    /**
     * The left button accepts. It calls euUserAgreement before finishing this activity.
     */
    private View.OnClickListener takeInListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            LoginManager.getInstance().euUserAgreement(mSdkActivity);

            Constants.EU_DATA_COLLECTIOON_EXIT = 1;

            mSdkActivity.finish();
        }
    };

    /**
     * The right button refuses and calls cannotService before finishing this activity.
     */
    private View.OnClickListener refuseListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            LoginManager.getInstance().cannotService(mSdkActivity);
            Constants.EU_DATA_COLLECTIOON_EXIT = 1;
            mSdkActivity.finish();
        }
    };

    @Override
    protected String getBackModel() {
        // The flag is set first so that a destroy after going back is not reported. A null or
        // empty go_to_page sends the user back to EuDateBirthModel; otherwise its value is
        // returned as the model name.
        Constants.EU_DATA_COLLECTIOON_EXIT = 1;
        if (TextUtils.isEmpty(goToPage)) {
            return EuDateBirthModel.class.getName();
        }
        return goToPage;
    }

    @Override
    public void onDestroy() {
        // Only a close that skipped every exit path, with EXIT_TYPE at 0, counts as abnormal.
        if (0 == Constants.EU_DATA_COLLECTIOON_EXIT && 0 == Constants.EXIT_TYPE) {
            if (!isGameCalled) {
                GtaLog.debugLog("异常关闭了欧盟用户合规-数据收集提示界面");
                LoginManager.getInstance().loginFailed("异常关闭 " + "欧盟用户合规-数据收集提示页");
            }
        }
        super.onDestroy();
    }
}
