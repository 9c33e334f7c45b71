// Stand-in for the jaaksi pickerview library (not served): a picker of linked option levels, one wheel per level, each listing the subs of the option chosen above.
package org.jaaksi.pickerview.picker;

import android.content.Context;

import org.jaaksi.pickerview.dataset.OptionDataSet;
import org.jaaksi.pickerview.dialog.IPickerDialog;
import org.jaaksi.pickerview.widget.PickerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class OptionPicker extends BasePicker {
    public interface OnOptionSelectListener {
        /** Positions and options per level (-1 and null for a level with nothing to choose). */
        void onOptionSelect(OptionPicker picker, int[] selectedPosition, OptionDataSet[] selectedOptions);
    }

    private final OnOptionSelectListener listener;
    private final PickerView[] views;
    private final int[] positions;
    private List<? extends OptionDataSet> data;

    private OptionPicker(Builder b) {
        super(b.context, b.interceptor, b.decoration);
        listener = b.listener;
        int levels = Math.max(1, b.hierarchy);
        views = new PickerView[levels];
        positions = new int[levels];
        for (int i = 0; i < levels; i++) {
            final int level = i;
            views[i] = addPickerView(i);
            views[i].setOnSelectedListener((view, position) -> {
                positions[level] = position;
                for (int j = level + 1; j < levels; j++) positions[j] = 0;
                fill(level + 1);
            });
        }
    }

    /** The options of the first level; the next levels come from their getSubs(). */
    public void setData(List<? extends OptionDataSet> data) {
        this.data = data;
        Arrays.fill(positions, 0);
        fill(0);
    }

    /** Selects, level by level, the option whose getValue() equals the value given for that level (else the first). */
    public void setSelectedWithValues(String... values) {
        for (int i = 0; i < positions.length; i++) {
            positions[i] = 0;
            List<? extends OptionDataSet> list = level(i);
            String value = values != null && i < values.length ? values[i] : null;
            for (int j = 0; list != null && value != null && j < list.size(); j++) {
                if (list.get(j) != null && value.equals(list.get(j).getValue())) {
                    positions[i] = j;
                    break;
                }
            }
        }
        fill(0);
    }

    public int[] getSelectedPosition() {
        int[] r = new int[positions.length];
        for (int i = 0; i < r.length; i++) {
            List<? extends OptionDataSet> list = level(i);
            r[i] = list != null && positions[i] < list.size() ? positions[i] : -1;
        }
        return r;
    }

    public OptionDataSet[] getSelectedOptions() {
        OptionDataSet[] r = new OptionDataSet[positions.length];
        for (int i = 0; i < r.length; i++) {
            List<? extends OptionDataSet> list = level(i);
            r[i] = list != null && positions[i] < list.size() ? list.get(positions[i]) : null;
        }
        return r;
    }

    @Override
    public void onConfirm() {
        if (listener != null) listener.onOptionSelect(this, getSelectedPosition(), getSelectedOptions());
    }

    /** The options of a level under the current choices above it (null: none). */
    private List<? extends OptionDataSet> level(int i) {
        List<? extends OptionDataSet> list = data;
        for (int k = 0; k < i; k++) {
            if (list == null || positions[k] >= list.size() || list.get(positions[k]) == null) return null;
            list = list.get(positions[k]).getSubs();
        }
        return list;
    }

    private void fill(int from) {
        for (int i = from; i < views.length; i++) {
            List<? extends OptionDataSet> list = level(i);
            List<CharSequence> texts = new ArrayList<>();
            if (list != null) {
                for (OptionDataSet o : list) texts.add(o == null ? "" : o.getCharSequence());
            }
            positions[i] = Math.max(0, Math.min(positions[i], texts.size() - 1));
            views[i].setItems(texts, positions[i]);
        }
    }

    public static class Builder {
        private final Context context;
        private final int hierarchy;
        private final OnOptionSelectListener listener;
        private IPickerDialog dialog;
        private BasePicker.Interceptor interceptor;
        private PickerView.CenterDecoration decoration;

        /** hierarchy: the number of levels (wheels). */
        public Builder(Context context, int hierarchy, OnOptionSelectListener listener) {
            this.context = context;
            this.hierarchy = hierarchy;
            this.listener = listener;
        }

        public Builder dialog(IPickerDialog dialog) {
            this.dialog = dialog;
            return this;
        }

        public Builder setInterceptor(BasePicker.Interceptor interceptor) {
            this.interceptor = interceptor;
            return this;
        }

        public Builder setCenterDecoration(PickerView.CenterDecoration decoration) {
            this.decoration = decoration;
            return this;
        }

        public OptionPicker create() {
            OptionPicker picker = new OptionPicker(this);
            if (dialog != null) {
                picker.dialog = dialog;
                dialog.onCreate(picker);
            }
            return picker;
        }
    }
}
