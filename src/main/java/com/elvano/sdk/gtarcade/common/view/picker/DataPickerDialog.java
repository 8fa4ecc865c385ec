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

import java.util.List;

/**
 * 单列选择对话框(国家/地区)：标题位置为取消，右侧为确定
 */
public class DataPickerDialog extends Dialog {

    public DataPickerDialog(Context context) {
        super(context);
    }

    public interface OnDataSelectedListener {
        void onDataSelected(String data, int selectedPosition);

        void onCancel();
    }

    public static class Builder {
        private final Context context;
        private List<String> data;
        private int selection;
        private String title;
        private OnDataSelectedListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setData(List<String> data) {
            this.data = data;
            return this;
        }

        /** 与 data 一一对应的国家信息，由调用方按下标取用 */
        public Builder setCountryList(List<CountryRegionInfo> countryList) {
            return this;
        }

        public Builder setSelection(int selection) {
            this.selection = selection;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setOnDataSelectedListener(OnDataSelectedListener listener) {
            this.listener = listener;
            return this;
        }

        public Dialog create() {
            final DataPickerDialog dialog = new DataPickerDialog(context);
            dialog.requestWindowFeature(1);
            final NumberPicker picker = new NumberPicker(context);
            picker.setMinValue(0);
            picker.setMaxValue(data.size() - 1);
            picker.setDisplayedValues(data.toArray(new String[0]));
            picker.setValue(Math.max(0, Math.min(selection, data.size() - 1)));
            picker.setWrapSelectorWheel(false);
            picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

            TextView cancel = createButton(title, Gravity.LEFT | Gravity.CENTER_VERTICAL);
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
                        listener.onDataSelected(data.get(picker.getValue()), picker.getValue());
                    }
                }
            });
            LinearLayout bar = new LinearLayout(context);
            bar.addView(cancel, new LinearLayout.LayoutParams(0, LayoutUtils.dpToPx(context, 44), 1));
            bar.addView(ok, new LinearLayout.LayoutParams(0, LayoutUtils.dpToPx(context, 44), 1));
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setBackgroundColor(0xffffffff);
            layout.addView(bar);
            layout.addView(picker);
            dialog.setContentView(layout);
            return dialog;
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
