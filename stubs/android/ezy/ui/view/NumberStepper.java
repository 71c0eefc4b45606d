package ezy.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for czy1121's NumberStepper (package ezy.ui.view, served by no registry here): a "-" button, the value
 * and a "+" button, built in code (the library's own R stays out of the build). The value stays within min..max and
 * moves by step; each change is reported to the OnValueChangedListener.
 */
public class NumberStepper extends LinearLayout {

    public interface OnValueChangedListener {
        void onValueChanged(NumberStepper view, int value);
    }

    public int step = 1;
    public int min = 0;
    public int max = Integer.MAX_VALUE;
    public int current = 0;
    public Button leftButton;
    public Button rightButton;
    public TextView valueView;
    public OnValueChangedListener onValueChangedListener;

    public NumberStepper(Context context) {
        this(context, null);
    }

    public NumberStepper(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        leftButton = new Button(context);
        leftButton.setText("-");
        valueView = new TextView(context);
        valueView.setGravity(Gravity.CENTER);
        rightButton = new Button(context);
        rightButton.setText("+");
        addView(leftButton);
        addView(valueView);
        addView(rightButton);
        leftButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setValue(current - step);
            }
        });
        rightButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setValue(current + step);
            }
        });
        setValue(0);
    }

    public void init(int step, int min, int max, int value) {
        this.step = step;
        this.min = min;
        this.max = max;
        setValue(value);
    }

    public int getValue() {
        return current;
    }

    public void setValue(int newValue) {
        int old = current;
        current = Math.max(min, Math.min(max, newValue));
        valueView.setText(String.valueOf(current));
        leftButton.setEnabled(current > min);
        rightButton.setEnabled(current < max);
        if (old != current && onValueChangedListener != null) {
            onValueChangedListener.onValueChanged(this, current);
        }
    }

    public void setOnValueChangedListener(OnValueChangedListener listener) {
        this.onValueChangedListener = listener;
    }
}
