// Stand-in for the bigkoo Android-PickerView (not served): called with the positions chosen in an OptionsPickerView.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    /** Positions in the first, second and third level (0 for a level not shown); v is the view passed to show(View), or null. */
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
