/*
 * A small replacement written for this project for the Android-PickerView library, which no
 * registry serves. It shows one to three linked columns of Android NumberPickers in a dialog
 * (the second column follows the first, the third follows the first two) and hands the indices
 * picked to the listener. Items show their toString(). Setters that only style the wheels are
 * kept and ignored.
 */
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.lib.WheelView;

import java.util.List;

public class OptionsPickerView {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    private final Builder builder;
    private List<?> options1;
    private List<? extends List<?>> options2;
    private List<? extends List<? extends List<?>>> options3;

    private OptionsPickerView(Builder builder) {
        this.builder = builder;
    }

    /**
     * The items of the first column; for each of them the items of the second; for each pair the
     * items of the third. The second and third may be null for fewer columns.
     */
    public void setPicker(List<?> options1, List<? extends List<?>> options2,
                          List<? extends List<? extends List<?>>> options3) {
        this.options1 = options1;
        this.options2 = options2;
        this.options3 = options3;
    }

    /** Shows the dialog; the indices picked on the submit button go to the listener. */
    public void show() {
        Context context = builder.context;
        final LinearLayout columns = new LinearLayout(context);
        columns.setOrientation(LinearLayout.HORIZONTAL);
        final NumberPicker first = column(context, columns);
        final NumberPicker second = options2 != null ? column(context, columns) : null;
        final NumberPicker third = options2 != null && options3 != null ? column(context, columns) : null;

        fill(first, options1, builder.option1);
        fillSecond(second, first.getValue(), builder.option2);
        fillThird(third, first.getValue(), second == null ? 0 : second.getValue(), builder.option3);
        first.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillSecond(second, newVal, 0);
                fillThird(third, newVal, 0, 0);
            }
        });
        if (second != null) {
            second.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    fillThird(third, first.getValue(), newVal, 0);
                }
            });
        }

        AlertDialog.Builder dialog = new AlertDialog.Builder(context)
                .setView(columns)
                .setPositiveButton(builder.submitText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (builder.listener != null) {
                            builder.listener.onOptionsSelect(first.getValue(),
                                    second == null ? 0 : second.getValue(),
                                    third == null ? 0 : third.getValue(), columns);
                        }
                    }
                })
                .setNegativeButton(builder.cancelText, null);
        if (!TextUtils.isEmpty(builder.titleText)) {
            dialog.setTitle(builder.titleText);
        }
        dialog.show();
    }

    private static NumberPicker column(Context context, LinearLayout columns) {
        NumberPicker picker = new NumberPicker(context);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        picker.setWrapSelectorWheel(false);
        columns.addView(picker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        return picker;
    }

    private void fillSecond(NumberPicker picker, int index1, int selected) {
        if (picker != null) {
            fill(picker, itemAt(options2, index1), selected);
        }
    }

    private void fillThird(NumberPicker picker, int index1, int index2, int selected) {
        if (picker != null) {
            fill(picker, itemAt(itemAt(options3, index1), index2), selected);
        }
    }

    /** The sub-list at index, or null when there is none. */
    private static List<?> itemAt(List<?> list, int index) {
        Object item = list != null && index >= 0 && index < list.size() ? list.get(index) : null;
        return item instanceof List ? (List<?>) item : null;
    }

    /** Shows the items (one blank row when there are none) and selects one of them. */
    private static void fill(NumberPicker picker, List<?> items, int selected) {
        int count = items == null || items.isEmpty() ? 1 : items.size();
        String[] labels = new String[count];
        for (int i = 0; i < count; i++) {
            labels[i] = items == null || items.isEmpty() ? "" : String.valueOf(items.get(i));
        }
        // The displayed values must never be shorter than the range, so reset the range first.
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(count - 1);
        picker.setDisplayedValues(labels);
        picker.setValue(Math.max(0, Math.min(selected, count - 1)));
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private String cancelText = "取消";
        private String submitText = "确定";
        private String titleText;
        private int option1;
        private int option2;
        private int option3;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setCancelText(String text) {
            cancelText = text;
            return this;
        }

        public Builder setSubmitText(String text) {
            submitText = text;
            return this;
        }

        public Builder setTitleText(String text) {
            titleText = text;
            return this;
        }

        public Builder setContentTextSize(int size) {
            return this;
        }

        public Builder setTitleSize(int size) {
            return this;
        }

        public Builder setTitleColor(int color) {
            return this;
        }

        public Builder setSubmitColor(int color) {
            return this;
        }

        public Builder setCancelColor(int color) {
            return this;
        }

        public Builder setTitleBgColor(int color) {
            return this;
        }

        public Builder setBgColor(int color) {
            return this;
        }

        public Builder setTextColorCenter(int color) {
            return this;
        }

        public Builder setDividerType(WheelView.DividerType type) {
            return this;
        }

        public Builder setDividerColor(int color) {
            return this;
        }

        public Builder setItemsVisible(int count) {
            return this;
        }

        public Builder setLineSpacingMultiplier(float multiplier) {
            return this;
        }

        public Builder setSelectOptions(int option1) {
            return setSelectOptions(option1, 0, 0);
        }

        public Builder setSelectOptions(int option1, int option2) {
            return setSelectOptions(option1, option2, 0);
        }

        public Builder setSelectOptions(int option1, int option2, int option3) {
            this.option1 = option1;
            this.option2 = option2;
            this.option3 = option3;
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }
}
