/*
 * Lays out every view an Adapter returns as a non-scrolling grid of equal-width columns.
 * setAdapter creates all child views at once. onMeasure has determineColumns pick the column
 * count, column width and spacings, measures each visible child to the column width, and sizes the
 * grid from the first measured child's height. onLayout then places children left to right and
 * starts a new row when the next one would pass the right edge. Children that are GONE take no
 * cell and do not count toward rows.
 */
package com.pelmeria.android.common.lists;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;

import com.pelmeria.ifxshop.R;

import java.util.ArrayList;
import java.util.List;

public class StaticGridView extends ViewGroup {
    public static final int DEFAULT_HORIZONTAL_SPACING = 0;
    public static final int DEFAULT_VERTICAL_SPACING = 0;
    private static final boolean LOG_DEBUG = false;

    /**
     * Holds the width and spacings in use, set by determineColumns on every measure; the
     * _requested fields keep the values read from XML.
     */
    private int _columnWidth;
    private int _requestedColumnWidth;
    private int _requestedHorizontalSpacing;
    private int _horizontalSpacing;
    private int _requestedVerticalSpacing;
    private int _verticalSpacing;
    private int _numColumns;
    private Adapter _adapter;

    public StaticGridView(Context context) {
	this(context, null);
    }

    public StaticGridView(Context context, AttributeSet attrs) {
	super(context, attrs);

	TypedArray a = context.obtainStyledAttributes(attrs,
		R.styleable.StaticGridView);

	// -1 means no column width was requested, and determineColumns then uses two columns.
	_requestedColumnWidth = a.getDimensionPixelSize(
		R.styleable.StaticGridView_android_columnWidth, -1);
	_requestedHorizontalSpacing = a
		.getDimensionPixelSize(
			R.styleable.StaticGridView_android_horizontalSpacing,
			DEFAULT_HORIZONTAL_SPACING);
	_requestedVerticalSpacing = a.getDimensionPixelSize(
		R.styleable.StaticGridView_android_verticalSpacing,
		DEFAULT_VERTICAL_SPACING);
	a.recycle();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
	int childLeft = getPaddingLeft();
	int childTop = getPaddingTop();
	int childRight = getMeasuredWidth() - getHorizontalPadding();
	List<View> layoutChildren = getLayoutChildren();
	for (View child : layoutChildren) {
	    int childWidth = child.getMeasuredWidth();
	    int childHeight = child.getMeasuredHeight();
	    // childRight is the content width, so adding the left padding gives the content's right
	    // edge.
	    if (childLeft + childWidth > getPaddingLeft() + childRight) {
		childLeft = getPaddingLeft();
		// Each row step uses the current child's height, while onMeasure sized the grid from the
		// first child, so the grid assumes children of equal height.
		childTop += _verticalSpacing + childHeight;
	    }

	    child.layout(childLeft, childTop, childLeft + childWidth, childTop
		    + childHeight);
	    childLeft += childWidth + _horizontalSpacing;
	}
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
	determineColumns(MeasureSpec.getSize(widthMeasureSpec)
		- getHorizontalPadding());
	List<View> layoutChildren = getLayoutChildren();
	int childHeight = 0;
	for (View child : layoutChildren) {
	    LayoutParams layoutParams = child.getLayoutParams();
	    // The height spec is unconstrained so each child takes its natural height; the width comes
	    // from a column-wide EXACTLY spec, so match_parent children fill the column and
	    // wrap_content ones are capped at it.
	    int childHeightSpec = getChildMeasureSpec(
		    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
		    0, layoutParams.height);
	    int childWidthSpec = getChildMeasureSpec(
		    MeasureSpec.makeMeasureSpec(_columnWidth,
			    MeasureSpec.EXACTLY), 0, layoutParams.width);
	    child.measure(childWidthSpec, childHeightSpec);
	    // Only the first nonzero measured height is kept and used for every row.
	    if (childHeight == 0) {
		childHeight = child.getMeasuredHeight();
	    }
	}
	int width = MeasureSpec.getSize(widthMeasureSpec);
	// Rows round up, so 5 children in 2 columns need 3 rows.
	int rows = (int) Math.ceil(layoutChildren.size()
		/ (double) _numColumns);
	int height;
	if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
	    height = MeasureSpec.getSize(heightMeasureSpec);
	} else {
	    // With a 100 px first child, 3 rows, 8 px vertical spacing and 10 px top and bottom
	    // padding, height is 300 + 16 + 20 = 336.
	    height = (childHeight * rows) + (rows - 1) * _verticalSpacing
		    + getVerticalPadding();
	}
	setMeasuredDimension(width, height);
    }

    public Adapter getAdapter() {
	return _adapter;
    }

    public void setAdapter(Adapter adapter) {
	_adapter = adapter;
	update();
    }

    /**
     * With 500 px available, a requested 150 px column width and 10 px spacing: 510 / 160 gives 3
     * columns, the leftover is 500 - 450 - 20 = 30, and spacing grows by 15 to 25, filling exactly
     * 3 × 150 + 2 × 25 = 500. Without a requested width, 2 columns each get (500 - 10) / 2 = 245.
     */
    private void determineColumns(int availableSpace) {
	int horizontalSpacing = _requestedHorizontalSpacing;
	int columnWidth = _requestedColumnWidth;
	_verticalSpacing = _requestedVerticalSpacing;

	if (columnWidth > 0) {
	    // Estimate the number of columns we can fit using the requested
	    // column width.
	    int space = availableSpace + horizontalSpacing;
	    int requestedSpace = columnWidth + horizontalSpacing;
	    _numColumns = space / requestedSpace;
	} else {
	    _numColumns = 2;
	}
	// A space narrower than one requested column still yields a single column.
	if (_numColumns <= 0) {
	    _numColumns = 1;
	}
	int spacingSize = (_numColumns - 1) * horizontalSpacing;
	if (columnWidth <= 0) {
	    // When no width was requested, the columns share the available width.
	    columnWidth = Math.max(0, (availableSpace - spacingSize) / _numColumns);
	}
	int leftOver = availableSpace - (_numColumns * columnWidth) - spacingSize;
	_columnWidth = columnWidth;
	if (_numColumns > 1) {
	    horizontalSpacing += (leftOver / (_numColumns - 1));
	} else {
	    // With one column, the leftover goes into spacing, which only moves where a next child in
	    // the row would start.
	    horizontalSpacing += leftOver;
	}
	_horizontalSpacing = horizontalSpacing;
    }

    private int getHorizontalPadding() {
	return getPaddingLeft() + getPaddingRight();
    }

    private List<View> getLayoutChildren() {
	List<View> layoutChildren = new ArrayList<View>();
	for (int i = 0; i < getChildCount(); i++) {
	    View child = getChildAt(i);
	    if (child.getVisibility() != View.GONE) {
		layoutChildren.add(child);
	    }
	}
	return layoutChildren;
    }

    private int getVerticalPadding() {
	return getPaddingTop() + getPaddingBottom();
    }

    private void update() {
	StaticGridView gridView = this;
	// Replaces any old views with the adapter's views; needs a non-null adapter.
	gridView.removeAllViews();
	// getView gets no convertView or parent, so every child is created fresh; no data observer is
	// registered, so only another setAdapter call rebuilds the grid.
	int count = _adapter.getCount();
	for (int i = 0; i < count; i++) {
	    View view = _adapter.getView(i, null, null);
	    gridView.addView(view);
	}
    }
}
