package com.pelmeria.android.common.pulldown;

import android.content.Context;
import android.view.GestureDetector;
import android.view.View;
import android.widget.ListView;

import com.pelmeria.android.common.widget.TouchEventRelativeLayout;

/**
 * Connects a list inside a TouchEventRelativeLayout to a pull-down listener: the layout hands every
 * touch to a gesture detector that reports pulls down past the list's top and pushes up.
 */
public class PullDownUtil {

	public static void connectPullDownListener(Context context, TouchEventRelativeLayout layout, ListView listView,
			PullDownListener pullDownListener) {
		// The gesture detector and its listener live as long as the layout holds the touch
		// listener.
		final GestureDetector gestureDetector = new GestureDetector(context,
				new PullDownGestureListener(context, listView, pullDownListener));
		// Every touch goes to the detector, because it needs the whole gesture from down to up to
		// recognise a pull.
		layout.setTouchEventListener((view, event) -> gestureDetector.onTouchEvent(event));
	}

	/**
	 * The view is shown on a pull down and hidden on a push up, when the listener agrees.
	 */
	public static void connectPullDownView(Context context, TouchEventRelativeLayout layout, ListView listView,
			View pullDownView, PullDownListener pullDownListener) {
		SimplePullDownListener simplePullDownListener = new SimplePullDownListener(context, pullDownView);
		// Wraps the caller's listener: the simple listener shows or hides the view only when the
		// caller's listener agrees.
		simplePullDownListener.setListener(pullDownListener);
		connectPullDownListener(context, layout, listView, simplePullDownListener);
	}
}
