package com.pelmeria.android.component.common.positionedit.quantityedit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;

/**
 * Number picker whose rows are drawn by a {@link DrawingDelegate}: each visible row hands its
 * picker value (the row index) to the delegate, which draws text, colours and icons for it.
 */
public class IfxNumberPicker extends NumberPicker {

    /**
     * Draws the rows of an IfxNumberPicker.
     */
    public interface DrawingDelegate {

        void setDrawingDelegateAdapter(NumberPickerRowAdapter adapter);

        /**
         * Draws the row of the given index between the x positions left and right, on the given
         * text baseline.
         */
        void draw(Canvas canvas, int index, String text, int left, int right, int baseline);

        void setNumberPicker(IfxNumberPicker numberPicker);
    }

    /**
     * Rows shown at once: the selected value in the middle, its neighbours above and below.
     */
    private static final int VISIBLE_ROWS = 3;

    private DrawingDelegate _drawingDelegate;
    private final Paint _textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public IfxNumberPicker(Context context) {
        super(context);
    }

    public IfxNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IfxNumberPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Passing null brings back the picker's own drawing and text field.
     */
    public void setDrawDelegate(DrawingDelegate drawingDelegate) {
        _drawingDelegate = drawingDelegate;
        if (drawingDelegate != null) {
            drawingDelegate.setNumberPicker(this);
        }
        // The delegate draws the selected value too, so the picker's own text field stays hidden.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof EditText) {
                child.setVisibility(drawingDelegate != null ? View.INVISIBLE : View.VISIBLE);
            }
        }
        // Redraw now, because neither the value nor the size changed to trigger it.
        invalidate();
    }

    /**
     * The paint the picker's rows are drawn with: its text size and colour.
     */
    public Paint getTextPaint() {
        // Refreshed from the picker on every call, so size or colour changes apply on the next
        // draw. The one Paint is reused rather than allocated in onDraw.
        _textPaint.setTextSize(getTextSize());
        _textPaint.setColor(getTextColor());
        return _textPaint;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (_drawingDelegate == null) {
            super.onDraw(canvas);
            return;
        }

        Paint paint = getTextPaint();
        // The view height is split evenly among the three rows.
        float rowHeight = (float) getHeight() / VISIBLE_ROWS;
        // Centres the text vertically in its row.
        float textCenterOffset = (paint.descent() + paint.ascent()) / 2;
        int min = getMinValue();
        int max = getMaxValue();
        int count = max - min + 1;

        for (int row = 0; row < VISIBLE_ROWS; row++) {
            // Row 1 holds the selected value and rows 0 and 2 its neighbours: value 5 gives
            // indices 4, 5 and 6.
            int index = getValue() - VISIBLE_ROWS / 2 + row;
            // Without wrapping, rows past either end are left empty.
            if (index < min || index > max) {
                if (!getWrapSelectorWheel()) {
                    continue;
                }
                // With wrapping, an out-of-range index continues from the other end: with min 0,
                // max 9 and value 0, the row above shows 9.
                index = min + Math.floorMod(index - min, count);
            }
            // Row middle minus the ascent/descent midpoint: a height of 300 gives rows of 100, so
            // row 1 is centred at 150.
            int baseline = (int) (rowHeight * row + rowHeight / 2 - textCenterOffset);
            // Each row gets the full width, and its text is the raw index.
            _drawingDelegate.draw(canvas, index, String.valueOf(index), 0, getWidth(), baseline);
        }
    }
}
