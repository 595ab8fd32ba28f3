/*
 * Draws a gray line with a colored segment between two circular thumbs and lets the user drag
 * whichever thumb is nearer the touch. Both selections are stored as fractions from 0 to 1 of the
 * absolute range. valueToNormalized and normalizedToValue convert between those fractions and the
 * bound type, and normalizedToScreen and screenToNormalized convert between fractions and x
 * pixels. The min fraction never exceeds the max fraction: every setter and drag clamps against
 * the other thumb. The listener hears of the final values when a drag ends, and also on each move
 * if notifyWhileDragging is set.
 */
package com.pelmeria.android.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

/**
 * A seek bar with two thumbs selecting a range between an absolute minimum and maximum. Positions
 * are kept normalized (0..1) and turned into values of the bound's number type; the line between
 * the thumbs is drawn by drawActiveRange, which subclasses may replace.
 */
public class RangeSeekBar<T extends Number> extends View {

    public interface OnRangeSeekBarChangeListener<T> {
        void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, T minValue, T maxValue);
    }

    private final T _absoluteMinValue;
    private final T _absoluteMaxValue;
    /**
     * Bounds as doubles, so every conversion does its arithmetic in double whatever T is.
     */
    private final double _absoluteMin;
    private final double _absoluteMax;
    private final Paint _paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF _rect = new RectF();
    /**
     * 12dp in pixels; it sets the line inset, the thumb size (drawn at 80% of it) and the view
     * height.
     */
    private final float _thumbRadius;
    private double _normalizedMinValue = 0d;
    private double _normalizedMaxValue = 1d;
    private int _lineHeight;
    private int _activeRangeColor = Color.rgb(51, 181, 229);
    private boolean _notifyWhileDragging;
    private OnRangeSeekBarChangeListener<T> _listener;
    /**
     * Null when no drag is in progress, otherwise whether the min thumb (true) or the max thumb
     * (false) is being moved.
     */
    private Boolean _draggingMin;

    public RangeSeekBar(T absoluteMinValue, T absoluteMaxValue, Context context) throws IllegalArgumentException {
        super(context);
        _absoluteMinValue = absoluteMinValue;
        _absoluteMaxValue = absoluteMaxValue;
        _absoluteMin = absoluteMinValue.doubleValue();
        _absoluteMax = absoluteMaxValue.doubleValue();
        float density = context.getResources().getDisplayMetrics().density;
        _thumbRadius = 12 * density;
        _lineHeight = Math.round(2 * density);
        setFocusable(true);
    }

    public void setActiveRangeColor(int color) {
        _activeRangeColor = color;
        invalidate();
    }

    public int getActiveRangeColor() {
        return _activeRangeColor;
    }

    public void setLineHeight(int lineHeight) {
        _lineHeight = lineHeight;
        invalidate();
    }

    public void setNotifyWhileDragging(boolean notifyWhileDragging) {
        _notifyWhileDragging = notifyWhileDragging;
    }

    public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener<T> listener) {
        _listener = listener;
    }

    public void setSelectedMinValue(T value) {
        // Clamped to the current max, so raising both ends past the old max needs
        // setSelectedMaxValue called first.
        _normalizedMinValue = Math.min(valueToNormalized(value), _normalizedMaxValue);
        invalidate();
    }

    public void setSelectedMaxValue(T value) {
        // Clamped to the current min, so lowering both ends below the old min needs
        // setSelectedMinValue called first.
        _normalizedMaxValue = Math.max(valueToNormalized(value), _normalizedMinValue);
        invalidate();
    }

    protected double getNormalizedMinValue() {
        return _normalizedMinValue;
    }

    protected double getNormalizedMaxValue() {
        return _normalizedMaxValue;
    }

    /** The horizontal inset of the line at each end: half a thumb. */
    protected float getPadding() {
        return _thumbRadius;
    }

    protected float normalizedToScreen(double normalized) {
        // Maps 0..1 onto the line between the insets, e.g. width 400 and padding 24 give 24 + 0.25
        // * 352 = 112 for 0.25.
        return (float) (getPadding() + normalized * (getWidth() - 2 * getPadding()));
    }

    private double screenToNormalized(float x) {
        double width = getWidth() - 2 * getPadding();
        // Before layout the width is zero, so every touch maps to 0 rather than dividing by zero
        // or a negative span.
        if (width <= 0) {
            return 0d;
        }
        return Math.min(1d, Math.max(0d, (x - getPadding()) / width));
    }

    private double valueToNormalized(T value) {
        // Equal bounds give a zero span; every value maps to 0 instead of dividing by zero.
        if (_absoluteMax == _absoluteMin) {
            return 0d;
        }
        // E.g. bounds 10..50 and value 20 give (20 - 10) / 40 = 0.25; values outside the bounds
        // clamp to 0 or 1.
        return Math.min(1d, Math.max(0d, (value.doubleValue() - _absoluteMin) / (_absoluteMax - _absoluteMin)));
    }

    @SuppressWarnings("unchecked")
    private T normalizedToValue(double normalized) {
        // E.g. bounds 10..50 and 0.25 give 10 + 0.25 * 40 = 20.0; the checks below pick the boxed
        // type from the min bound.
        double v = _absoluteMin + normalized * (_absoluteMax - _absoluteMin);
        if (_absoluteMinValue instanceof Integer) {
            // Integer and Long round to the nearest whole number; Float is narrowed, and any other
            // bound type yields a Double.
            return (T) Integer.valueOf((int) Math.round(v));
        }
        if (_absoluteMinValue instanceof Long) {
            return (T) Long.valueOf(Math.round(v));
        }
        if (_absoluteMinValue instanceof Float) {
            return (T) Float.valueOf((float) v);
        }
        return (T) Double.valueOf(v);
    }

    public T getSelectedMinValue() {
        return normalizedToValue(_normalizedMinValue);
    }

    public T getSelectedMaxValue() {
        return normalizedToValue(_normalizedMaxValue);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With no width offered it asks for 200dp; otherwise it takes the offered size whatever
        // the mode.
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? Math.round(200 * getResources().getDisplayMetrics().density) : MeasureSpec.getSize(widthMeasureSpec);
        // Tall enough for a full thumb diameter plus vertical padding.
        int height = Math.round(2 * _thumbRadius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = getHeight() / 2f;
        // The full line, inset by the thumb radius at both ends so thumbs at 0 and 1 are not cut
        // off.
        _rect.set(getPadding(), centerY - _lineHeight / 2f, getWidth() - getPadding(), centerY + _lineHeight / 2f);
        _paint.setStyle(Paint.Style.FILL);
        _paint.setColor(Color.GRAY);
        canvas.drawRect(_rect, _paint);
        // Drawn after the gray line, since drawActiveRange narrows the shared rect and draws over
        // its middle.
        drawActiveRange(canvas, _rect, _paint);
        // Thumbs come last so they sit on top of the line.
        drawThumb(canvas, normalizedToScreen(_normalizedMinValue), centerY);
        drawThumb(canvas, normalizedToScreen(_normalizedMaxValue), centerY);
    }

    /** Draws the selected part of the line; rect holds the whole line on entry. */
    protected void drawActiveRange(Canvas canvas, RectF rect, Paint paint) {
        rect.left = normalizedToScreen(_normalizedMinValue);
        rect.right = normalizedToScreen(_normalizedMaxValue);
        paint.setColor(_activeRangeColor);
        canvas.drawRect(rect, paint);
    }

    private void drawThumb(Canvas canvas, float x, float centerY) {
        _paint.setColor(Color.WHITE);
        canvas.drawCircle(x, centerY, _thumbRadius * 0.8f, _paint);
        _paint.setColor(_activeRangeColor);
        _paint.setStyle(Paint.Style.STROKE);
        _paint.setStrokeWidth(_thumbRadius * 0.15f);
        canvas.drawCircle(x, centerY, _thumbRadius * 0.8f, _paint);
        // The paint is shared, so it is put back to FILL for the next thumb's white disc.
        _paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float minX = normalizedToScreen(_normalizedMinValue);
                float maxX = normalizedToScreen(_normalizedMaxValue);
                // Picks the thumb nearer the touch; a tie goes to the min thumb.
                _draggingMin = Math.abs(event.getX() - minX) <= Math.abs(event.getX() - maxX);
                if (minX == maxX) {
                    // When the thumbs overlap, a touch to their left moves the min; otherwise the
                    // max moves, unless it is already at 1 and could only go left, in which case
                    // the min moves.
                    _draggingMin = event.getX() < minX || _normalizedMaxValue >= 1d;
                }
                if (getParent() != null) {
                    // Keeps a scrolling parent from taking over the drag once it has started.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                setPressed(true);
                // The thumb jumps to the touch point straight away, not only on the first move.
                trackTouch(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (_draggingMin != null) {
                    trackTouch(event);
                    if (_notifyWhileDragging) {
                        // Without notifyWhileDragging the listener hears only the final values on
                        // up or cancel.
                        notifyListener();
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (_draggingMin != null) {
                    trackTouch(event);
                    // Cleared after the last trackTouch, so later moves without a new down change
                    // nothing.
                    _draggingMin = null;
                    setPressed(false);
                    notifyListener();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void trackTouch(MotionEvent event) {
        double normalized = screenToNormalized(event.getX());
        if (Boolean.TRUE.equals(_draggingMin)) {
            // Each thumb stops at the other, so the min fraction never exceeds the max.
            _normalizedMinValue = Math.min(normalized, _normalizedMaxValue);
        } else {
            _normalizedMaxValue = Math.max(normalized, _normalizedMinValue);
        }
        invalidate();
    }

    private void notifyListener() {
        if (_listener != null) {
            _listener.onRangeSeekBarValuesChanged(this, getSelectedMinValue(), getSelectedMaxValue());
        }
    }
}
