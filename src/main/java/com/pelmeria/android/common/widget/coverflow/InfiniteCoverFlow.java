/*
 * Shows at most three children built fresh from the adapter: the current item in the middle and
 * its wrapped neighbours on either side. Each index change, adapter change or data change rebuilds
 * those children through populate. Touches feed a GestureDetector, where a fling steps the index
 * and a tap is matched to a child by its x range. A Handler on the main looper reposts the flip
 * Runnable every interval; it is stopped on detach or destroyTimer and started again on attach, on
 * a new interval and after each fling.
 */
package com.pelmeria.android.common.widget.coverflow;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;

/**
 * A carousel over an adapter that wraps around at both ends: the current item in the middle, its
 * neighbours left and right at the item width plus the spacing (pixels; negative overlaps). A fling
 * moves to the next or previous item, a tap reports the item, and with an auto-flip interval
 * (milliseconds, 0 for none) it moves on by itself.
 */
public class InfiniteCoverFlow extends CoverFlowAdapterView<ListAdapter> {

    private final Handler _handler = new Handler(Looper.getMainLooper());
    private final GestureDetector _gestureDetector;
    private final DataSetObserver _observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            // When the data shrinks below the current index, the carousel returns to the first
            // item.
            if (_currentIndex >= getCount()) {
                _currentIndex = 0;
            }
            populate();
        }

        @Override
        public void onInvalidated() {
            onChanged();
        }
    };
    /**
     * Moves on one item and posts itself again, so it repeats every interval until the interval is
     * 0 or the timer is stopped.
     */
    private final Runnable _flip = new Runnable() {
        @Override
        public void run() {
            if (getCount() > 1) {
                setCurrentIndex(_currentIndex + 1);
            }
            scheduleFlip();
        }
    };

    private ListAdapter _adapter;
    private int _currentIndex;
    private int _spacing;
    private int _autoFlipInterval;
    /**
     * Adapter position of each child, in child order; onSingleTapUp uses it to report taps.
     */
    private int[] _positions = new int[0];

    public InfiniteCoverFlow(Context context) {
        this(context, null);
    }

    public InfiniteCoverFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        _gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claims the down event so the detector goes on to receive the rest of the gesture
                // for taps and flings.
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    // The first child whose x range holds the tap wins; with overlapping children
                    // that is the one earlier in child order.
                    if (e.getX() >= child.getLeft() && e.getX() < child.getRight()) {
                        return performItemClick(child, _positions[i]);
                    }
                }
                return false;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // A fling to the left shows the next item, any other fling the previous one.
                setCurrentIndex(_currentIndex + (velocityX < 0 ? 1 : -1));
                // Restarts the timer so an auto flip does not follow right after a manual one.
                scheduleFlip();
                return true;
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return _adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (_adapter != null) {
            // The old adapter stops notifying this view before the new one is installed.
            _adapter.unregisterDataSetObserver(_observer);
        }
        _adapter = adapter;
        _currentIndex = 0;
        if (_adapter != null) {
            _adapter.registerDataSetObserver(_observer);
        }
        populate();
    }

    public int getCurrentIndex() {
        return _currentIndex;
    }

    public void setSpacing(int spacing) {
        _spacing = spacing;
        requestLayout();
    }

    public void setAutoFlipInterval(int interval) {
        _autoFlipInterval = interval;
        scheduleFlip();
    }

    public void destroyTimer() {
        _handler.removeCallbacks(_flip);
    }

    private void scheduleFlip() {
        // Clears any pending flip first, so at most one is ever queued.
        _handler.removeCallbacks(_flip);
        if (_autoFlipInterval > 0) {
            _handler.postDelayed(_flip, _autoFlipInterval);
        }
    }

    private int getCount() {
        return _adapter == null ? 0 : _adapter.getCount();
    }

    private void setCurrentIndex(int index) {
        int count = getCount();
        if (count == 0) {
            return;
        }
        // Wraps both ways, e.g. index -1 with 5 items gives ((-1 % 5) + 5) % 5 = 4, and 5 gives 0.
        _currentIndex = ((index % count) + count) % count;
        populate();
    }

    /** Shows the current item and, when there are more, the one before and the one after it. */
    private void populate() {
        // Every child is rebuilt on each call; getView is passed no view to reuse.
        removeAllViewsInLayout();
        int count = getCount();
        // With two items, offsets -1 and 1 both wrap to the other item, e.g. current 0 gives
        // positions 1, 0, 1.
        int[] offsets = count == 0 ? new int[0] : count == 1 ? new int[] {0} : new int[] {-1, 0, 1};
        _positions = new int[offsets.length];
        for (int i = 0; i < offsets.length; i++) {
            int position = ((_currentIndex + offsets[i]) % count + count) % count;
            _positions[i] = position;
            View child = _adapter.getView(position, null, this);
            LayoutParams lp = child.getLayoutParams();
            if (lp == null) {
                lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            }
            // Child i goes to index i, so child order matches _positions and the offsets used in
            // onLayout.
            addViewInLayout(child, i, lp, true);
        }
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Children measure against the carousel's own specs; the tallest sets the height.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
        }
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = resolveSize(maxHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        int center = (r - l) / 2;
        int top = getPaddingTop();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            // With three children, indexes 0, 1 and 2 become offsets -1, 0 and 1 from the center.
            int offset = count == 1 ? 0 : i - 1;
            // Each child is centered and moved by its own width plus the spacing, e.g. width 1000,
            // w 300 and spacing -50 put the lefts at 100, 350 and 600. Children draw in index
            // order, so with negative spacing the right neighbour covers part of the middle item.
            int left = center - w / 2 + offset * (w + _spacing);
            child.layout(left, top, left + w, top + child.getMeasuredHeight());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Events the detector does not claim fall back to the plain view handling.
        return _gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        destroyTimer();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        scheduleFlip();
    }
}
