package com.elvano.sdk.gtarcade.common.view.picker;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.common.view.CustomTextView;

import java.util.Calendar;

/**
 * 年/月/日 选择对话框，不能选择晚于最大日期(setMaxYear/Month/Day)的日期
 */
public class DatePickerDialog extends Dialog {

    private static final int YEAR_COUNT = 100;

    public DatePickerDialog(Context context) {
        super(context);
    }

    public interface OnDateSelectedListener {
        void onDateSelected(int[] dates);

        void onCancel();
    }

    public static class Builder {
        private final Context context;
        private OnDateSelectedListener listener;
        private int selectYear = -1;
        private int realSelectYear = -1;
        private int selectMonth;
        private int selectDay;
        private int maxYear;
        private int maxMonth = 12;
        private int maxDay = 31;
        private NumberPicker yearPicker, monthPicker, dayPicker;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setOnDateSelectedListener(OnDateSelectedListener listener) {
            this.listener = listener;
            return this;
        }

        /** 年份下标(自最早的年份起，超出时取最后一年) */
        public Builder setSelectYear(int index) {
            this.selectYear = index;
            return this;
        }

        /** 年份的值 */
        public Builder setRealSelectYear(int year) {
            this.realSelectYear = year;
            return this;
        }

        /** 月份下标(0起) */
        public Builder setSelectMonth(int index) {
            this.selectMonth = index;
            return this;
        }

        /** 日期下标(0起) */
        public Builder setSelectDay(int index) {
            this.selectDay = index;
            return this;
        }

        public Builder setMaxYear(int maxYear) {
            this.maxYear = maxYear;
            return this;
        }

        public Builder setMaxMonth(int maxMonth) {
            this.maxMonth = maxMonth;
            return this;
        }

        public Builder setMaxDay(int maxDay) {
            this.maxDay = maxDay;
            return this;
        }

        public Dialog create(int lastYear) {
            if (maxYear <= 0) {
                maxYear = lastYear;
            }
            final DatePickerDialog dialog = new DatePickerDialog(context);
            dialog.requestWindowFeature(1);
            yearPicker = createPicker(lastYear - YEAR_COUNT, lastYear);
            monthPicker = createPicker(1, 12);
            dayPicker = createPicker(1, 31);
            int year = realSelectYear > 0 ? realSelectYear : lastYear - YEAR_COUNT + Math.max(0, Math.min(selectYear, YEAR_COUNT));
            yearPicker.setValue(year);
            updateRange();
            monthPicker.setValue(Math.min(selectMonth + 1, monthPicker.getMaxValue()));
            updateRange();
            dayPicker.setValue(Math.min(selectDay + 1, dayPicker.getMaxValue()));
            NumberPicker.OnValueChangeListener change = new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    updateRange();
                }
            };
            yearPicker.setOnValueChangedListener(change);
            monthPicker.setOnValueChangedListener(change);

            TextView cancel = createButton(Tools.getString(context, "gta_cancel"), Gravity.LEFT | Gravity.CENTER_VERTICAL);
            TextView ok = createButton(Tools.getString(context, "gta_ok"), Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onCancel();
                    }
                }
            });
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onDateSelected(new int[]{yearPicker.getValue(), monthPicker.getValue(), dayPicker.getValue()});
                    }
                }
            });
            LinearLayout bar = new LinearLayout(context);
            bar.addView(cancel, new LinearLayout.LayoutParams(0, LayoutUtils.dpToPx(context, 44), 1));
            bar.addView(ok, new LinearLayout.LayoutParams(0, LayoutUtils.dpToPx(context, 44), 1));
            LinearLayout pickers = new LinearLayout(context);
            pickers.setGravity(Gravity.CENTER);
            pickers.addView(yearPicker);
            pickers.addView(monthPicker);
            pickers.addView(dayPicker);
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setBackgroundColor(0xffffffff);
            layout.addView(bar);
            layout.addView(pickers);
            dialog.setContentView(layout);
            return dialog;
        }

        private void updateRange() {
            int year = yearPicker.getValue();
            monthPicker.setMaxValue(year >= maxYear ? maxMonth : 12);
            Calendar calendar = Calendar.getInstance();
            calendar.set(year, monthPicker.getValue() - 1, 1);
            int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            dayPicker.setMaxValue(year >= maxYear && monthPicker.getValue() >= maxMonth ? Math.min(days, maxDay) : days);
        }

        private NumberPicker createPicker(int min, int max) {
            NumberPicker picker = new NumberPicker(context);
            picker.setMinValue(min);
            picker.setMaxValue(max);
            picker.setWrapSelectorWheel(false);
            picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            return picker;
        }

        private TextView createButton(String text, int gravity) {
            TextView view = new CustomTextView(context);
            view.setText(text);
            view.setTextColor(0xffff9933);
            view.setGravity(gravity);
            int padding = LayoutUtils.dpToPx(context, 16);
            view.setPadding(padding, 0, padding, 0);
            return view;
        }
    }
}
