package com.elvano.sdk.gtarcade.module.login;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout.LayoutParams;

import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.PreferenceTools;
import com.elvano.sdk.gtarcade.common.view.picker.DatePickerDialog;
import com.elvano.sdk.gtarcade.common.view.picker.DateUtil;
import com.elvano.sdk.gtarcade.config.SdkConfig;
import com.elvano.sdk.gtarcade.constant.Constants;
import com.elvano.sdk.gtarcade.module.BaseModel;
import com.elvano.sdk.gtarcade.module.base.GtaLog;
import com.elvano.sdk.gtarcade.module.base.response.CountryResponse;
import com.elvano.sdk.gtarcade.module.login.view.EuDateBirthLayout;

//出生日期选择页
public class EuDateBirthModel extends BaseModel {

    private EuDateBirthLayout mLayout;
    private Dialog dateDialog;
    private boolean isGameCalled;
    private int checkedYear;
    private int checkedMonth;
    private int checkedDay;

    public EuDateBirthModel(SdkActivity activity, Intent intent) {
        this.mSdkActivity = activity;
        Constants.EU_DATE_BIRTH_EXIT = 0;
        mLayout = new EuDateBirthLayout(activity);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.width = LayoutUtils.dpToPx(mSdkActivity, 330);
        params.height = LayoutUtils.dpToPx(mSdkActivity, 310);
        params.gravity = Gravity.CENTER;
        mSdkActivity.setContentView(mLayout, params);

        isGameCalled = PreferenceTools.getBoolean(mSdkActivity, "gta_eu_data", "is_game_called");

        mLayout.setDataHint("1900-01-01");

        checkedYear = PreferenceTools.getInt(mSdkActivity, "gta_eu_data", "gta_eu_saved_year");//用户上部选择时间
        checkedMonth = PreferenceTools.getInt(mSdkActivity, "gta_eu_data", "gta_eu_saved_month");
        checkedDay = PreferenceTools.getInt(mSdkActivity, "gta_eu_data", "gta_eu_saved_day");

        if (checkedYear != -1 && checkedMonth != -1 && checkedDay != -1) {
            mLayout.setData(String.format("%d - %s - %s", checkedYear, checkedMonth > 9 ? checkedMonth : "0" + checkedMonth, checkedDay > 9 ? checkedDay : "0" + checkedDay));
        }

        if (TextUtils.isEmpty(mLayout.getData())) {
            mLayout.setClickable(false, false);
        } else {
            mLayout.setClickable(true, false);
        }

        mLayout.setOnContinueListener(confirmListener);
        mLayout.setImageViewListener(imageListener);

    }


