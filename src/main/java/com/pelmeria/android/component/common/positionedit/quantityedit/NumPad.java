/*
 * Custom numeric keypad view that inflates its button layout, keeps the typed digits in a
 * StringBuilder and reports the parsed integer to a NumPadListener after each digit, backspace or
 * step. Digits are appended up to eight characters, and setResetOnNextInput makes the next digit
 * replace the current text instead of extending it. The bottom-left button raises the value to the
 * next multiple of a step when one is set; otherwise it is forwarded to the listener. setValue
 * replaces the text without notifying the listener.
 */
package com.pelmeria.android.component.common.positionedit.quantityedit;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmeria.ifxshop.R;

public class NumPad extends RelativeLayout implements View.OnClickListener {

    private final static String LOG_TAG = "IfxNumPad";

    /**
     * Callbacks happen only once a listener has been set, and onValueChanged receives getValue
     * after the edit, so an emptied display reports 0.
     */
    public interface NumPadListener {
        void onValueChanged(int value);

        void onBottomLeftButtonClicked();
    }

    private TextView _bottomLeftButton;
    /**
     * When true, the next digit clears the text first; backspace and the step button clear this
     * flag but keep the text.
     */
    private boolean _resetOnNextInput;
    /**
     * Caps the digit count at eight, so the largest typed value, 99999999, fits in an int and
     * parseInt cannot overflow.
     */
    private int _maxLength = 8;
    private StringBuilder _stringBuilder;
    /**
     * Null means the bottom-left button is passed to the listener instead of stepping the value.
     */
    private Integer _step = null;
    private NumPadListener _numPadListener;

    public NumPad(Context context) {
        this(context, null);
    }

    public NumPad(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public NumPad(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);

        _stringBuilder = new StringBuilder();

        final LayoutInflater layoutInflater =
                (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.numpad, this, true);

        findViewById(R.id.button_0).setOnClickListener(this);
        findViewById(R.id.button_1).setOnClickListener(this);
        findViewById(R.id.button_2).setOnClickListener(this);
        findViewById(R.id.button_3).setOnClickListener(this);
        findViewById(R.id.button_4).setOnClickListener(this);
        findViewById(R.id.button_5).setOnClickListener(this);
        findViewById(R.id.button_6).setOnClickListener(this);
        findViewById(R.id.button_7).setOnClickListener(this);
        findViewById(R.id.button_8).setOnClickListener(this);
        findViewById(R.id.button_9).setOnClickListener(this);
        findViewById(R.id.button_backspace).setOnClickListener(this);

        _bottomLeftButton = (TextView)findViewById(R.id.bottom_left_button);
        _bottomLeftButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.button_0) {
            addCharSequence("0");
        } else if (id == R.id.button_1) {
            addCharSequence("1");
        } else if (id == R.id.button_2) {
            addCharSequence("2");
        } else if (id == R.id.button_3) {
            addCharSequence("3");
        } else if (id == R.id.button_4) {
            addCharSequence("4");
        } else if (id == R.id.button_5) {
            addCharSequence("5");
        } else if (id == R.id.button_6) {
            addCharSequence("6");
        } else if (id == R.id.button_7) {
            addCharSequence("7");
        } else if (id == R.id.button_8) {
            addCharSequence("8");
        } else if (id == R.id.button_9) {
            addCharSequence("9");
        } else if (id == R.id.button_backspace) {
            backspace();
        } else if (id == R.id.bottom_left_button) {
            stepClicked();
        } else {
            Log.w(LOG_TAG, "clicked unsupported view: " + view);
        }
    }

    public int getStep() {
        return _step;
    }

    public int getValue() {
        // Leading zeros are kept in the text, so typing 0 then 7 stores "07" and this returns 7.
        return _stringBuilder.length() > 0 ? Integer.parseInt(_stringBuilder.toString()) : 0;
    }

    public void setResetOnNextInput() {
        _resetOnNextInput = true;
    }

    public void setBottomLeftButtonLabel(String label) {
        _bottomLeftButton.setText(label);
        // A null label disables the button, so neither a step nor a listener callback can come
        // from it.
        _bottomLeftButton.setEnabled(label != null);
    }

    public void setValue(int value) {
        // An equal value leaves the text untouched, so "007" stays "007" after setValue(7).
        if (value == getValue()) {
            return;
        }
        _stringBuilder.delete(0, _stringBuilder.length());
        _stringBuilder.append(value);
    }

    public void setNumPadListener(NumPadListener numPadListener) {
        _numPadListener = numPadListener;
    }

    private void addCharSequence(CharSequence charSequence) {
        resetIfNeeded();
        // Digits past the limit are dropped silently and no change is reported.
        if (_stringBuilder.length() < _maxLength) {
            _stringBuilder.append(charSequence);
            notifyValueChangedListener();
        }
    }

    private void addStep() {
        _resetOnNextInput = false;

        // advance to the next multiple of the step
        int value = getValue();
        int step = getStep();
        // Adds whatever is missing to reach the next multiple, and an exact multiple still
        // advances: with step 5, 7 has remainder 2 and becomes 10, while 10 has remainder 0 and
        // becomes 15.
        int beyondStep = value % step;
        value += step-beyondStep;
        setValue(value);
        notifyValueChangedListener();
    }

    private void backspace() {
        if (_stringBuilder.length() > 0) {
            _resetOnNextInput = false;
            // Removes only the last character, so "07" becomes "0", which reads as 0.
            int index = _stringBuilder.length();
            _stringBuilder.delete(index-1, index);
            notifyValueChangedListener();
        }
    }

    private void notifyValueChangedListener() {
        if (_numPadListener != null) {
            int value = getValue();
            _numPadListener.onValueChanged(value);
        }
    }

    private void resetIfNeeded() {
        if (_resetOnNextInput) {
            _stringBuilder.setLength(0);
            _resetOnNextInput = false;
        }
    }

    private void stepClicked() {
        if (_step == null) {
            if (_numPadListener != null) {
                _numPadListener.onBottomLeftButtonClicked();
            }
        } else {
            addStep();
        }
    }
}
