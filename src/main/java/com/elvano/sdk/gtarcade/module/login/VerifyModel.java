/*
 * Shows the auto-login screen for the account passed in the intent and starts verification through
 * a runnable posted to a Handler on the constructing thread. That runnable removes the switch
 * listener and asks LoginManager to verify, passing a shared AutomicBoolean that was set to true.
 * If the user taps switch before the runnable runs, the flag is set to false, the pending runnable
 * is removed and the secondary login UI opens. A shared exit flag in Constants is set to 1 only on
 * switch, so onDestroy reports a failed login in every other close while Constants.EXIT_TYPE is 0.
 */
package com.elvano.sdk.gtarcade.module.login;

import android.content.Intent;
import android.os.Handler;
import android.view.View;

import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.common.util.AutomicBoolean;
import com.elvano.sdk.gtarcade.common.util.GtaAnalysisUtils;
import com.elvano.sdk.gtarcade.constant.Constants;
import com.elvano.sdk.gtarcade.module.BaseModel;
import com.elvano.sdk.gtarcade.module.base.Account;
import com.elvano.sdk.gtarcade.module.base.GtaLog;
import com.elvano.sdk.gtarcade.module.login.view.VerifyLayout;

/**
 * 自动登录模块Model层
 */
public class VerifyModel extends BaseModel {

    private VerifyLayout mVerifyLayout;

    /**
     * Shared with LoginManager.verify; the switch handler sets it to false.
     */
    private AutomicBoolean mAutomicBoolean = new AutomicBoolean();

    private Account mAccount;

    private Handler mHandler;

    private String type;


    public VerifyModel(SdkActivity mSdkActivity, Intent resultIntent) {
        this.mSdkActivity = mSdkActivity;

        Constants.VERIFY_MODEL_EXIT = 0;

        VerifyLayout mylayout = new VerifyLayout(mSdkActivity);
        // 背景透明
        mylayout.setBackgroundColor(android.graphics.Color.TRANSPARENT);
        mSdkActivity.setContentView(mylayout);

        mylayout.setSwitchClickListener(mSwitchClickListener);

        // The account extra must be present, because getUsername is called on it with no null
        // check.
        mAccount = (Account) resultIntent.getSerializableExtra("account");
        // Read from the googleRefundOrder extra and passed unchanged to verify; it is null when
        // the extra is absent.
        type = resultIntent.getStringExtra("googleRefundOrder");
        mylayout.setAccountVisibility(true);
        mylayout.setAccountText(mAccount.getUsername());
        GtaLog.d("小登 userName: " + mAccount.getUsername());
        mVerifyLayout = mylayout;
        mAutomicBoolean.set(true);
        GtaAnalysisUtils.getInstance().reportSecond("AutoLogin", "自动登录", "2.2");

        mHandler = new Handler();
        GtaLog.d("login VerifyModel Time: " + System.currentTimeMillis());
        mHandler.post(mRunnable);
    }


    private Runnable mRunnable = new Runnable() {

        @Override
        public void run() {

            GtaLog.d("login verify Time: " + System.currentTimeMillis());

            // 开始验证后置空切换按钮的点击监听
            mVerifyLayout.setSwitchClickListener(null);

            LoginManager.getInstance().verify(mSdkActivity, mAccount, mAutomicBoolean,type);
        }
    };

    // 切换事件
    private View.OnClickListener mSwitchClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            mAutomicBoolean.set(false);
            // Removes the runnable if it is still pending, so verification does not start after
            // the user has switched.
            mHandler.removeCallbacks(mRunnable);
            LoginManager.getInstance().secondaryLoginUi(mSdkActivity);
            // Marks this as an intended exit so that onDestroy does not report a login failure.
            Constants.VERIFY_MODEL_EXIT = 1;
            mSdkActivity.finish();
        }
    };


    @Override
    public void onDestroy() {
        if (Constants.VERIFY_MODEL_EXIT == 0 && Constants.EXIT_TYPE == 0){
            GtaLog.debugLog("异常关闭了自动登录界面");
            LoginManager.getInstance().loginFailed("异常关闭 自动登录页");
        }
        super.onDestroy();
    }

    @Override
    public boolean onBackPressed() {
        return true;
    }

}
