/*
 * A small replacement written for this project for the Android-PickerView library, which no
 * registry serves. It shows Android's DatePicker in a dialog, limited to the given range, and
 * hands the date picked to the listener. Setters that only style the wheels are kept and ignored.
 */
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;

import com.bigkoo.pickerview.lib.WheelView;

import java.util.Calendar;

/**
 * Builder collects the listener, button texts, title, shown date, date range and outside-touch
 * setting; show() limits a DatePicker to that range, opens it in an AlertDialog, and on the submit
 * button hands the listener the picked day as a Date at midnight local time (clear() zeroes the
 * time fields first), passing the picker as the view.
 */
public class TimePickerView {

    public interface OnTimeSelectListener {
        void onTimeSelect(java.util.Date date, View v);
    }

    private final Builder builder;

    private TimePickerView(Builder builder) {
        this.builder = builder;
    }

    /** Shows the dialog; the date picked on the submit button goes to the listener. */
    public void show() {
        Context context = builder.context;
        final DatePicker picker = new DatePicker(context);
        Calendar start = builder.startDate;
        Calendar end = builder.endDate;
        if (start != null) {
            picker.setMinDate(start.getTimeInMillis());
        }
        if (end != null) {
            picker.setMaxDate(end.getTimeInMillis());
        }
        Calendar shown = builder.date != null ? builder.date : Calendar.getInstance();
        picker.updateDate(shown.get(Calendar.YEAR), shown.get(Calendar.MONTH), shown.get(Calendar.DAY_OF_MONTH));

        AlertDialog.Builder dialog = new AlertDialog.Builder(context)
                .setView(picker)
                .setPositiveButton(builder.submitText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Calendar picked = Calendar.getInstance();
                        picked.clear();
                        picked.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
                        if (builder.listener != null) {
                            builder.listener.onTimeSelect(picked.getTime(), picker);
                        }
                    }
                })
                .setNegativeButton(builder.cancelText, null);
        if (!TextUtils.isEmpty(builder.titleText)) {
            dialog.setTitle(builder.titleText);
        }
        AlertDialog shownDialog = dialog.create();
        shownDialog.setCanceledOnTouchOutside(builder.outSideCancelable);
        shownDialog.show();
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private String cancelText = "取消";
        private String submitText = "确定";
        private String titleText;
        private Calendar date;
        private Calendar startDate;
        private Calendar endDate;
        private boolean outSideCancelable = true;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /**
         * Which of year, month, day, hour, minute, second to offer. The callers offer the date
         * only, which is what this picker shows.
         */
        public Builder setType(boolean[] type) {
            return this;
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

        public Builder setContentSize(int size) {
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

        public Builder setLineSpacingMultiplier(float multiplier) {
            return this;
        }

        public Builder setItemsVisible(int count) {
            return this;
        }

        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        public Builder setRangDate(Calendar startDate, Calendar endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
            return this;
        }

        public Builder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
            return this;
        }

        public Builder isCenterLabel(boolean centerLabel) {
            return this;
        }

        public Builder setOutSideCancelable(boolean cancelable) {
            outSideCancelable = cancelable;
            return this;
        }

        /**
         * Ignored here, while the library's wheels wrap from their last item back to the first
         * when this is on.
         */
        public Builder isCyclic(boolean cyclic) {
            return this;
        }

        /**
         * Ignored here: this always opens a centred AlertDialog, while the library shows a bottom
         * popup unless this is true.
         */
        public Builder isDialog(boolean dialog) {
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
