// Stand-in for Android-PickerView's PickerOptions (not the real library): every setting the
// builder collects for the picker dialog.
package com.bigkoo.pickerview.configure;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class PickerOptions {
    public Context context;
    public OnTimeSelectListener timeSelectListener;
    /** year, month, day, hours, minutes, seconds */
    public boolean[] type = {true, true, true, false, false, false};
    public String[] labels = {"年", "月", "日", "时", "分", "秒"};
    public String textContentCancel = "取消", textContentConfirm = "确定", textContentTitle = "";
    public int textSizeContent = 18, textSizeTitle = 18, textSizeSubmitCancel = 17;
    public int textColorTitle = 0xff000000, textColorConfirm = 0xff057dff, textColorCancel = 0xff057dff;
    public boolean cancelable = true, cyclic, isCenterLabel = true, isDialog;
    public Calendar date, startDate, endDate;
}
