/*
 * Shows one contract's page in a WebView inside a fixed 330x310 dp panel titled with the
 * contract's name, and decides where the back step goes. The constructor reads the contract, the
 * optional contract list and the optional return page from the intent, and getBackList and
 * getBackModel use those values on back. A shared exit flag in Constants is cleared on creation
 * and set to 1 by getBackModel, so onDestroy reports a login failure when the page closes any
 * other way while Constants.EXIT_TYPE is also 0.
 */
package com.elvano.sdk.gtarcade.module.login;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.constant.Constants;
import com.elvano.sdk.gtarcade.module.BaseModel;
import com.elvano.sdk.gtarcade.module.base.ContractCheckBoxInfo;
import com.elvano.sdk.gtarcade.module.base.GtaLog;
import com.elvano.sdk.gtarcade.module.login.view.TreatyDetailsLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 登录条约详细页面
 */
public class TreatyDetailsModel extends BaseModel {

    /**
     * List received from the previous page and handed back unchanged when returning to the confirm
     * page; it may be null when the intent carries none.
     */
    private List<ContractCheckBoxInfo> mContractListInfo;

    private TreatyDetailsLayout mLayout;

    private WebView mWebView;

    private ContractCheckBoxInfo contractInfo;

    private String goToPage;

    public TreatyDetailsModel(SdkActivity mSdkActivity, Intent intent) {
        this.mSdkActivity = mSdkActivity;
        Constants.TREATY_DETAILS_MODEL_EXIT = 0;
        // contract_info must be present, because its name and url are read below with no null
        // check.
        contractInfo = (ContractCheckBoxInfo) intent.getSerializableExtra("contract_info");
        mContractListInfo = (ArrayList<ContractCheckBoxInfo>) intent.getSerializableExtra("list_contract_info");
        if (mContractListInfo != null){
            GtaLog.d("接收到条约确认页的list = "+mContractListInfo.size());
        }else {
            GtaLog.d("接收到条约确认页的list为空");
        }

        // 创建背景View
        mLayout = new TreatyDetailsLayout(mSdkActivity);
        mLayout.setTitleText(contractInfo.getName());
        mWebView = mLayout.getWebView();
        mWebView.loadUrl(contractInfo.getUrl());

        // 对背景View适配
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                LayoutUtils.dpToPx(mSdkActivity, 330),
                LayoutUtils.dpToPx(mSdkActivity, 310));
        params.gravity = Gravity.CENTER_VERTICAL;
        mSdkActivity.setContentView(mLayout,params);
        goToPage = intent.getStringExtra("go_to_page");
    }

    @Override
    protected List getBackList() {
        // A missing or empty go_to_page counts as the confirm page, matching the default in
        // getBackModel, so both cases return the received list.
        if (TextUtils.isEmpty(goToPage) || goToPage.equals("com.elvano.sdk.gtarcade.module.login.TreatyConfirmModel")){
            return mContractListInfo;
        }else {
            return super.getBackList();
        }
    }

    @Override
    protected String getBackModel() {
        // Marks this exit as a normal back step so that onDestroy does not report a login failure.
        Constants.TREATY_DETAILS_MODEL_EXIT = 1;
        return TextUtils.isEmpty(goToPage) ? "com.elvano.sdk.gtarcade.module.login.TreatyConfirmModel":goToPage;
    }

    @Override
    public void onDestroy() {
        if (Constants.TREATY_DETAILS_MODEL_EXIT == 0 && Constants.EXIT_TYPE == 0){
            GtaLog.debugLog("异常关闭了条约详细页");
            LoginManager.getInstance().loginFailed("异常关闭 Gta通用协议详细页");
        }
        super.onDestroy();
    }

}
