package androidx.viewpager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The pager of view_pager_ui: a ViewPager whose swiping can be switched off, so that its pages
 * change only through setCurrentItem.
 */
public class IfxViewPager extends ViewPager {

    private boolean _swipeEnabled = true;

    public IfxViewPager(Context context) {
        super(context);
    }

    public IfxViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSwipeEnabled(boolean enabled) {
        _swipeEnabled = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When swiping is off, super is skipped, so the pager never takes touches from its pages
        // and never drags, while the pages' own views still get them.
        return _swipeEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false leaves any touch that reaches the pager unhandled.
        return _swipeEnabled && super.onTouchEvent(ev);
    }

}
