/*
 * A range slider over integer positions that, besides the user's selected range, shades the
 * stretches of the track where values occur. If occurrence counts have been set, drawActiveRange
 * scans them and draws one translucent rectangle per run of consecutive nonzero counts. It then
 * draws the selected range on top at a higher alpha. Until setOccurrenceCounts is called, only the
 * selected range is drawn.
 */
package com.pelmeria.android.component.search.attribute;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.Log;

import com.pelmeria.android.common.widget.RangeSeekBar;

import java.util.Arrays;

public class NumericRangeSeekBar extends RangeSeekBar<Integer>
{
    /**
     * Enables debug logging of the counts and of each drawn rectangle.
     */
    private static boolean LOG_DEBUG = false;
    private int[] _occurrenceCounts;

    public NumericRangeSeekBar(Integer absoluteMinValue, Integer absoluteMaxValue, Context context) throws IllegalArgumentException
    {
        super(absoluteMinValue, absoluteMaxValue, context);
    }

    @Override
    protected void drawActiveRange(Canvas canvas, RectF rect, Paint paint)
    {
        if (_occurrenceCounts != null) {
            paint.setColor(getActiveRangeColor());
            paint.setAlpha(120);

            int count = _occurrenceCounts.length;
            // Holds the track width; drawRange uses it as the right-hand clipping limit.
            float left = rect.width();
            float width = rect.width();
            // With n counts there are n - 1 gaps. A width of 300 with 4 counts gives segments of
            // 100, and a single count takes the whole width.
            final float segmentWidth = count != 1 ? width / (float) (count - 1) : width;

            int startRange = 0;
            boolean active = false;
            if (LOG_DEBUG) Log.d("IFXShop", "occurrence counts: " + Arrays.toString(_occurrenceCounts));
            int indexOfPreviousRange = 0;
            // Finds runs of nonzero counts. With counts {2, 0, 1, 1, 0}, run 0..0 is drawn when
            // index 1 is reached and run 2..3 when index 4 is reached.
            for (int index = 0; index < count; index++) {
                int size = _occurrenceCounts[index];
                if (active) {
                    if (size == 0) {
                        drawRange(canvas, rect, left, paint, startRange, indexOfPreviousRange, segmentWidth);
                        active = false;
                    } else {
                        indexOfPreviousRange = index;
                    }
                } else if (size > 0) {
                    startRange = index;
                    indexOfPreviousRange = index;
                    active = true;
                }
            }

            // A run that reaches the last index has no closing zero, so it is drawn here.
            if (active) {
                drawRange(canvas, rect, left, paint, startRange, indexOfPreviousRange, segmentWidth);
            }
        }

        // draw active range aka user-selected range
        rect.left = normalizedToScreen(getNormalizedMinValue());
        rect.right = normalizedToScreen(getNormalizedMaxValue());
        paint.setColor(getActiveRangeColor());
        paint.setAlpha(150);
        canvas.drawRect(rect, paint);
        // Restores full opacity so later drawing with this paint is not translucent.
        paint.setAlpha(255);
    }

    public void setOccurrenceCounts(int[] occurrenceCounts)
    {
        _occurrenceCounts = occurrenceCounts;
    }

    /**
     * The rectangle starts at startRange segments plus padding and spans the run's length in
     * segments, clipped to maxWidth plus padding. With segment 100, padding 10 and width 300, run
     * 2..3 gives left 210 and right min(310, 410) = 310.
     */
    private void drawRange(Canvas canvas, RectF rect, float maxWidth, Paint paint, int startRange, int indexOfPreviousRange, float segmentWidth)
    {
        float padding = getPadding();
        rect.left = startRange * segmentWidth + padding;
        rect.right = Math.min(maxWidth + padding, rect.left + ((indexOfPreviousRange - startRange) + 1) * segmentWidth);
        if (LOG_DEBUG) Log.d("IFXShop", "draw range: " + startRange + "..." + indexOfPreviousRange + ", rect: " + rect);
        canvas.drawRect(rect, paint);
    }
}
