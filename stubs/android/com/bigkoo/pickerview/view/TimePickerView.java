// Stand-in for Android-PickerView's TimePickerView (not the real library): a dialog with one
// NumberPicker per field the type enables (year, month, day, hours, minutes, seconds), starting at
// the date; confirm reports the picked date, kept within the range, to onTimeSelect.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;

public class TimePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final int[] MIN = {1900, 1, 1, 0, 0, 0};
    private static final int[] MAX = {2100, 12, 31, 23, 59, 59};
    private final PickerOptions mOptions;

    public TimePickerView(PickerOptions options) {
        mOptions = options;
    }

    public void show() {
        final Context ctx = mOptions.context;
        final Calendar date = clamp((Calendar) (mOptions.date != null ? mOptions.date : Calendar.getInstance()).clone());
        final Dialog dialog = new Dialog(ctx);
        LinearLayout root = new LinearLayout(ctx);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(ctx);
        TextView cancel = text(ctx, mOptions.textContentCancel, mOptions.textSizeSubmitCancel, mOptions.textColorCancel);
        TextView title = text(ctx, mOptions.textContentTitle, mOptions.textSizeTitle, mOptions.textColorTitle);
        TextView submit = text(ctx, mOptions.textContentConfirm, mOptions.textSizeSubmitCancel, mOptions.textColorConfirm);
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit);
        root.addView(bar);
        LinearLayout wheels = new LinearLayout(ctx);
        wheels.setGravity(Gravity.CENTER);
        final NumberPicker[] pickers = new NumberPicker[FIELDS.length];
        for (int i = 0; i < FIELDS.length; i++) {
            if (!mOptions.type[i]) {
                continue;
            }
            int min = MIN[i], max = MAX[i];
            if (i == 0 && mOptions.startDate != null) {
                min = mOptions.startDate.get(Calendar.YEAR);
                max = Math.max(min, mOptions.endDate.get(Calendar.YEAR));
            }
            NumberPicker picker = new NumberPicker(ctx);
            picker.setMaxValue(max);
            picker.setMinValue(min);
            // Months show as 1..12; a day past the month's end is cut back on confirm.
            picker.setValue(date.get(FIELDS[i]) + (i == 1 ? 1 : 0));
            picker.setWrapSelectorWheel(mOptions.cyclic);
            wheels.addView(picker);
            wheels.addView(text(ctx, mOptions.labels[i], mOptions.textSizeContent, mOptions.textColorTitle));
            pickers[i] = picker;
        }
        root.addView(wheels);
        cancel.setOnClickListener(v -> dialog.dismiss());
        submit.setOnClickListener(v -> {
            Calendar picked = (Calendar) date.clone();
            int day = pickers[2] != null ? pickers[2].getValue() : picked.get(Calendar.DAY_OF_MONTH);
            picked.set(Calendar.DAY_OF_MONTH, 1);
            for (int i = 0; i < FIELDS.length; i++) {
                if (i != 2 && pickers[i] != null) {
                    picked.set(FIELDS[i], pickers[i].getValue() - (i == 1 ? 1 : 0));
                }
            }
            picked.set(Calendar.DAY_OF_MONTH, Math.min(day, picked.getActualMaximum(Calendar.DAY_OF_MONTH)));
            picked.set(Calendar.MILLISECOND, 0);
            if (pickers[0] == null && mOptions.startDate != null && picked.get(Calendar.YEAR) == mOptions.startDate.get(Calendar.YEAR)
                    && picked.get(Calendar.MONTH) < mOptions.startDate.get(Calendar.MONTH)) {
                // Without a year column the months run on from the start, so an earlier month
                // falls in the next year.
                picked.add(Calendar.YEAR, 1);
            }
            mOptions.timeSelectListener.onTimeSelect(clamp(picked).getTime(), v);
            dialog.dismiss();
        });
        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(mOptions.cancelable);
        if (!mOptions.isDialog) {
            // Not in dialog style: the picker sits at the bottom of the screen.
            dialog.getWindow().setGravity(Gravity.BOTTOM);
        }
        dialog.show();
    }

    private static TextView text(Context ctx, String text, int sizeSp, int color) {
        TextView view = new TextView(ctx);
        view.setText(text);
        view.setTextSize(sizeSp);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        view.setPadding(24, 24, 24, 24);
        return view;
    }

    /** Keeps the date within [start, end]; the start wins if the range is empty. */
    private Calendar clamp(Calendar c) {
        if (mOptions.endDate != null && c.after(mOptions.endDate)) {
            c.setTimeInMillis(mOptions.endDate.getTimeInMillis());
        }
        if (mOptions.startDate != null && c.before(mOptions.startDate)) {
            c.setTimeInMillis(mOptions.startDate.getTimeInMillis());
        }
        return c;
    }
}
