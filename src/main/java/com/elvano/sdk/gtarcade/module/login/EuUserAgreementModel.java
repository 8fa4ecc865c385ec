/*
 * Runs the EU user-agreement screen: builds one AgreementInfo per URL from SdkConfig's EU URL
 * config, or two bundled asset pages when that config is null or empty, and hands them to the
 * layout. Each tap of the left button accepts the current agreement and, if more remain, loads the
 * next in the web view; once every entry is accepted it stores the agreed flag, finishes and
 * continues the flow. During a game call that means copying the interim birth date and country
 * into their permanent keys and reporting success; otherwise it opens the login UI. The right
 * button routes to the cannot-service page, and EU_USER_AGREEMENT_EXIT tells onDestroy whether the
 * close was deliberate.
 */
package com.elvano.sdk.gtarcade.module.login;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.PreferenceTools;
import com.elvano.sdk.gtarcade.common.util.ToastUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.config.SdkConfig;
import com.elvano.sdk.gtarcade.constant.Constants;
import com.elvano.sdk.gtarcade.module.BaseModel;
import com.elvano.sdk.gtarcade.module.base.AgreementInfo;
import com.elvano.sdk.gtarcade.module.base.GtaLog;
import com.elvano.sdk.gtarcade.module.base.response.InitConfig;
import com.elvano.sdk.gtarcade.module.login.view.EuUserAgreementLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: 欧盟用户合规-用户协议列表页
 */
public class EuUserAgreementModel extends BaseModel {
    private EuUserAgreementLayout mLayout;
    /**
     * One entry per agreement in display order; state 0 means not yet accepted, and agree sets it
     * to 1.
     */
    private List<AgreementInfo> mListInfo;

    //当前正在确认的协议下标
    private int checkedPosition = 0;

    private boolean isGameCalled;

    public EuUserAgreementModel(SdkActivity mSdkActivity, Intent data) {
        super();
        this.mSdkActivity = mSdkActivity;
        // Reset so an unexpected close is reported in onDestroy until a deliberate exit sets it to
        // 1.
        Constants.EU_USER_AGREEMENT_EXIT = 0;
        mListInfo = new ArrayList<>();
        List<InitConfig> configs = SdkConfig.getInstance().getEuUrlConfig();
        if (configs != null && configs.size() > 0) {
            GtaLog.i("欧盟用户协议 = " + configs.toString());
            // Each config value becomes one agreement URL, keeping config order.
            for (int i = 0; i < configs.size(); i++) {
                AgreementInfo info = new AgreementInfo();
                info.setUrl(configs.get(i).getValue());
                mListInfo.add(info);
            }
        } else {
            // With no config, the terms page and then the privacy page from assets are used.
            AgreementInfo infoStra = new AgreementInfo();
            infoStra.setUrl("file:///android_asset/euUserterms.html");
            mListInfo.add(infoStra);

            AgreementInfo infoPrivace = new AgreementInfo();
            infoPrivace.setUrl("file:///android_asset/euPrivacy.html");
            mListInfo.add(infoPrivace);
        }

        mLayout = new EuUserAgreementLayout(mSdkActivity, mListInfo);

        FrameLayout.LayoutParams mFrameParams = new FrameLayout.LayoutParams(-1, -2);
        mFrameParams.width = LayoutUtils.dpToPx(mSdkActivity, 330);
        mFrameParams.height = LayoutUtils.dpToPx(mSdkActivity, 310);
        mFrameParams.gravity = Gravity.CENTER;

        mSdkActivity.setContentView(mLayout, mFrameParams);

        // Chooses the callWay path and whether back or unexpected close is reported to
        // LoginManager.
        isGameCalled = PreferenceTools.getBoolean(mSdkActivity, "gta_eu_data", "is_game_called");

        mLayout.setOnLeftButtonListener(allAgreeListener);
        mLayout.setOnRightButtonListener(startListener);
    }

