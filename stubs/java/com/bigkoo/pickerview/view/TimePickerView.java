// Stand-in for the bigkoo Android-PickerView (not served): a date/time picker with one wheel per field the type flags show (year, month, day, hour, minute, second), kept inside the range.
package com.bigkoo.pickerview.view;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private final NumberPicker[] pickers = new NumberPicker[6];
    private final int[] lo = {-1, -1, -1, -1, -1, -1};
    private final int[] hi = {-1, -1, -1, -1, -1, -1};
    private final Calendar cur = Calendar.getInstance();
    private final Calendar start;
    private final Calendar end;

    public TimePickerView(PickerOptions options) {
        super(options);
        Calendar s = bound(options.startDate, 1900, 0, 1, 0, 0, 0);
        Calendar e = bound(options.endDate, 2100, 11, 31, 23, 59, 59);
        start = s.after(e) ? e : s;
        end = s.after(e) ? s : e;
        if (options.date != null) cur.setTimeInMillis(options.date.getTimeInMillis());
        cur.set(Calendar.MILLISECOND, 0);
        for (int i = 0; i < 6; i++) {
            boolean shown = options.type != null && i < options.type.length && options.type[i];
            NumberPicker p = addWheel(i == 0 ? 1.4f : 1f);
            pickers[i] = p;
            p.setVisibility(shown ? View.VISIBLE : View.GONE);
            if (shown && options.centerLabel && label(i).length() > 0) {
                TextView t = new TextView(context);
                t.setText(label(i));
                t.setTextColor(0xff333333);
                t.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                t.setGravity(Gravity.CENTER);
                wheels.addView(t);
            }
            final int k = i;
            p.setOnValueChangedListener((picker, oldVal, newVal) -> {
                setField(k, lo[k] + newVal);
                refresh(k + 1);
            });
        }
        refresh(0);
    }

    @Override
    protected void onSubmit() {
        if (options.timeSelectListener != null) options.timeSelectListener.onTimeSelect(cur.getTime(), clickView);
    }

    /** Clamps every field into the range (given the fields above it) and rebuilds the wheels from index from on. */
    private void refresh(int from) {
        boolean atStart = true, atEnd = true;
        for (int i = 0; i < 6; i++) {
            int f = FIELDS[i];
            int min = i == 0 ? start.get(f) : i == 2 ? 1 : 0;
            int max = i == 0 ? end.get(f) : i == 1 ? 11 : i == 2 ? cur.getActualMaximum(f) : i == 3 ? 23 : 59;
            if (atStart) min = Math.max(min, start.get(f));
            if (atEnd) max = Math.min(max, end.get(f));
            int v = Math.max(min, Math.min(max, cur.get(f)));
            if (v != cur.get(f)) setField(i, v);
            atStart &= v == start.get(f);
            atEnd &= v == end.get(f);
            if (i < from) continue;
            if (min != lo[i] || max != hi[i]) {
                lo[i] = min;
                hi[i] = max;
                String[] items = new String[max - min + 1];
                String unit = options.centerLabel ? "" : label(i);
                for (int x = min; x <= max; x++) {
                    int shown = i == 1 ? x + 1 : x;
                    items[x - min] = (i == 0 ? String.valueOf(shown) : String.format("%02d", shown)) + unit;
                }
                setItems(pickers[i], items, v - min);
            } else {
                pickers[i].setValue(v - min);
            }
        }
    }

    /** Sets one field; changing year or month keeps the day inside the new month. */
    private void setField(int i, int v) {
        if (i < 2) {
            int day = cur.get(Calendar.DAY_OF_MONTH);
            cur.set(Calendar.DAY_OF_MONTH, 1);
            cur.set(FIELDS[i], v);
            cur.set(Calendar.DAY_OF_MONTH, Math.min(day, cur.getActualMaximum(Calendar.DAY_OF_MONTH)));
        } else {
            cur.set(FIELDS[i], v);
        }
    }

    private String label(int i) {
        String[] l = options.labels;
        return l != null && i < l.length && l[i] != null ? l[i] : "";
    }

    private static Calendar bound(Calendar c, int y, int mo, int d, int h, int mi, int s) {
        Calendar r = Calendar.getInstance();
        if (c != null) r.setTimeInMillis(c.getTimeInMillis());
        else r.set(y, mo, d, h, mi, s);
        r.set(Calendar.MILLISECOND, 0);
        return r;
    }
}
