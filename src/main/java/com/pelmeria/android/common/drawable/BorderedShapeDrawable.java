/*
 * Draws a shape filled with the drawable's own paint, then outlines the same shape with a second
 * stroke paint whose width and colour are set separately.
 */
package com.pelmeria.android.common.drawable;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.Shape;

public class BorderedShapeDrawable extends ShapeDrawable {

    private final Paint _strokePaint;

    public BorderedShapeDrawable() {
        super();
        // The stroke paint copies the fill paint's settings at construction; later changes to
        // getPaint() do not reach it.
        _strokePaint = new Paint(getPaint());
        _strokePaint.setStyle(Paint.Style.STROKE);
    }

    public BorderedShapeDrawable(Shape shape) {
        super(shape);
        _strokePaint = new Paint(getPaint());
        _strokePaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void onDraw(Shape shape, Canvas canvas, Paint paint) {
        super.onDraw(shape, canvas, paint);
        // The stroke is drawn after the fill, so the border sits on top.
        shape.draw(canvas, _strokePaint);
    }

    public void setStrokeWidth(float width) {
        _strokePaint.setStrokeWidth(width);
    }

    public void setStrokeColor(int color) {
        _strokePaint.setColor(color);
    }
}
