/*
 * Runs the EU region-selection screen: it shows a fixed 330×310 dp centred layout, restores any
 * country saved earlier from the "gta_eu_data" preferences, and loads a country list from the
 * bundled "region_country_new.json" asset, sorted by English name. Tapping the image opens a
 * picker dialog whose choice becomes savedCountryMode and enables the continue button. Continue
 * saves that country and routes to the date-of-birth page when its location is "EU", otherwise to
 * the user-agreement page, then finishes the activity. Constants.EU_SELECT_REGION_EXIT is reset to
 * 0 here and set to 1 on each deliberate exit, so onDestroy can tell an unexpected close from a
 * normal one.
 */
package com.elvano.sdk.gtarcade.module.login;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.PreferenceTools;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.common.view.picker.CountryJsonModel;
import com.elvano.sdk.gtarcade.common.view.picker.CountryRegionInfo;
import com.elvano.sdk.gtarcade.common.view.picker.DataPickerDialog;
import com.elvano.sdk.gtarcade.constant.Constants;
import com.elvano.sdk.gtarcade.module.BaseModel;
import com.elvano.sdk.gtarcade.module.base.GtaLog;
import com.elvano.sdk.gtarcade.module.login.view.EuSelectRegionLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * @description: 欧盟用户合规-地区选择页
 */
public class EuSelectRegionModel extends BaseModel {

    private EuSelectRegionLayout mLayout;

    /**
     * English names shown in the picker, rebuilt from regionList on each image tap so that index i
     * here matches index i in regionList.
     */
    private List<String> list = new ArrayList<>();
    private List<CountryRegionInfo> regionList = new ArrayList<>();

    /**
     * Read once from preferences; decides which key saveCountry writes and whether back and
     * unexpected close report cancel or failure to LoginManager.
     */
    private boolean isGameCalled;

    /**
     * The country continue will save: first the value restored from preferences, then replaced by
     * each picker selection.
     */
    private CountryRegionInfo savedCountryMode;

    /**
     * Last picker shown; read right after showChooseDialog to set the arrow state.
     */
    private Dialog chooseDialog;

    public EuSelectRegionModel(SdkActivity mSdkActivity, Intent data) {
        super();
        this.mSdkActivity = mSdkActivity;
        // Until a deliberate exit sets this to 1, onDestroy treats closing the screen as abnormal.
        Constants.EU_SELECT_REGION_EXIT = 0;
        mLayout = new EuSelectRegionLayout(mSdkActivity);

        // The -1/-2 (match parent / wrap content) sizes are overwritten just below with fixed dp
        // values.
        FrameLayout.LayoutParams mFrameParams = new FrameLayout.LayoutParams(-1, -2);
        mFrameParams.width = LayoutUtils.dpToPx(mSdkActivity, 330);
        mFrameParams.height = LayoutUtils.dpToPx(mSdkActivity, 310);
        mFrameParams.gravity = Gravity.CENTER;

        mSdkActivity.setContentView(mLayout, mFrameParams);

        isGameCalled = PreferenceTools.getBoolean(mSdkActivity, "gta_eu_data", "is_game_called");

        mLayout.setCountayHint(Tools.getString(mSdkActivity, "country_region"));

        String gta_eu_saved_countay_mode = PreferenceTools.getSaveString(mSdkActivity, "gta_eu_data", "gta_eu_saved_countay_mode");
        GtaLog.debugLog("存储的国家信息 = " + gta_eu_saved_countay_mode);
        // The stored JSON may be empty or unparsable, so the result is null-checked before use.
        savedCountryMode = Tools.parseJson(gta_eu_saved_countay_mode, CountryRegionInfo.class);
        if (savedCountryMode != null && !TextUtils.isEmpty(savedCountryMode.getCountry_en())) {
            mLayout.setCountay(savedCountryMode.getCountry_en());
        }

        // Continue is enabled only when the shown country text is non-blank, e.g. on a first visit
        // with nothing saved it starts disabled.
        if (TextUtils.isEmpty(mLayout.getCountay().trim())) {
            mLayout.setClickable(false, false);
        } else {
            mLayout.setClickable(true, false);
        }

        mLayout.setOnContinueListener(confirmListener);
        mLayout.setImageViewListener(imageListener);

        //获取地区表文件
        CountryJsonModel countryJsonModel = Tools.parseJson(Tools.readAssert(mSdkActivity, "region_country_new.json"), CountryJsonModel.class);
        // If the asset is missing or has no country array, regionList stays the empty list and the
        // tap handler retries loading.
        if (countryJsonModel != null && countryJsonModel.getAllCountry() != null) {
            regionList = countryJsonModel.getAllCountry();
            GtaLog.i("region_country_new.json" + "长度 = " + regionList.size());
            //需要根据国家进行，首字母排序，然后再显示
            stringSort(regionList);
        }
    }

    /**
     * 字符串排序方法
     */
    private void stringSort(List<CountryRegionInfo> list) {
        // Sorts in place with String.compareTo on the English name, a case-sensitive order:
        // "Austria" comes before "Belgium", and any uppercase initial before a lowercase one.
        Collections.sort(list, new Comparator<CountryRegionInfo>() {

            @Override
            public int compare(CountryRegionInfo o1, CountryRegionInfo o2) {
                return o1.getCountry_en().compareTo(o2.getCountry_en());
            }
        });
    }


