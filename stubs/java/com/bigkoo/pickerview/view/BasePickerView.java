// Stand-in for the bigkoo Android-PickerView (not served): the frame of a picker — a title bar with cancel and confirm over a row of wheels, shown as a bottom panel over the activity or as a dialog.
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;

/**
 * Draws the picker with Android NumberPicker wheels and a plain title bar instead of the library's
 * own WheelView, with no slide-in animations; subclasses fill the wheels row and act on confirm
 * through onSubmit().
 */
public abstract class BasePickerView {
    protected final PickerOptions options;
    protected final Context context;
    /** Row the subclasses put their wheels in. */
    protected final LinearLayout wheels;
    private final LinearLayout panel;
    private FrameLayout overlay;
    private Dialog dialog;
    /** The view given to show(View), handed back to the listener. */
    protected View clickView;

    protected BasePickerView(PickerOptions options) {
        this.options = options;
        this.context = options.context;
        panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(options.bgColor);
        panel.setClickable(true);

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(options.titleBgColor);
        TextView cancel = barText(options.cancelText, options.cancelColor, 16);
        TextView title = barText(options.titleText, options.titleColor, options.titleSize);
        title.setGravity(Gravity.CENTER);
        TextView submit = barText(options.submitText, options.submitColor, 16);
        bar.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(44)));
        bar.addView(title, new LinearLayout.LayoutParams(0, dp(44), 1));
        bar.addView(submit, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(44)));
        cancel.setOnClickListener(v -> dismiss());
        submit.setOnClickListener(v -> {
            onSubmit();
            dismiss();
        });
        panel.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        wheels = new LinearLayout(context);
        wheels.setGravity(Gravity.CENTER);
        wheels.setPadding(dp(8), dp(8), dp(8), dp(8));
        panel.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** Called when confirm is pressed, before the picker closes. */
    protected abstract void onSubmit();

    public void show() {
        show(null);
    }

    public void show(View v) {
        clickView = v;
        ViewGroup decor = options.decorView;
        if (decor == null && context instanceof Activity) {
            decor = ((Activity) context).findViewById(android.R.id.content);
        }
        // With no decor view set and a context that is not an Activity, this stub falls back to a
        // bottom dialog, unlike the library, which needs an Activity context there.
        if (options.isDialog || decor == null) {
            if (dialog == null) {
                dialog = new Dialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(panel);
                dialog.setCanceledOnTouchOutside(options.outSideCancelable);
                Window w = dialog.getWindow();
                if (w != null) {
                    w.setLayout(options.isDialog ? context.getResources().getDisplayMetrics().widthPixels * 9 / 10
                            : ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    w.setGravity(options.isDialog ? Gravity.CENTER : Gravity.BOTTOM);
                }
            }
            dialog.show();
            return;
        }
        if (overlay == null) {
            overlay = new FrameLayout(context);
            overlay.setBackgroundColor(0x60000000);
            overlay.setClickable(true);
            overlay.setOnClickListener(x -> {
                if (options.outSideCancelable) dismiss();
            });
            overlay.addView(panel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
        if (overlay.getParent() == null) {
            decor.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
        if (overlay != null && overlay.getParent() != null) ((ViewGroup) overlay.getParent()).removeView(overlay);
    }

    /** A wheel, added to the row with the given weight. */
    protected NumberPicker addWheel(float weight) {
        NumberPicker p = new NumberPicker(context);
        p.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        wheels.addView(p, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, weight));
        return p;
    }

    /** Shows items on a wheel and selects one. */
    protected void setItems(NumberPicker p, String[] items, int selected) {
        p.setDisplayedValues(null);
        p.setMinValue(0);
        p.setMaxValue(Math.max(0, items.length - 1));
        // An empty list leaves the wheel showing the number 0, because NumberPicker shows its
        // numeric value when it has no displayed values.
        p.setDisplayedValues(items.length == 0 ? null : items);
        p.setWrapSelectorWheel(options.cyclic);
        p.setValue(Math.max(0, Math.min(selected, items.length - 1)));
    }

    protected int dp(float v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, context.getResources().getDisplayMetrics());
    }

    private TextView barText(String text, int color, int sp) {
        TextView t = new TextView(context);
        t.setText(text);
        t.setTextColor(color);
        t.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        t.setGravity(Gravity.CENTER);
        t.setPadding(dp(16), 0, dp(16), 0);
        return t;
    }
}
