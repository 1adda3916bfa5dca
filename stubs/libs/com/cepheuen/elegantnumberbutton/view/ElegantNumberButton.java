package com.cepheuen.elegantnumberbutton.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the ElegantNumberButton library (not served by any registry): a stepper with a
 * "-" button, the number and a "+" button. A step stays within the range set by setRange and
 * reports the old and the new value to the listener; setNumber only shows a number.
 */
public class ElegantNumberButton extends LinearLayout {

    public interface OnValueChangeListener {
        void onValueChange(ElegantNumberButton view, int oldValue, int newValue);
    }

    private final TextView numberView;
    private int number;
    private int min = Integer.MIN_VALUE;
    private int max = Integer.MAX_VALUE;
    private OnValueChangeListener listener;

    public ElegantNumberButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        numberView = new TextView(context);
        numberView.setGravity(Gravity.CENTER);
        numberView.setMinEms(2);
        addView(stepButton(context, "-", -1));
        addView(numberView);
        addView(stepButton(context, "+", 1));
        numberView.setText(String.valueOf(number));
    }

    private Button stepButton(Context context, String label, final int step) {
        Button button = new Button(context);
        button.setText(label);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int oldValue = number;
                int newValue = oldValue + step;
                if (newValue < min || newValue > max) {
                    return;
                }
                number = newValue;
                numberView.setText(String.valueOf(newValue));
                if (listener != null) {
                    listener.onValueChange(ElegantNumberButton.this, oldValue, newValue);
                }
            }
        });
        return button;
    }

    public void setRange(int min, int max) {
        this.min = min;
        this.max = max;
    }

    /**
     * This stub keeps and shows the given number as it is, even outside the range. The library's
     * setNumber clamps it to the range set by setRange.
     */
    public void setNumber(String number) {
        this.number = Integer.parseInt(number);
        numberView.setText(number);
    }

    public void setOnValueChangeListener(OnValueChangeListener listener) {
        this.listener = listener;
    }
}
