package com.pelmeria.android.component.common.positionedit.quantityedit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * Vertical number wheel from a minimum to a maximum value: the current value in the middle row,
 * its neighbours above and below; dragging by one row height steps the value by one. Rows are
 * drawn by a {@link DrawingDelegate} when one is set.
 */
public class IfxNumberPicker extends View {

    /**
     * Draws the row of one value.
     */
    public interface DrawingDelegate {

        void setDrawingDelegateAdapter(NumberPickerRowAdapter adapter);

        /**
         * @param left  left edge of the row
         * @param right right edge of the row
         */
        void draw(Canvas canvas, int index, String text, int left, int right, int baseline);

        void setNumberPicker(IfxNumberPicker numberPicker);
    }

    public interface OnValueChangeListener {

        void onValueChange(IfxNumberPicker picker, int oldValue, int newValue);
    }

    private static final int VISIBLE_ROWS = 3;

    private final TextPaint _textPaint;
    private DrawingDelegate _drawDelegate;
    private OnValueChangeListener _onValueChangeListener;
    private int _minValue;
    private int _maxValue;
    private int _value;
    private float _lastY;
    private float _dragOffset;

    public IfxNumberPicker(Context context) {
        this(context, null);
    }

    public IfxNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        _textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        _textPaint.setColor(Color.BLACK);
        _textPaint.setTextAlign(Paint.Align.CENTER);
        _textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20, getResources().getDisplayMetrics()));
    }

    public void setDrawDelegate(DrawingDelegate drawDelegate) {
        _drawDelegate = drawDelegate;
        drawDelegate.setNumberPicker(this);
        invalidate();
    }

    public void setOnValueChangedListener(OnValueChangeListener listener) {
        _onValueChangeListener = listener;
    }

    public Paint getTextPaint() {
        return _textPaint;
    }

    public int getValue() {
        return _value;
    }

    public void setValue(int value) {
        _value = Math.max(_minValue, Math.min(_maxValue, value));
        invalidate();
    }

    public void setMinValue(int minValue) {
        _minValue = minValue;
        if (_maxValue < minValue) {
            _maxValue = minValue;
        }
        setValue(_value);
    }

    public void setMaxValue(int maxValue) {
        _maxValue = maxValue;
        if (_minValue > maxValue) {
            _minValue = maxValue;
        }
        setValue(_value);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int rowHeight = getRowHeight();
        int height = resolveSize(rowHeight * VISIBLE_ROWS + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int rowHeight = getRowHeight();
        int centerBaseline = (int) (getHeight() / 2f - (_textPaint.descent() + _textPaint.ascent()) / 2f);
        for (int row = -(VISIBLE_ROWS / 2); row <= VISIBLE_ROWS / 2; row++) {
            int index = _value + row;
            if (index < _minValue || index > _maxValue) {
                continue;
            }
            int baseline = centerBaseline + row * rowHeight;
            String text = String.valueOf(index);
            if (_drawDelegate != null) {
                _drawDelegate.draw(canvas, index, text, 0, getWidth(), baseline);
            } else {
                canvas.drawText(text, getWidth() / 2f, baseline, _textPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                _lastY = event.getY();
                _dragOffset = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                _dragOffset += _lastY - event.getY();
                _lastY = event.getY();
                int rowHeight = getRowHeight();
                int steps = (int) (_dragOffset / rowHeight);
                if (steps != 0) {
                    _dragOffset -= steps * rowHeight;
                    changeValueBy(steps);
                }
                return true;
            case MotionEvent.ACTION_UP:
                // A tap above or below the middle row steps one value that way.
                if (_dragOffset == 0) {
                    float middleTop = (getHeight() - getRowHeight()) / 2f;
                    if (event.getY() < middleTop) {
                        changeValueBy(-1);
                    } else if (event.getY() > middleTop + getRowHeight()) {
                        changeValueBy(1);
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void changeValueBy(int delta) {
        int oldValue = _value;
        setValue(_value + delta);
        if (_value != oldValue && _onValueChangeListener != null) {
            _onValueChangeListener.onValueChange(this, oldValue, _value);
        }
    }

    private int getRowHeight() {
        return (int) Math.ceil((_textPaint.descent() - _textPaint.ascent()) * 1.8f);
    }
}
