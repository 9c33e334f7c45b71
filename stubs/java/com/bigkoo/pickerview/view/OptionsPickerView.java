// Stand-in for the bigkoo Android-PickerView (not served): a picker of 1 to 3 linked option levels, one wheel per level; the lower levels follow the item chosen above them.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private final NumberPicker[] pickers = new NumberPicker[3];
    private final int[] selected = new int[3];
    private List<T> level1;
    private List<List<T>> level2;
    private List<List<List<T>>> level3;

    public OptionsPickerView(PickerOptions options) {
        super(options);
        for (int i = 0; i < 3; i++) {
            final int k = i;
            pickers[i] = addWheel(1f);
            pickers[i].setVisibility(View.GONE);
            pickers[i].setOnValueChangedListener((picker, oldVal, newVal) -> {
                selected[k] = newVal;
                for (int j = k + 1; j < 3; j++) selected[j] = 0;
                fill(k + 1);
            });
        }
    }

    public void setPicker(List<T> options1) {
        setPicker(options1, null, null);
    }

    public void setPicker(List<T> options1, List<List<T>> options2) {
        setPicker(options1, options2, null);
    }

    public void setPicker(List<T> options1, List<List<T>> options2, List<List<List<T>>> options3) {
        level1 = options1;
        level2 = options2;
        level3 = options3;
        selected[0] = selected[1] = selected[2] = 0;
        fill(0);
    }

    @Override
    protected void onSubmit() {
        if (options.optionsSelectListener != null) {
            options.optionsSelectListener.onOptionsSelect(selected[0], selected[1], selected[2], clickView);
        }
    }

    /** Rebuilds the wheels of level from and below from the current choices. */
    private void fill(int from) {
        for (int i = from; i < 3; i++) {
            List<T> items = items(i);
            NumberPicker p = pickers[i];
            if (items == null || items.isEmpty()) {
                p.setVisibility(View.GONE);
                selected[i] = 0;
                continue;
            }
            String[] texts = new String[items.size()];
            for (int j = 0; j < texts.length; j++) texts[j] = String.valueOf(items.get(j));
            selected[i] = Math.min(selected[i], texts.length - 1);
            setItems(p, texts, selected[i]);
            p.setVisibility(View.VISIBLE);
        }
    }

    private List<T> items(int level) {
        if (level == 0) return level1;
        if (level == 1) return pick(level2, selected[0]);
        List<List<T>> sub = pick(level3, selected[0]);
        return sub == null ? null : pick(sub, selected[1]);
    }

    private static <E> E pick(List<E> list, int i) {
        return list != null && i >= 0 && i < list.size() ? list.get(i) : null;
    }
}
