/*
 * Draws an image view clipped to a rounded rectangle of the whole view and then outlines that
 * rectangle with a one pixel stroke. The clip is applied only for a positive radius, and the
 * outline only when the border color is not 0. Each setter redraws the view.
 */
package com.pelmeria.android.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view whose image is clipped to rounded corners (radius in pixels), with an optional
 * one pixel border in the border color.
 */
public class RoundedImageView extends AppCompatImageView {

    private final Path _clipPath = new Path();
    private final RectF _bounds = new RectF();
    private final Paint _borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int _cornerRadius;

    public RoundedImageView(Context context) {
        this(context, null);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        _borderPaint.setStyle(Paint.Style.STROKE);
        _borderPaint.setStrokeWidth(1);
        // A color of 0 turns the border off; see onDraw.
        _borderPaint.setColor(0);
    }

    public void setCornerRadius(int radius) {
        _cornerRadius = radius;
        invalidate();
    }

    public void setBorderColor(int color) {
        _borderPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Bounds are rebuilt on each draw, so size changes need no extra handling.
        _bounds.set(0, 0, getWidth(), getHeight());
        // A radius of zero or less draws the image unclipped.
        if (_cornerRadius <= 0) {
            super.onDraw(canvas);
        } else {
            _clipPath.reset();
            _clipPath.addRoundRect(_bounds, _cornerRadius, _cornerRadius, Path.Direction.CW);
            // The save count is restored exactly, so the clip does not reach the border or any
            // later drawing.
            int save = canvas.save();
            canvas.clipPath(_clipPath);
            super.onDraw(canvas);
            canvas.restoreToCount(save);
        }
        if (_borderPaint.getColor() != 0) {
            // The one pixel stroke is centered on the path; insetting by half a pixel keeps all of
            // it inside the view. With a radius of zero the outline is a plain rectangle.
            _bounds.inset(0.5f, 0.5f);
            canvas.drawRoundRect(_bounds, _cornerRadius, _cornerRadius, _borderPaint);
        }
    }
}
