/*
 * Runs the form where a guest upgrades to an account with an account name and password. The
 * constructor records this model in the ModelManager queue, then builds the layout and wires four
 * listeners. When the account field loses focus, RegisterManager checks the name and a toast
 * appears if it is taken. The protocol link opens the register protocol page. Submit passes the
 * account and password to UpgradeManager. Close clears the queue and finishes the activity. Back
 * goes to the previous queued model, and the back button shows only when the intent asks for it or
 * an earlier screen is queued.
 */
package com.elvano.sdk.gtarcade.module.account.upgrade;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.common.util.GtaAnalysisUtils;
import com.elvano.sdk.gtarcade.common.util.ModelManager;
import com.elvano.sdk.gtarcade.common.util.ToastUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.config.SdkConfig;
import com.elvano.sdk.gtarcade.constant.Constants;
import com.elvano.sdk.gtarcade.module.BaseModel;
import com.elvano.sdk.gtarcade.module.UiManager;
import com.elvano.sdk.gtarcade.module.account.upgrade.view.GtarcadeUpgradeLayoutNew;
import com.elvano.sdk.gtarcade.module.base.GtaLog;
import com.elvano.sdk.gtarcade.module.base.OnCloseListener;
import com.elvano.sdk.gtarcade.module.base.OnLoseFocusListener;
import com.elvano.sdk.gtarcade.module.base.OnRequestListener;
import com.elvano.sdk.gtarcade.module.base.response.InitConfig;
import com.elvano.sdk.gtarcade.module.init.InitManager;
import com.elvano.sdk.gtarcade.module.register.AccountStatus;
import com.elvano.sdk.gtarcade.module.register.RegisterManager;

/**
 * Description:游客升级
 */

public class UpgradeAccountModelNew extends BaseModel {

    private GtarcadeUpgradeLayoutNew mLayout;

    /**
     * 光失去焦点回调
     */
    private OnLoseFocusListener onLoseFocus = new OnLoseFocusListener() {
        @Override
        public void loseFocus(String account) {
            // A null or empty account only logs, so no network check is sent for a blank field.
            if (TextUtils.isEmpty(account)) {
                GtaLog.debugLog("输入账号为空");

            } else {
                RegisterManager.getInstance().checkAccount(mSdkActivity, account, false, new OnRequestListener<AccountStatus>() {
                    @Override
                    public void onSuccess(AccountStatus accountStatus) {

                        // In the bind-to-registered-account case the existence result is ignored,
                        // so no toast or failure report is sent.
                        if (UpgradeManager.getInstance().isBindRegisteredAccount()) {
                            return;
                        }

                        // Only a taken account gives feedback; a free name gives no message here.
                        if (accountStatus.isExist()) {
                            ToastUtils.show(mSdkActivity, Tools.getString(mSdkActivity, "gta_account_exist"));
                            //10.7.1.账号升级失败
                            GtaAnalysisUtils.getInstance().reportThird("UpToGtaFailture", "游客升级GTA账号失败", "10.7.1", "账号已存在");
                        }
                    }
                });
            }

        }
    };

    /**
     * 协议点击监听
     */
    private View.OnClickListener mProtocalListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            InitConfig protocalConfig = SdkConfig.getInstance().getRegisterProtocalConfig();
            // With no cached protocol config, a config fetch starts and an error toast is shown.
            // The page does not open on this tap, so the user has to tap again once the config has
            // loaded.
            if (protocalConfig != null) {
                UiManager.getInstance().loadWeb(mSdkActivity, protocalConfig.getValue());
            } else {
                InitManager.getInstance().getConfig(mSdkActivity);
                ToastUtils.show(mSdkActivity, Tools.getString(mSdkActivity, "gta_network_error"));
            }
        }
    };

    /**
     * 请求升级监听
     */
    private GtarcadeUpgradeLayoutNew.onUpdataListener mUpdataListener = new GtarcadeUpgradeLayoutNew.onUpdataListener() {
        @Override
        public void onClick(String account, String password) {
            UpgradeManager.getInstance().gtarcadeRequest(mSdkActivity, account, password, "2");
        }
    };

    /**
     * 构造函数
     *
     * @param activity 宿主上下文
     * @param intent   意图
     */
    public UpgradeAccountModelNew(SdkActivity activity, Intent intent) {
        //记录上一个界面，用于返回
        int size = ModelManager.getInstance().getModelQueueSize();
        // The size is read before this push, so it counts only screens opened earlier.
        ModelManager.getInstance().pushModel("com.elvano.sdk.gtarcade.module.account.upgrade.UpgradeAccountModelNew");
        // Resets the shared exit flag to 0 each time this form is built.
        Constants.GUEST_UPGRADE_MODEL_NEW_EXIT = 0;
        mSdkActivity = activity;
        mLayout = new GtarcadeUpgradeLayoutNew(activity);
        mLayout.getTitle().setIsCallBack(false);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        mSdkActivity.setContentView(mLayout, params);

        mLayout.setOnProtocalListener(mProtocalListener);
        mLayout.setonUpdataListener(mUpdataListener);
        mLayout.setOnCloseListener(new OnCloseListener() {
            @Override
            public void onClose() {
                // Clears the whole model queue, not just this entry, and then finishes the host
                // activity.
                ModelManager.getInstance().clearModelQueue(activity, false);
                mSdkActivity.finish();
            }
        });
        mLayout.setOnLoseFocus(onLoseFocus);
        //有上一个界面则显示返回按钮
        boolean backVisibility = intent.getBooleanExtra("show_back", false) || size > 0;
        mLayout.showBack(backVisibility);

        UpgradeManager.getInstance().setCanBack(true);
    }

    @Override
    protected String getBackModel() {
        // Back goes to whatever ModelManager reports as the previous queued model, which may be
        // the screen that opened this form.
        return ModelManager.getInstance().getPreviousModel();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