    //全部同意按钮
    private View.OnClickListener allAgreeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            agree();
        }
    };

    //我不同意按钮
    private View.OnClickListener startListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Declining any agreement leaves the flow for the cannot-service page.
            LoginManager.getInstance().cannotService(mSdkActivity);
            Constants.EU_USER_AGREEMENT_EXIT = 1;
            mSdkActivity.finish();
        }
    };

    //依次同意所有协议
    private void agree() {
        // With no agreements at all nothing can be accepted, so a toast is shown instead.
        if (mListInfo != null && mListInfo.size() > 0) {
            //如果没有设置同意，则递增
            if (checkedPosition < mListInfo.size() - 1) {
                //将当前的设置为同意，并前进一位
                mListInfo.get(checkedPosition).setState(1);
                // checkedPosition advances only while it is before the last index. With two
                // agreements: the first tap accepts index 0, moves to 1 and loads the second URL;
                // allAgree is still false. The second tap accepts index 1 and completes. With one
                // agreement a single tap completes.
                checkedPosition = checkedPosition + 1;
                //加载下一个的信息
                mLayout.getWebView().loadUrl(mListInfo.get(checkedPosition).getUrl());
                GtaLog.debugLog("web加载的url =  " + mLayout.getWebView().getUrl());
            } else {
                //将当前的设置为同意
                mListInfo.get(checkedPosition).setState(1);
            }

            //判断所有的是否设置成功
            boolean allAgree = true;
            // Any entry still at state 0 keeps the screen open.
            for (int i = 0; i < mListInfo.size(); i++) {
                if (mListInfo.get(i).getState() == 0) {
                    allAgree = false;
                }
            }

            //结束本页面，并继续游戏
            if (allAgree) {
                // Records that the agreements were accepted.
                PreferenceTools.createSaveBoolean(mSdkActivity, "gta_eu_data", "gta_eu_saved_agreement", true);
                Constants.EU_USER_AGREEMENT_EXIT = 1;
                // The flag is set before finish so onDestroy reports no failure; callWay runs
                // after finish and still uses mSdkActivity.
                mSdkActivity.finish();
                callWay();
            }
        } else {
            ToastUtils.show(mSdkActivity, Tools.getString(mSdkActivity, "gta_agreen_protocal"));
        }
    }

    //协议全部同意后的后续流程
    private void callWay() {
        if (isGameCalled) {
            //先获取用户各个操作项输入的临时值
            int gta_eu_saved_year_interim = PreferenceTools.getInt(mSdkActivity, "gta_eu_data", "gta_eu_saved_year_interim");
            int gta_eu_saved_month_interim = PreferenceTools.getInt(mSdkActivity, "gta_eu_data", "gta_eu_saved_month_interim");
            int gta_eu_saved_day_interim = PreferenceTools.getInt(mSdkActivity, "gta_eu_data", "gta_eu_saved_day_interim");
            String gta_eu_saved_countay_interim = PreferenceTools.getSaveString(mSdkActivity, "gta_eu_data", "gta_eu_saved_countay_interim");

            //再把以上数据更新出来
            PreferenceTools.createSaveInt(mSdkActivity, "gta_eu_data", "gta_eu_saved_year", gta_eu_saved_year_interim);
            PreferenceTools.createSaveInt(mSdkActivity, "gta_eu_data", "gta_eu_saved_month", gta_eu_saved_month_interim);
            PreferenceTools.createSaveInt(mSdkActivity, "gta_eu_data", "gta_eu_saved_day", gta_eu_saved_day_interim);
            PreferenceTools.createSaveString(mSdkActivity, "gta_eu_data", "gta_eu_saved_countay_mode", gta_eu_saved_countay_interim);

            LoginManager.getInstance().euSelectSuccess();
        } else {
            // Outside a game call the flow continues to the login UI.
            LoginManager.getInstance().loginUi(mSdkActivity);
        }
    }

    @Override
    protected String getBackModel() {
        // Marks a deliberate exit; cancel is reported only when not game-called.
        Constants.EU_USER_AGREEMENT_EXIT = 1;
        if (!isGameCalled) {
            LoginManager.getInstance().loginCancel("欧盟用户合规-用户协议页");
        }

        return super.getBackModel();
    }

    @Override
    public void onDestroy() {
        // Same abnormal-close rule as the other EU pages: the flag still 0, EXIT_TYPE 0 and not
        // game-called.
        if (Constants.EU_USER_AGREEMENT_EXIT == 0 && Constants.EXIT_TYPE == 0 && !isGameCalled) {
            GtaLog.debugLog("异常关闭了用户协议界面");
            LoginManager.getInstance().loginFailed("异常关闭 欧盟用户合规-用户协议页");
        }
        super.onDestroy();
    }
}
