/*
 * Asks the user to accept the terms and privacy agreements before continuing a login flow. The
 * checkbox list comes from one of two sources. It is either the list passed back in
 * "list_parameter", or it is built from the terms and privacy entries in SdkConfig. Once the user
 * ticks "all agree", or every required item is checked, the GDPR version is saved to preferences.
 * It then opens the step named by "go_to_method" (secondary login, verify, or plain login UI) and
 * finishes. Tapping an item's title opens a details page with the whole list and closes this one.
 * Constants.TREATY_CONFIRM_MODEL_EXIT follows the same pattern: 0 on entry, 1 on handled exits,
 * and checked in onDestroy.
 */
package com.elvano.sdk.gtarcade.module.login;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;

import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.PreferenceTools;
import com.elvano.sdk.gtarcade.config.SdkConfig;
import com.elvano.sdk.gtarcade.constant.Constants;
import com.elvano.sdk.gtarcade.module.BaseModel;
import com.elvano.sdk.gtarcade.module.UiManager;
import com.elvano.sdk.gtarcade.module.base.ContractCheckBoxInfo;
import com.elvano.sdk.gtarcade.module.base.GtaLog;
import com.elvano.sdk.gtarcade.module.base.response.InitConfig;
import com.elvano.sdk.gtarcade.module.login.view.TreatyConfirmLayout;

import java.util.ArrayList;
import java.util.List;

public class TreatyConfirmModel extends BaseModel {

    private TreatyConfirmLayout mLayout;
    private List<ContractCheckBoxInfo> mContractListInfo; //请求接口获取的数据
    private List<ContractCheckBoxInfo> mBackContractListInfo; //条约详情页面返回的数据
    private boolean allCheckBox; //标记 是否全选了

    public TreatyConfirmModel(SdkActivity activity, Intent intent) {

        mSdkActivity = activity;
        Constants.TREATY_CONFIRM_MODEL_EXIT = 0;
        allCheckBox = false;
        // Null when no list was passed, which makes showContractRule build the list from config
        // instead.
        mBackContractListInfo = (List<ContractCheckBoxInfo>) intent.getSerializableExtra("list_parameter");
        goToMethod = (String) intent.getStringExtra("go_to_method");
        mLayout = new TreatyConfirmLayout(mSdkActivity);
        // Fixed 330 x 310 dp panel, centered vertically.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutUtils.dpToPx(mSdkActivity,330), LayoutUtils.dpToPx(mSdkActivity,310));
        params.gravity = Gravity.CENTER_VERTICAL;
        mSdkActivity.setContentView(mLayout, params);
        // showContractRule must run before showCheckBoxState, which reads mContractListInfo.
        // Checkbox listeners are attached only after the saved states are restored, so restoring a
        // checked box cannot trigger checkedState and leave the page.
        showContractRule();
        showCheckBoxState();
        mLayout.setAllAgreeListener(mAllAgreeListener);
        mLayout.setGdprTermsListener(mGdprTermsListener);
        mLayout.setGdprPrivacyListener(mGdprPrivacyListener);
        mLayout.setGdprTermsCheckBoxListener(mGdprTermsCheckBoxListener);
        mLayout.setGdprPrivacyCheckBoxListener(mGdprPrivacyCheckBoxListener);
    }

    private void showContractRule(){
        if (mBackContractListInfo != null){
            // Copies the list, but the ContractCheckBoxInfo objects are shared, so later
            // setCheckBoxState calls also change the passed-in items.
            mContractListInfo = new ArrayList<>(mBackContractListInfo);
            GtaLog.debugLog("条约详情返回的list = " + mBackContractListInfo.size());
        }else {
            GtaLog.debugLog("条约详情返回的list为空");
            mContractListInfo = new ArrayList<>();
            // Each config entry that is missing hides its row and is left out of the list. For
            // example, with only terms configured, the list has one item and the privacy row is
            // hidden.
            InitConfig  mGdprUrlTerms = SdkConfig.getInstance().getGdprUrlTerms();
            if (mGdprUrlTerms != null){
                mContractListInfo.add(new ContractCheckBoxInfo(mGdprUrlTerms.getName(), mGdprUrlTerms.getKey(),
                        mGdprUrlTerms.getValue(),true));
                mLayout.setUserLeftViewText(mGdprUrlTerms.getName());
            } else {
                mLayout.setUserVisibility(false);
            }
            InitConfig  mGdprUrlPrivacy = SdkConfig.getInstance().getGdprUrlPrivacy();
            if (mGdprUrlPrivacy != null){
                mContractListInfo.add(new ContractCheckBoxInfo(mGdprUrlPrivacy.getName(), mGdprUrlPrivacy.getKey(),
                        mGdprUrlPrivacy.getValue(),true));
                mLayout.setPersonalDetailsLeftViewText(mGdprUrlPrivacy.getName());
            } else {
                mLayout.setPersonalDetailsVisibility(false);
            }
        }
        GtaLog.d("初始化条约长度 = " + mContractListInfo.size());
    }

