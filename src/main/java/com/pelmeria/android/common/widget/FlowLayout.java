/*
 * onMeasure and onLayout walk the children in the same order with the same wrapping rule, so the
 * rows found when measuring match where the children are placed. Gone children are skipped in
 * both. Spacing follows every child, including the last one of a row, but it only decides wrapping
 * and never adds to the measured width.
 */
package com.pelmeria.android.common.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Places its children left to right in their measured sizes and wraps to a new row when the next
 * one does not fit, with the given spacing (pixels) between children and between rows.
 */
public class FlowLayout extends ViewGroup {

    private int _horizontalSpacing;
    private int _verticalSpacing;

    public FlowLayout(Context context) {
        super(context);
    }

    public void setHorizontalSpacing(int spacing) {
        _horizontalSpacing = spacing;
        requestLayout();
    }

    public void setVerticalSpacing(int spacing) {
        _verticalSpacing = spacing;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // Without a width limit no child ever wraps, so all children lie on one row.
        int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        int usedWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            // A child wraps only when it is not first in its row, so a child wider than the row
            // gets a row of its own instead of leaving an empty row above it. Example: maxWidth
            // 100, spacing 10, widths 40, 40, 40; x goes 0, then 50, then 100, and 100 + 40 > 100
            // wraps the third child.
            if (x > 0 && x + w > maxWidth) {
                x = 0;
                y += rowHeight + _verticalSpacing;
                rowHeight = 0;
            }
            // Measured before x advances, so the width ends at the child's edge and excludes the
            // trailing spacing.
            usedWidth = Math.max(usedWidth, x + w);
            x += w + _horizontalSpacing;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        int width = usedWidth + getPaddingLeft() + getPaddingRight();
        // The last row's height is added here because the loop only adds a row's height when it
        // wraps to the next row.
        int height = y + rowHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Coordinates are relative to this view, so the right limit is its own width less the
        // right padding, matching maxWidth in onMeasure.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // Same wrapping test as in onMeasure, with x shifted by the left padding.
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += rowHeight + _verticalSpacing;
                rowHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + _horizontalSpacing;
            rowHeight = Math.max(rowHeight, h);
        }
    }
}
