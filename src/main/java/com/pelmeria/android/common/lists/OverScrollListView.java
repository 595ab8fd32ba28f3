package com.pelmeria.android.common.lists;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ListView;

import com.pelmeria.utils.common.DisplayUtil;

/**
 * ListView that reports scroll and over-scroll events to one listener and limits vertical
 * over-scroll to its own distance.
 */
public class OverScrollListView extends ListView {
	// -------------------------------------------------------------------> CONSTANT
	private static final boolean LOG_DEBUG = false; 
	// -------------------------------------------------------------------> MEMBER
	private OnOverScrollListener _onOverScrollListener;
	private int _maxYOverScrollDistance;

	// -------------------------------------------------------------------> INNER CLASS
	public interface OnOverScrollListener {
		/**
		 * Called from {@link OverScrollListView#onScrollChanged(int, int, int, int)}
		 */
		void onScrollChanged(int l, int t, int oldl, int oldt);
		/**
		 * Called from {@link OverScrollListView#onOverScrolled(int, int, boolean, boolean)}
		 */
		void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY);
	}

	// -------------------------------------------------------------------> CTOR
	public OverScrollListView(Context context) {
		super(context);
		init(context);
	}
	public OverScrollListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	public OverScrollListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	// -------------------------------------------------------------------> LISTENER
	@Override
	protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
		super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
		if (_onOverScrollListener != null) {
			_onOverScrollListener.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
		}
	}	
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (_onOverScrollListener != null) {
			_onOverScrollListener.onScrollChanged(l, t, oldl, oldt);
		}
	}	
	@Override
	protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
		// Replaces the platform's vertical over-scroll limit with our own; horizontal is passed
		// through unchanged.
		return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, _maxYOverScrollDistance, isTouchEvent);
	}

	// -------------------------------------------------------------------> PUBLIC
	/** Returns whether it is possible for the user to scroll vertically in the given direction. */
	public boolean canScrollVerticallyCompat(int direction) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) 
			return super.canScrollVertically(direction);
		else {
			// Fallback for platforms without canScrollVertically, based on the scroll offset and
			// range.
			final int offset = computeVerticalScrollOffset();
			final int range = computeVerticalScrollRange() - computeVerticalScrollExtent();
			// Content that fits entirely cannot scroll in either direction.
			if (range == 0) return false;
			if (direction < 0) {
				return offset > 0;
			} else {
				// range - 1 allows for rounding, so a list sitting at its last pixel counts as the
				// bottom.
				return offset < range - 1;
			}
		}
	}
	
	/**
	 * @return The maximum number of pixels that the list may be scrolled past
	 *      its limits.
	 */
	public int getMaxYOverScrollDistance() {
		return _maxYOverScrollDistance;
	}

	/**
	 * @return The OnOverScrollListener
	 */
	public OnOverScrollListener getOnOverScrollListener() {
		return _onOverScrollListener;
	}
	
	/**
	 * ONLY used if you want to guarantee a certain level of over scroll.
	 * @param maxYOverScrollDistance The number of pixels that this list may be scrolled past its bounds.
	 */
	public void setMaxYOverScrollDistance(int maxYOverScrollDistance) {
		_maxYOverScrollDistance = maxYOverScrollDistance;
	}

	public void setOnOverScrollListener(OnOverScrollListener onOverScrollListener) {
		_onOverScrollListener = onOverScrollListener;
	}
	
	// -------------------------------------------------------------------> PRIVATE
	private void init(Context context) {
		// Default of 48dp, converted to pixels for this screen's density.
		_maxYOverScrollDistance = DisplayUtil.dipToPixel(context, 48);
	}
}
