// Stand-in for the bigkoo Android-PickerView (not served): the settings a builder collects for a picker view.
package com.bigkoo.pickerview.configure;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class PickerOptions {
    public final Context context;
    public OnTimeSelectListener timeSelectListener;
    public OnOptionsSelectListener optionsSelectListener;

    /** Frame: the view the panel is laid over when not shown as a dialog (default: the activity's content). */
    public ViewGroup decorView;
    public boolean isDialog;
    public boolean outSideCancelable = true;
    public String titleText = "";
    public String submitText = "确定";
    public String cancelText = "取消";
    public int titleSize = 18; // sp
    public int titleColor = Color.BLACK;
    public int submitColor = 0xff057dff;
    public int cancelColor = 0xff057dff;
    public int titleBgColor = 0xfff5f5f5;
    public int bgColor = Color.WHITE;
    public boolean cyclic;

    /** Time picker: which of year, month, day, hour, minute, second are shown. */
    public boolean[] type = {true, true, true, false, false, false};
    public Calendar date;
    public Calendar startDate;
    public Calendar endDate;
    public String[] labels = {"年", "月", "日", "时", "分", "秒"};
    public boolean centerLabel = true;

    public PickerOptions(Context context) {
        this.context = context;
    }
}
