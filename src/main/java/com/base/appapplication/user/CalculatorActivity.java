/*
 * A four-function calculator driven by one click handler. Each button passes its own label to
 * press, which either edits the number on screen or applies the pending operator. Three fields
 * carry state between presses: the left operand, the pending operator and the fresh flag, and
 * arithmetic is done in BigDecimal.
 */
package com.base.appapplication.user;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.base.appapplication.R;
import com.base.appapplication.sw.SlidingActivity;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class CalculatorActivity extends SlidingActivity  {

    private TextView screen;
    private BigDecimal left;
    private String op;
    //下一个数字开始新的输入
    private boolean fresh = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calculator);
        screen = findViewById(R.id.calc_screen);
    }

    //按键：数字、小数点、+ - × ÷、=、C
    public void press(View v) {
        // The button's label decides the action, and the screen text is the right-hand operand.
        String key = ((TextView) v).getText().toString(), shown = screen.getText().toString();
        if (key.equals("C")) {
            left = null;
            op = null;
            fresh = true;
            screen.setText("0");
        } else if (key.equals(".") || Character.isDigit(key.charAt(0))) {
            // Starts a new number. A leading "." becomes "0.", and a digit replaces a lone "0", so
            // pressing 0 then 7 shows "7".
            if (fresh || shown.equals("0")) shown = key.equals(".") ? "0" : "";
            // A second decimal point in the same number is ignored.
            if (!(key.equals(".") && shown.contains("."))) shown += key;
            screen.setText(shown);
            fresh = false;
        } else {
            try {
                BigDecimal value = new BigDecimal(shown);
                // The operator is applied only if a number was typed since the last operator, so
                // pressing + then × just swaps the operator. For example, 2 + 3 × computes 5 and
                // keeps × pending.
                if (op != null && !fresh) value = calc(left, op, value);
                left = key.equals("=") ? null : value;
                op = key.equals("=") ? null : key;
                // Division leaves ten decimal places, so 10 ÷ 4 gives 2.5000000000; stripping the
                // trailing zeros shows "2.5".
                screen.setText(value.stripTrailingZeros().toPlainString());
            } catch (ArithmeticException | NumberFormatException e) {
                left = null;
                op = null;
                screen.setText("错误");
            }
            fresh = true;
        }
    }

    /**
     * The default branch handles ÷ and rounds HALF_UP to ten places, so 2 ÷ 3 gives 0.6666666667.
     */
    private static BigDecimal calc(BigDecimal a, String op, BigDecimal b) {
        switch (op) {
            case "+": return a.add(b);
            case "-": return a.subtract(b);
            case "×": return a.multiply(b);
            default: return a.divide(b, 10, RoundingMode.HALF_UP);
        }
    }
}
