// Stand-in for the bigkoo Android-PickerView (not served): called with the date chosen in a TimePickerView.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    /** v is the view passed to show(View), or null. */
    void onTimeSelect(Date date, View v);
}
