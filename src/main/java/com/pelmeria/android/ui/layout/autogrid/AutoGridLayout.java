package com.pelmeria.android.ui.layout.autogrid;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.pelmeria.android.style.StyleUtil;

/**
 * The AutoGridLayout computes the number of possible columns based on the parent available width
 * and the item expected width, heigh and hotizontal spacing, compute the row height based on the column number
 * and item height and vertical spacing and then introduce the views on the grid, row by row.
 *
 * <p>This layout does not support the Gravity settings for children</p>
 */
public class AutoGridLayout extends FrameLayout {

    private int _minHorizontalSpacing;
    private int _verticalSpacing;
    /**
     * Null means no item size was set; measuring and layout then fall back to plain FrameLayout
     * behaviour.
     */
    private Point _itemSize = null;

    public AutoGridLayout(Context context) {
        this(context, null);
    }

    public AutoGridLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoGridLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AutoGridLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (_itemSize == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            measureHorizontal(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (_itemSize == null) {
            super.onLayout(changed, l, t, r, b);
        } else {
            layoutHorizontal(l,t,r,b);
        }
    }

    /**
     * Sets the vertical spacing between each line of items
     * @param verticalSpacing   the vertical spacing (dp)
     */
    public void setVerticalSpacing(float verticalSpacing) {
        // Values are stored in pixels; the setters take dp.
        _verticalSpacing = StyleUtil.dpToPixel(verticalSpacing);
    }

    /**
     * Sets the minimum horizontal spacing between each column
     * @param horizontalSpacing     the horizontal spacing (dp)
     */
    public void setMinHorizontalSpacing(float horizontalSpacing) {
        _minHorizontalSpacing = StyleUtil.dpToPixel(horizontalSpacing);
    }

    /**
     * Sets the size of a grid item
     * @param width     the width of the item
     * @param height    the height of the item
     */
    public void setItemSize(float width, float height) {
        _itemSize = new Point(StyleUtil.dpToPixel(width), StyleUtil.dpToPixel(height));
    }

    private void measureHorizontal(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);

        int contentHeight = 0;

        // With no width limit, the width is chosen so that all children fit in a single row.
        if (widthMode == MeasureSpec.UNSPECIFIED) {
            int count = Math.max(getChildCount(), 1);
            widthSize = getPaddingLeft() + getPaddingRight() + count * _itemSize.x
                    + (count - 1) * _minHorizontalSpacing;
        }

        //column count
        int columnCount = calcColumnCount(widthSize - getPaddingLeft() - getPaddingRight());

        int childCount = getChildCount();

        if (columnCount > 0 && childCount > 0) {
            //row count
            int rowCount = (childCount + columnCount - 1) / columnCount;
            // Spacing only between rows: 3 rows of 100px with 10px spacing gives 100 + 2*110 =
            // 320.
            contentHeight = _itemSize.y + (rowCount - 1) * (_itemSize.y + _verticalSpacing);
        }

        widthSize = resolveSize(widthSize, widthMeasureSpec);
        int heightSize = resolveSize(contentHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);

        setMeasuredDimension(widthSize, heightSize);
    }

    private int calcColumnCount(int frameWidth) {
        int itemWidth = _itemSize.x + _minHorizontalSpacing;
        // Adding one spacing to the frame covers the missing trailing gap; width 330, item 100,
        // spacing 10 gives 340/110 = 3 columns.
        return itemWidth > 0 ? (frameWidth + _minHorizontalSpacing) / itemWidth : 0;
    }

    private void layoutHorizontal(int l, int t, int r, int b) {
        int childCount = getChildCount();
        if (childCount == 0) {
            return;
        }

        // Width inside padding, in the view's own coordinates.
        int frameWidth = r - getPaddingLeft() - l - getPaddingRight();
        int columnCount = calcColumnCount(frameWidth);

        int top = getPaddingTop();
        int left = getPaddingLeft();

        int itemWidth = _itemSize.x;
        int itemHeight = _itemSize.y;

        //a single column has no spacing to distribute
        int horizontalSpacing = columnCount != 1 ? (frameWidth - (columnCount * itemWidth)) / (columnCount - 1) : 0;


        for (int i=0; i<childCount; i++) {
            View view = getChildAt(i);

            if (doProcessChild(view)) {
                // Children not yet measured are forced to the exact item size before layout.
                if (view.getMeasuredHeight() == 0 || view.getMeasuredWidth() == 0) {
                    view.measure(MeasureSpec.makeMeasureSpec(itemWidth, MeasureSpec.EXACTLY),
                            MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY));
                }

                view.layout(left, top, left + itemWidth, top + itemHeight);
                left += itemWidth + horizontalSpacing;

                // Wraps once the next item would pass the right edge of the content, starting a new row.
                if (left + itemWidth > getPaddingLeft() + frameWidth) {
                    left = getPaddingLeft();
                    top += itemHeight + _verticalSpacing;
                }
            }
        }
    }

    private boolean doProcessChild(View view) {
        // GONE children take no grid cell; INVISIBLE ones still keep theirs.
        return (view != null) && (view.getVisibility() != View.GONE);
    }
}
