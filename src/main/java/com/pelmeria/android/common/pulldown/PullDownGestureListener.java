/*
 * Turns vertical drags on a list into at most one pull-up or pull-down callback per touch gesture.
 * onDown clears the per-gesture flag, and onScroll measures the drag from the down event to fire a
 * callback once: onPullUp for an upward drag past 10dp, or onPullDown for a downward drag past
 * 50dp while the list cannot scroll further up.
 */
package com.pelmeria.android.common.pulldown;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ListView;

import com.pelmeria.android.common.lists.OverScrollListView;
import com.pelmeria.utils.common.DisplayUtil;

public class PullDownGestureListener extends GestureDetector.SimpleOnGestureListener {

	private static final boolean LOG_DEBUG = false;

	private boolean _consumed;
	private ListView _listView;
	private int _minOverScroll;
	private int _minScroll;
	private PullDownListener _pullDownListener;

	public PullDownGestureListener(Context context, ListView listView, PullDownListener pullDownListener) {
		_listView = listView;
		// Both thresholds are converted to pixels once, so they follow screen density. At density
		// 2, they are 20px and 100px.
		_minScroll = DisplayUtil.dipToPixel(context, 10.0f);
		_minOverScroll = DisplayUtil.dipToPixel(context, 50.0f);
		_pullDownListener = pullDownListener;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		_consumed = false;
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		boolean canScrollUp;
		if (_listView instanceof OverScrollListView) {
			canScrollUp = ((OverScrollListView)_listView).canScrollVerticallyCompat(-1);
		} else {
			// Lists that are not OverScrollListView count as unable to scroll up, so any long
			// downward drag on them counts as an over-scroll.
			canScrollUp = false;
		}

		// Measured from the down event rather than from distanceY, so it is the total drag. A
		// positive value means the finger moved down. A 15px upward drag gives deltaY -15, which
		// exceeds a 10px _minScroll.
		final int deltaY = (int)(e2.getY() - e1.getY());

		final boolean VERTICAL_SCROLL = false
										|| (-deltaY > _minScroll)
										;
		final boolean OVER_SCROLL_DOWN = false
										|| ((deltaY > _minOverScroll) && !canScrollUp)
										;

		if (VERTICAL_SCROLL && !_consumed) {
			boolean consumed = _pullDownListener.onPullUp();
			// Set even when the listener returns false, so a gesture never retries a callback.
			// Only the next onDown re-arms it.
			_consumed = true;
			return consumed;
		} else if (OVER_SCROLL_DOWN && !_consumed) {
			boolean consumed = _pullDownListener.onPullDown();
			_consumed = true;
			return consumed;
		} else {
			return false;
		}
	}

}
