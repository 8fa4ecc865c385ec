package com.elvano.sdk.gtarcade.module.login;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout.LayoutParams;

import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.PreferenceTools;
import com.elvano.sdk.gtarcade.common.util.ToastUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.constant.Constants;
import com.elvano.sdk.gtarcade.module.BaseModel;
import com.elvano.sdk.gtarcade.module.base.GtaLog;
import com.elvano.sdk.gtarcade.module.login.view.EuRefuseHintLayout;

//欧盟用户合规-拒绝提示页
public class EuRefuseHintModel extends BaseModel {

    private EuRefuseHintLayout mLayout;
    private String goToPage;
    private boolean isGameCalled;

    public EuRefuseHintModel(SdkActivity activity, Intent intent) {
        this.mSdkActivity = activity;
        Constants.EU_REFUES_HINT_EXIT = 0;
        mLayout = new EuRefuseHintLayout(activity);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.width = LayoutUtils.dpToPx(mSdkActivity, 330);
        params.height = LayoutUtils.dpToPx(mSdkActivity, 310);
        params.gravity = Gravity.CENTER;
        mSdkActivity.setContentView(mLayout, params);

        isGameCalled = PreferenceTools.getBoolean(mSdkActivity, "gta_eu_data", "is_game_called");
        goToPage = intent.getStringExtra("go_to_page");
        mLayout.setOnLeftButtonListener(backListener);
        mLayout.setOnRightButtonListener(exitListener);
    }

    private OnClickListener backListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!TextUtils.isEmpty(goToPage) && goToPage.equals("com.elvano.sdk.gtarcade.module.login.EuDataCollectionModel")) {//数据收集页面
                LoginManager.getInstance().dataCollectioon(mSdkActivity, "");
            } else if (!TextUtils.isEmpty(goToPage) && goToPage.equals("com.elvano.sdk.gtarcade.module.login.EuUserAgreementModel")) {//用户合规协议
                LoginManager.getInstance().euUserAgreement(mSdkActivity);
            } else {
                ToastUtils.show(mSdkActivity, Tools.getString(mSdkActivity, "gta_data_exception"));
                if (!isGameCalled) {
                    LoginManager.getInstance().loginCancel("欧盟用户合规-拒绝提示页");
                }
            }
            Constants.EU_REFUES_HINT_EXIT = 1;
            EuRefuseHintModel.this.mSdkActivity.finish();
        }
    };

    private OnClickListener exitListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!isGameCalled) {
                LoginManager.getInstance().loginCancel("欧盟用户合规-拒绝提示页");
            }
            Constants.EU_REFUES_HINT_EXIT = 1;
            EuRefuseHintModel.this.mSdkActivity.finish();
        }
    };

    @Override
    protected String getBackModel() {
        Constants.EU_REFUES_HINT_EXIT = 1;
        if (TextUtils.isEmpty(goToPage)) {
            ToastUtils.show(mSdkActivity, Tools.getString(mSdkActivity, "gta_data_exception"));
            if (!isGameCalled) {
                LoginManager.getInstance().loginCancel("欧盟用户合规-拒绝提示页");
            }
            return super.getBackModel();
        } else {
            return goToPage;
        }
    }

    @Override
    public void onDestroy() {
        if (Constants.EU_REFUES_HINT_EXIT == 0 && Constants.EXIT_TYPE == 0 && !isGameCalled) {
            GtaLog.debugLog("异常关闭了欧盟用户合规-拒绝提示界面");
            LoginManager.getInstance().loginFailed("异常关闭 欧盟用户合规-拒绝提示页");
        }
        super.onDestroy();
    }
}
