package com.pelmeria.android.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A thin bar under a SwipeLayout showing which part of its content is visible; nothing is drawn
 * while all of it fits on the screen.
 */
public class SwipeScrollIndicator extends View implements SwipeLayout.OnScrollListener {

    private final Paint _paint = new Paint();
    private int _scrollX;
    private int _contentWidth;
    private int _viewWidth;

    public SwipeScrollIndicator(Context context) {
        this(context, null);
    }

    public SwipeScrollIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        _paint.setColor(0x80808080);
    }

    @Override
    public void onScroll(int scrollX, int contentWidth, int viewWidth) {
        _scrollX = scrollX;
        _contentWidth = contentWidth;
        _viewWidth = viewWidth;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is shown when everything fits. The zero check also avoids dividing by zero.
        if (_contentWidth <= _viewWidth || _contentWidth == 0) {
            return;
        }
        // Example: a bar 300 wide, content 2100 and view 700 give a scale of 1/7, so scrollX 700
        // draws from 100 to 200.
        float scale = (float) getWidth() / _contentWidth;
        canvas.drawRect(_scrollX * scale, 0, (_scrollX + _viewWidth) * scale, getHeight(), _paint);
    }
}