    //确定按钮
    private View.OnClickListener confirmListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The EU route needs a non-empty English name, location "EU" and non-empty country
            // text; any other case goes to the agreement page. Both routes save the country first
            // and set the exit flag before finishing.
            GtaLog.debugLog("选择的国家名称 = " + mLayout.getCountay());

            //选择的是欧盟国家，并且已经选择了国家名称的
            if (savedCountryMode != null && !TextUtils.isEmpty(savedCountryMode.getCountry_en()) && savedCountryMode.getLocation_en().equals("EU") && !TextUtils.isEmpty(mLayout.getCountay())) {
                saveCountry(savedCountryMode);
                LoginManager.getInstance().dateBirth(mSdkActivity);
                // Set before finish so onDestroy sees a deliberate exit and reports no failure.
                Constants.EU_SELECT_REGION_EXIT = 1;
                mSdkActivity.finish();
            } else {
                //不是欧盟国家或未选择国家，则进入用户协议页
                saveCountry(savedCountryMode);
                LoginManager.getInstance().euUserAgreement(mSdkActivity);
                Constants.EU_SELECT_REGION_EXIT = 1;
                mSdkActivity.finish();
            }
        }
    };

    //保存区域选择
    private void saveCountry(CountryRegionInfo countryRegionInfo) {
        // Outside a game call the choice goes straight to the key the constructor restores from;
        // during a game call it goes to an interim key that EuUserAgreementModel.callWay copies
        // over only after every agreement is accepted.
        if (!isGameCalled) {
            PreferenceTools.createSaveString(mSdkActivity, "gta_eu_data", "gta_eu_saved_countay_mode", Tools.toJson(countryRegionInfo, CountryRegionInfo.class));
        } else {
            PreferenceTools.createSaveString(mSdkActivity, "gta_eu_data", "gta_eu_saved_countay_interim", Tools.toJson(countryRegionInfo, CountryRegionInfo.class));
        }
    }

    private View.OnClickListener imageListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            //获取地区表文件
            if (regionList != null && regionList.size() > 0) {
                // Cleared first so repeated taps don't append duplicate names.
                list.clear();
                for (CountryRegionInfo info : regionList) {
                    list.add(info.getCountry_en());
                }
            } else {
                CountryJsonModel countryJsonModel = Tools.parseJson(Tools.readAssert(mSdkActivity, "region_country_new.json"), CountryJsonModel.class);
                if (countryJsonModel != null && countryJsonModel.getAllCountry() != null) {
                    regionList = countryJsonModel.getAllCountry();
                    GtaLog.i("region_country_new.json" + "长度 = " + regionList.size());
                    //需要根据国家进行，首字母排序，然后再显示
                    stringSort(regionList);
                }
            }

            // The picker opens only when there are names to show.
            if (list != null && list.size() > 0) {
                //弹出选择框，设置选择框，赋值，显示
                showChooseDialog(list, regionList);
                // The arrow follows the dialog's visible state right after show.
                mLayout.showHideArrow(chooseDialog.isShowing());
            }
        }
    };

    //显示选择列表
    private void showChooseDialog(List<String> dialogList, List<CountryRegionInfo> regioninfo) {
        // The names and the region objects are passed as parallel lists, so a selected position
        // indexes both.
        Dialog mDataPickerDialog = new DataPickerDialog.Builder(mSdkActivity)
                .setData(dialogList)
                //设置国家集合
                .setCountryList(regioninfo)
                //设置选中的下标
                .setSelection(1)
                .setTitle("Cancel")
                .setOnDataSelectedListener(new DataPickerDialog.OnDataSelectedListener() {
                    @Override
                    public void onDataSelected(String data, int selectedPosition) {
                        //选择之后的回调 data-选择的值 selectedPosition-选择的下标
                        savedCountryMode = regioninfo.get(selectedPosition);
                        GtaLog.i("选择 " + data + " ,数组的第 " + selectedPosition + "条");
                        mLayout.setCountay(data);
                        // Re-checks the text so continue is enabled only once a non-empty name is
                        // set.
                        if (TextUtils.isEmpty(mLayout.getCountay())) {
                            mLayout.setClickable(false, false);
                        } else {
                            mLayout.setClickable(true, false);
                        }
                        mLayout.showHideArrow(false);
                    }

                    @Override
                    public void onCancel() {
                        //取消的回调

                        mLayout.showHideArrow(false);
                    }
                }).create();
        chooseDialog = mDataPickerDialog;
        chooseDialog.show();
        // Resets the arrow whenever the dialog is dismissed, whatever the cause.
        chooseDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mLayout.showHideArrow(false);
            }
        });
    }

    @Override
    protected String getBackModel() {
        // Marks a deliberate exit; cancel is reported to LoginManager only when the flow wasn't
        // started by a game call.
        Constants.EU_SELECT_REGION_EXIT = 1;
        if (!isGameCalled) {
            LoginManager.getInstance().loginCancel("欧盟用户合规-选择地区页");
        }

        return super.getBackModel();
    }

    @Override
    public void onDestroy() {
        // Failure is reported only when no deliberate exit set the flag, EXIT_TYPE is 0 and the
        // flow isn't game-called.
        if (Constants.EU_SELECT_REGION_EXIT == 0 && Constants.EXIT_TYPE == 0 && !isGameCalled) {
            GtaLog.debugLog("异常关闭了选择地区界面");
            LoginManager.getInstance().loginFailed("异常关闭 欧盟用户合规-选择地区页");
        }
        super.onDestroy();
    }
}