    private OnClickListener imageListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            //显示日期选择器
            showDateDialog();
            mLayout.showHideArrow(dateDialog.isShowing());
        }
    };

    //保存数据
    private void saveDate() {

        if (!isGameCalled) {
            PreferenceTools.createSaveInt(mSdkActivity, "gta_eu_data", "gta_eu_saved_year", checkedYear);//用户上部选择时间
            PreferenceTools.createSaveInt(mSdkActivity, "gta_eu_data", "gta_eu_saved_month", checkedMonth);
            PreferenceTools.createSaveInt(mSdkActivity, "gta_eu_data", "gta_eu_saved_day", checkedDay);
        } else {
            PreferenceTools.createSaveInt(mSdkActivity, "gta_eu_data", "gta_eu_saved_year_interim", checkedYear);//用户上部选择时间
            PreferenceTools.createSaveInt(mSdkActivity, "gta_eu_data", "gta_eu_saved_month_interim", checkedMonth);
            PreferenceTools.createSaveInt(mSdkActivity, "gta_eu_data", "gta_eu_saved_day_interim", checkedDay);
        }

    }

    private OnClickListener confirmListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            saveDate();
            GtaLog.debugLog("玩家选择的时间Year = " + checkedYear + ", Month = " + checkedMonth + ", Day = " + checkedDay);
            GtaLog.debugLog("手机当前时间 = " + DateUtil.getToday());

            long currentPlayTime = DateUtil.timeMillis(String.format("%s-%s-%s", checkedYear, checkedMonth, checkedDay));
            //16年的毫秒数（按每年365.25天计算）
            long timeSixteenYears = 504921600000L;

            GtaLog.debugLog("16年等于 = " + timeSixteenYears);

            GtaLog.debugLog("玩家选择的时间 = " + currentPlayTime);
            GtaLog.debugLog("手机当前时间 = " + System.currentTimeMillis());

            CountryResponse.InitCountry countryResponse = SdkConfig.getInstance().getEuCountry();
            if (countryResponse != null && countryResponse.getService_time() > 0) {
                long serviceSetTime = countryResponse.getService_time() * 1000L;
                GtaLog.debugLog("服务端返回时间 = " + serviceSetTime);
                GtaLog.debugLog("服务端返回时间 = " + DateUtil.getToDate(serviceSetTime));
                //获得到的服务器时间 的毫秒数
                if ((serviceSetTime - currentPlayTime) >= timeSixteenYears) {
                    //统一调用
                    LoginManager.getInstance().dataCollectioon(mSdkActivity, "com.elvano.sdk.gtarcade.module.login.EuDateBirthModel");
                    Constants.EU_DATE_BIRTH_EXIT = 1;
                    EuDateBirthModel.this.mSdkActivity.finish();
                } else {
                    //小于16岁，不能提供服务的回调
                    LoginManager.getInstance().cannotService(mSdkActivity);
                    Constants.EU_DATE_BIRTH_EXIT = 1;
                    EuDateBirthModel.this.mSdkActivity.finish();
                }
            } else {
                if ((System.currentTimeMillis() - currentPlayTime) >= timeSixteenYears) {
                    //统一调用
                    LoginManager.getInstance().dataCollectioon(mSdkActivity, "com.elvano.sdk.gtarcade.module.login.EuDateBirthModel");
                    Constants.EU_DATE_BIRTH_EXIT = 1;
                    EuDateBirthModel.this.mSdkActivity.finish();
                } else {
                    LoginManager.getInstance().cannotService(mSdkActivity);
                    Constants.EU_DATE_BIRTH_EXIT = 1;
                    EuDateBirthModel.this.mSdkActivity.finish();
                }
            }
        }
    };

    @Override
    protected String getBackModel() {
        Constants.EU_DATE_BIRTH_EXIT = 1;
        return "com.elvano.sdk.gtarcade.module.login.EuSelectRegionModel";
    }

    @Override
    public void onDestroy() {
        if (Constants.EU_DATE_BIRTH_EXIT == 0 && Constants.EXIT_TYPE == 0) {
            GtaLog.debugLog("异常关闭了欧盟用户合规-生日选择界面");
            if (!isGameCalled) {
                LoginManager.getInstance().loginFailed("异常关闭 欧盟用户合规-生日选择页");
            }
        }
        super.onDestroy();
    }

    private void showDateDialog() {
        DatePickerDialog.Builder builder = new DatePickerDialog.Builder(mSdkActivity);
        builder.setOnDateSelectedListener(new DatePickerDialog.OnDateSelectedListener() {
            @Override
            public void onDateSelected(int[] selectedDate) {
                //选中日期的回调
                checkedYear = selectedDate[0];
                checkedMonth = selectedDate[1];
                checkedDay = selectedDate[2];

                mLayout.setData(String.format("%d - %s - %s", selectedDate[0], selectedDate[1] > 9 ? selectedDate[1] : "0" + selectedDate[1], selectedDate[2] > 9 ? selectedDate[2] : "0" + selectedDate[2]));

                if (TextUtils.isEmpty(mLayout.getData())) {
                    mLayout.setClickable(false, false);
                } else {
                    mLayout.setClickable(true, false);
                }

                mLayout.showHideArrow(false);
            }

            @Override
            public void onCancel() {
                mLayout.showHideArrow(false);
            }
        }).setSelectYear(DateUtil.getYear()).setSelectMonth((Integer) DateUtil.getDateForString(DateUtil.getToday()).get(1) - 1).setSelectDay((Integer) DateUtil.getDateForString(DateUtil.getToday()).get(2) - 1);

        builder.setMaxYear(DateUtil.getYear());
        builder.setMaxMonth((Integer) DateUtil.getDateForString(DateUtil.getToday()).get(1));
        builder.setMaxDay((Integer) DateUtil.getDateForString(DateUtil.getToday()).get(2));

        dateDialog = builder.create(DateUtil.getYear());
        dateDialog.show();

        dateDialog.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mLayout.showHideArrow(false);
            }
        });
    }
}
