/*
 * Runs a birth-date entry screen on the SDK activity: it restores any saved year, month and day,
 * lets the player pick a date bounded by today, saves it locally, and asks for a final
 * confirmation before passing the date and its millisecond value to JaPayComplianceManager. The
 * checkedYear, checkedMonth and checkedDay fields are the shared state: loaded from preferences in
 * the constructor, overwritten by the picker, written back by saveDate and read by the confirm
 * button. Leaving by the back path or an unexpected destroy reports settingFailed to the manager,
 * and Constants.JA_DATE_BIRTH_EXIT stops both from firing for the same close.
 */
package com.elvano.sdk.gtarcade.module.account.pay;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.common.util.GtaAnalysisUtils;
import com.elvano.sdk.gtarcade.common.util.PreferenceTools;
import com.elvano.sdk.gtarcade.common.util.ToastUtils;
import com.elvano.sdk.gtarcade.common.view.picker.DatePickerDialog;
import com.elvano.sdk.gtarcade.common.view.picker.DateUtil;
import com.elvano.sdk.gtarcade.constant.Constants;
import com.elvano.sdk.gtarcade.module.BaseModel;
import com.elvano.sdk.gtarcade.module.account.pay.view.JaDateBirthComfirmLayout;
import com.elvano.sdk.gtarcade.module.account.pay.view.JaDateBirthLayout;
import com.elvano.sdk.gtarcade.module.base.GtaLog;

public class JaDateBirthModel extends BaseModel {
    private JaDateBirthLayout mLayout;
    private Dialog dateDialog;
    private AlertDialog dateBirthComfirmDialog;
    /**
     * Selected date parts, shared by the picker callback, saveDate and the confirm button; after
     * loading, -1 in any part means nothing complete was saved.
     */
    private int checkedYear;// 保存的日期数据
    private int checkedMonth;
    private int checkedDay;

    public JaDateBirthModel(SdkActivity sdkActivity, Intent intent) {
        mSdkActivity = sdkActivity;
        // Reset to 0 so onDestroy treats the close as unexpected unless getBackModel later sets it
        // to 1.
        Constants.JA_DATE_BIRTH_EXIT = 0;
        mLayout = new JaDateBirthLayout(mSdkActivity);
        mSdkActivity.setContentView(mLayout);
        mLayout.setDataHint("1900—01—01");
        checkedYear = PreferenceTools.getInt(sdkActivity, "gta_ja_data", "gta_ja_saved_year");
        checkedMonth = PreferenceTools.getInt(sdkActivity, "gta_ja_data", "gta_ja_saved_month");
        checkedDay = PreferenceTools.getInt(sdkActivity, "gta_ja_data", "gta_ja_saved_day");
        // Only a complete saved date is shown, and single-digit parts get a leading zero: 2001, 3,
        // 7 becomes 2001—03—07.
        if (checkedYear != -1 && checkedMonth != -1 && checkedDay != -1) {
            mLayout.setData(String.format("%d—%s—%s", checkedYear,
                    checkedMonth > 9 ? checkedMonth : "0" + checkedMonth,
                    checkedDay > 9 ? checkedDay : "0" + checkedDay
            ));
        }
        GtaLog.d("上次选择的时间: " + mLayout.getData());
        // Both listeners are field initializers, so they are already assigned when the constructor
        // body runs.
        mLayout.setOnContinueListener(confirmListener);
        mLayout.setSelectClickListener(selectDateListener);
        //  9.2 日本充值限制
        GtaAnalysisUtils.getInstance().reportSecond("JapanRechargeRestrictions", "日本充值限制", "9.2");
    }

    //确认生日弹窗
    private void showDialog() {
        GtaLog.d("选择生日确认页");
        // The AlertDialog is created once and reused, but a new content layout is built and set on
        // every call.
        if (dateBirthComfirmDialog == null) {
            dateBirthComfirmDialog = new AlertDialog.Builder(mSdkActivity).create();
        }
        dateBirthComfirmDialog.setCancelable(true);
        // The back key can cancel the dialog but a touch outside cannot; cancelling only logs
        // through the listener below.
        dateBirthComfirmDialog.setCanceledOnTouchOutside(false);
        dateBirthComfirmDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        JaDateBirthComfirmLayout layout = new JaDateBirthComfirmLayout(mSdkActivity);
        layout.setHintText("生年月日は一度設定すると変更できません。設定しますか？");
        layout.setButtonText("キャンセル", "設定する");
        layout.setRightTextColor(0xFFFF9933);
        layout.setOnLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GtaLog.d("取消");

                if (dateBirthComfirmDialog != null) {
                    dateBirthComfirmDialog.dismiss();
                }
            }
        });
        layout.setOnRightButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GtaLog.d("确定");


                // Parts are joined without zero padding here, e.g. 2001-3-7, unlike the text shown
                // on the layout.
                long dataMillis = DateUtil.timeMillis(String.format("%s-%s-%s", checkedYear,checkedMonth,checkedDay));

                GtaLog.debugLog("手机当前时间 = " + System.currentTimeMillis());
                GtaLog.debugLog("手机当前时间 = " + DateUtil.getToday());
                GtaLog.debugLog("玩家选择的时间 = " + dataMillis);
                GtaLog.debugLog("玩家选择的时间Year = " + checkedYear + ", Month = " + checkedMonth + ", Day = " + checkedDay);

