package androidx.viewpager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * The pager of the news viewer (project code, kept in the pager's package like the layout names
 * it). Swipes page as usual; a tap that is not taken by a page's own views (e.g. an action button)
 * is passed on as a click of the pager's parent, which closes the viewer.
 */
public class NewsEntryViewPager extends ViewPager {

	private final GestureDetector _tapDetector;

	public NewsEntryViewPager(Context context) {
		this(context, null);
	}

	public NewsEntryViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		_tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				// Without a View parent the tap is not consumed.
				Object parent = getParent();
				if (parent instanceof View) {
					return ((View) parent).performClick();
				}
				return false;
			}
		});
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// The detector sees every event but its result is ignored, so super still handles drags
		// and flings; only taps no page view consumed arrive here.
		_tapDetector.onTouchEvent(ev);
		return super.onTouchEvent(ev);
	}
}