    /**
     * Matches rows by key; items with other keys are ignored, and a later duplicate key overwrites
     * an earlier one.
     */
    private void showCheckBoxState() {
        if (mContractListInfo != null && mContractListInfo.size() > 0){
            for (int i = 0;i < mContractListInfo.size();i++){
                if (mContractListInfo.get(i).getKey().equals("gdprUrlTerms")){
                    mLayout.setUserCheckBox(mContractListInfo.get(i).getCheckBoxState());
                    mLayout.setUserLeftViewText(mContractListInfo.get(i).getName());
                }else if (mContractListInfo.get(i).getKey().equals("gdprUrlPrivacy")){
                    mLayout.setPersonalDetailsCheckBox(mContractListInfo.get(i).getCheckBoxState());
                    mLayout.setPersonalDetailsLeftViewText(mContractListInfo.get(i).getName());
                }
            }
        }
    }
    private CompoundButton.OnCheckedChangeListener mAllAgreeListener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Unticking "all agree" does nothing.
            if (isChecked) {
                // Set before the boxes are ticked, so if ticking them fires the per-box listeners,
                // checkedState returns early instead of navigating again.
                allCheckBox = true;
                mLayout.setUserCheckBox(true);
                mLayout.setPersonalDetailsCheckBox(true);
                // The game-operating and ad boxes are ticked in the layout only; they have no
                // entries in mContractListInfo.
                mLayout.setGameOperatingCheckBox(true);
                mLayout.setAdCheckBox(true);
                if (mContractListInfo != null && mContractListInfo.size() > 0){
                    for (int i = 0;i < mContractListInfo.size();i++){
                        mContractListInfo.get(i).setCheckBoxState(true);
                    }
                }
                Constants.TREATY_CONFIRM_MODEL_EXIT = 1;
                // The version is stored under "gta_agreement_data" / "gta_agreement_version_code"
                // and is skipped when config has no GDPR version.
                InitConfig initConfig = SdkConfig.getInstance().getGdprVersion();
                if (initConfig != null){
                    PreferenceTools.createSaveString(mSdkActivity, "gta_agreement_data", "gta_agreement_version_code", initConfig.getValue());
                    GtaLog.i("存储的gdpr协议版本号：" + initConfig.getValue());
                }
                // Any go_to_method other than the two known values, including null, falls back to
                // the normal login UI.
                if (!TextUtils.isEmpty(goToMethod) && goToMethod.equals("secondaryLoginUi")){
                    LoginManager.getInstance().secondaryLoginUi(mSdkActivity);
                } else if(!TextUtils.isEmpty(goToMethod) && goToMethod.equals("verifyUi")){
                    LoginManager.getInstance().verifyLogin(mSdkActivity);
                } else {
                    LoginManager.getInstance().loginUi(mSdkActivity);
                }
                mSdkActivity.finish();
            }
        }
    };

    private CompoundButton.OnCheckedChangeListener mGdprTermsCheckBoxListener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            checkedState(isChecked, "gdprUrlTerms");
        }
    };

    private CompoundButton.OnCheckedChangeListener mGdprPrivacyCheckBoxListener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            checkedState(isChecked, "gdprUrlPrivacy");
        }
    };

    /**
     * Updates the item with key k, then proceeds only when the box was checked and no required
     * item is still unchecked. Example: terms and privacy are both required. Checking terms while
     * privacy is unchecked sets state to 0, so the page stays. Checking privacy next leaves every
     * required item checked, so state stays 1 and the flow continues.
     */
    private void checkedState(boolean isChecked, String k){
        int state = 1; //选择了服务条款为1，则点击确认；反之为0
        if (!allCheckBox){
            if (mContractListInfo != null && mContractListInfo.size() > 0){
                for (int i = 0;i < mContractListInfo.size();i++){
                    if (mContractListInfo.get(i).getKey().equals(k)){
                        mContractListInfo.get(i).setCheckBoxState(isChecked);
                    }
                }
            }
            // Unchecking never proceeds. With an empty list the check is skipped, and state stays
            // 1, so a checked box proceeds.
            if (isChecked && mContractListInfo != null && mContractListInfo.size() > 0){
                state = 1;
                for (int i = 0;i < mContractListInfo.size();i++){
                    if (!mContractListInfo.get(i).getCheckBoxState()){
                        // Unchecked items whose required flag is false do not block continuing.
                        if (mContractListInfo.get(i).getRequired()){
                            state = 0;
                        }
                    }
                }
            }
            GtaLog.d("选择了 = " + k + " ,选择状态 = " + isChecked);
            if (isChecked && state == 1){
                Constants.TREATY_CONFIRM_MODEL_EXIT = 1;
                InitConfig initConfig = SdkConfig.getInstance().getGdprVersion();
                if (initConfig != null){
                    PreferenceTools.createSaveString(mSdkActivity, "gta_agreement_data", "gta_agreement_version_code", initConfig.getValue());
                    GtaLog.i("存储的gdpr协议版本号：" + initConfig.getValue());
                }
                if (!TextUtils.isEmpty(goToMethod) && goToMethod.equals("secondaryLoginUi")){
                    LoginManager.getInstance().secondaryLoginUi(mSdkActivity);
                } else if(!TextUtils.isEmpty(goToMethod) && goToMethod.equals("verifyUi")){
                    LoginManager.getInstance().verifyLogin(mSdkActivity);
                } else {
                    LoginManager.getInstance().loginUi(mSdkActivity);
                }
                mSdkActivity.finish();
            }
        }
    }

    /**
     * Set from the intent's "go_to_method"; read by both continue paths to pick the next step.
     */
    private String goToMethod;

    private View.OnClickListener mGdprTermsListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            TreatyDetailsUi("gdprUrlTerms");
        }
    };

    private View.OnClickListener mGdprPrivacyListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            TreatyDetailsUi("gdprUrlPrivacy");
        }
    };

    /**
     * Passes the last item whose key is k (null if none), plus the whole list, along with this
     * class's name for the details page. This page is then finished with the exit flag set, so it
     * is not counted as an abnormal close.
     */
    private void TreatyDetailsUi(String k){
        ContractCheckBoxInfo mContractCheckBoxInfo = null;
        if (mContractListInfo != null && mContractListInfo.size() > 0){
            for (int i = 0;i < mContractListInfo.size();i++){
                if (mContractListInfo.get(i).getKey().equals(k)) {
                    mContractCheckBoxInfo = mContractListInfo.get(i);
                }
            }
        }
        Constants.TREATY_CONFIRM_MODEL_EXIT = 1;
        UiManager.getInstance().treatyDetailsUi(mSdkActivity,TreatyConfirmModel.class.getName(), mContractCheckBoxInfo, mContractListInfo);
        mSdkActivity.finish();
    }

    @Override
    protected String getBackModel() {
        // Set before loginCancel, so onDestroy does not also report a failed login.
        Constants.TREATY_CONFIRM_MODEL_EXIT = 1;
        LoginManager.getInstance().loginCancel("Gta通用协议确认页");
        return super.getBackModel();
    }

    @Override
    public void onDestroy() {
        // A failure is reported only when no handled exit set the flag and the global EXIT_TYPE is
        // also 0.
        if (Constants.TREATY_CONFIRM_MODEL_EXIT == 0 && Constants.EXIT_TYPE == 0){
            GtaLog.debugLog("异常关闭了条约确认页");
            LoginManager.getInstance().loginFailed("异常关闭 Gta通用协议确认页");
        }
        super.onDestroy();
    }
}