//         9.2.3 二次确认
                GtaAnalysisUtils.getInstance().reportThird("DoubleCheck", "二次确认", "9.2.3");

                // The manager gets both the separate parts and the millisecond value; this screen
                // does not look at the outcome itself.
                JaPayComplianceManager.getInstance().putDateRequest(mSdkActivity, checkedYear, checkedMonth, checkedDay, dataMillis);
                if (dateBirthComfirmDialog != null) {
                    dateBirthComfirmDialog.dismiss();
                }

            }
        });

        dateBirthComfirmDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                GtaLog.d("点击外部关闭了Dialog");
            }
        });

        dateBirthComfirmDialog.setView(layout);
        dateBirthComfirmDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        GtaLog.d("onActivityResult|requestCode: " + requestCode + " ,resultCode: " + resultCode);
    }


    private View.OnClickListener selectDateListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            showDateDialog();
//         9.2.1 弹出日本充值限制弹窗
            GtaAnalysisUtils.getInstance().reportThird("PopupAppears", "弹出日本充值限制弹窗", "9.2.1");
            // The arrow state follows whether the picker is now visible; the picker callbacks and
            // the dismiss listener set it back to hidden.
            mLayout.showHideArrow(dateDialog.isShowing());
        }
    };
    private View.OnClickListener confirmListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            GtaLog.d("提交选择的生日: " + mLayout.getData());
            //判空
            if (!TextUtils.isEmpty(mLayout.getData())) {
                // Saved before the confirmation dialog opens, so the choice stays stored even if
                // the player cancels there.
                saveDate();
//         9.2.2 输入年龄并点击确认
                GtaAnalysisUtils.getInstance().reportThird("SelectAge", "输入年龄并点击确认", "9.2.2");
                showDialog();
            } else {
                ToastUtils.show(mSdkActivity, "生年月日をお選びください");
            }
        }
    };

    private void saveDate() {
        PreferenceTools.createSaveInt(mSdkActivity, "gta_ja_data", "gta_ja_saved_year", checkedYear);
        PreferenceTools.createSaveInt(mSdkActivity, "gta_ja_data", "gta_ja_saved_month", checkedMonth);
        PreferenceTools.createSaveInt(mSdkActivity, "gta_ja_data", "gta_ja_saved_day", checkedDay);
    }

    private void showDateDialog() {
        DatePickerDialog.Builder builder = new DatePickerDialog.Builder(mSdkActivity);
        builder.setOnDateSelectedListener(new DatePickerDialog.OnDateSelectedListener() {
            @Override
            public void onDateSelected(int[] dates) {
                // Picker order is year, month, day; these overwrite any values restored in the
                // constructor.
                checkedYear = dates[0];
                checkedMonth = dates[1];
                checkedDay = dates[2];
                mLayout.setData(String.format("%d—%s—%s", dates[0],
                        dates[1] > 9 ? dates[1] : "0" + dates[1],
                        dates[2] > 9 ? dates[2] : "0" + dates[2]
                ));
                mLayout.showHideArrow(false);
            }

            @Override
            public void onCancel() {
                mLayout.showHideArrow(false);
            }
        })
                .setRealSelectYear(DateUtil.getYear() - 20)
                .setSelectMonth(0)
                .setSelectDay(0);
        // Upper bounds are set to today's year, month and day as reported by DateUtil.
        builder.setMaxYear(DateUtil.getYear());
        builder.setMaxMonth((Integer) DateUtil.getDateForString(DateUtil.getToday()).get(1));
        builder.setMaxDay((Integer) DateUtil.getDateForString(DateUtil.getToday()).get(2));
        // The dialog is built on the first call only; later calls show that same instance again.
        if (dateDialog == null) {
            dateDialog = builder.create(DateUtil.getYear());
        }
        dateDialog.show();
        // Set after show, and again on each call, replacing the previous dismiss listener.
        dateDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mLayout.showHideArrow(false);
            }
        });
    }

    @Override
    protected String getBackModel() {
        // Marks a deliberate exit so that onDestroy does not report a failure a second time.
        Constants.JA_DATE_BIRTH_EXIT = 1;
        JaPayComplianceManager.getInstance().settingFailed();
        return super.getBackModel();
    }

    @Override
    public void onDestroy() {
        // Failure is reported here only when the back path did not run and Constants.EXIT_TYPE is
        // also 0.
        if (Constants.JA_DATE_BIRTH_EXIT == 0 && Constants.EXIT_TYPE == 0) {
            GtaLog.debugLog("异常关闭了日本充值限制选择生日页");
            JaPayComplianceManager.getInstance().settingFailed();
        }
        super.onDestroy();
    }
}
