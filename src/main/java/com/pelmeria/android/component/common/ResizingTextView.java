/*
 * Text view that, on each measure, shrinks its text one pixel at a time until the last line is no
 * longer ellipsized.
 */
package com.pelmeria.android.component.common;

import android.content.Context;
import android.text.Layout;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

public class ResizingTextView extends AppCompatTextView {

    public ResizingTextView(Context context) {
        super(context);
    }

    public ResizingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ResizingTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The loop stops when no layout exists or the text cannot shrink any further.
        int ellipsisCount = Integer.MAX_VALUE;
        do {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            Layout layout = getLayout();
            if (layout != null) {
                // Only the final line is checked for ellipsis; with 20px text ellipsized, the size
                // drops to 19px and super.onMeasure runs again with the same specs.
                ellipsisCount = layout.getEllipsisCount(layout.getLineCount() - 1);
                if (ellipsisCount > 0 && getTextSize() > 1) {
                    // Size is set in raw pixels so each step is exactly one pixel, and shrinking
                    // stops once the size is no longer above 1px.
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize() - 1);
                } else {
                    break;
                }
            } else {
                break;
            }
        } while (ellipsisCount > 0);
    }
}
