/*
 * Sizes every child to an equal share of the width and lays them in a row, with the visible part
 * chosen by horizontal scrollX. Drags move the scroll directly, clamped to the content. On
 * release, a rounded position or a fling direction picks a child index, and snapToScreen animates
 * there through the Scroller and computeScroll. snapToScreen called before the first measure is
 * stored and carried out in onLayout. Every scroll change and layout reports scrollX, content
 * width and view width to the scroll listener, and a change in children per screen is reported
 * from onMeasure.
 */
package com.pelmeria.android.common.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * Lays its children out side by side, as many per screen as fit at a minimum width of 320dp (one
 * on a phone), each child a screen's share of the width. It scrolls horizontally by dragging and
 * always comes to rest with a child at its left edge.
 */
public class SwipeLayout extends ViewGroup {

    public interface OnScrollListener {
        /** scrollX of contentWidth pixels, viewWidth of them visible. */
        void onScroll(int scrollX, int contentWidth, int viewWidth);
    }

    public interface OnChildrenPerScreenChangedListener {
        void onChildrenPerScreenChanged(int newChildrenPerScreen);
    }

    private static final float MIN_CHILD_WIDTH_DP = 320;
    private static final int SNAP_DURATION_MS = 300;

    private final Scroller _scroller;
    private final int _touchSlop;
    private final int _minFlingVelocity;
    private final float _minChildWidth;
    /**
     * Updated in onMeasure; until the first measure it is 1.
     */
    private int _childrenPerScreen = 1;
    /**
     * 0 until the first measure; snapToScreen and the release snap check it before dividing or
     * positioning.
     */
    private int _childWidth;
    private OnScrollListener _onScrollListener;
    private OnChildrenPerScreenChangedListener _onChildrenPerScreenChangedListener;
    private VelocityTracker _velocityTracker;
    private float _lastX;
    private float _downX;
    private boolean _dragging;
    /**
     * Screen requested before the first measure, or -1 for none.
     */
    private int _pendingScreen = -1;

    public SwipeLayout(Context context) {
        super(context);
        _scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        _touchSlop = configuration.getScaledTouchSlop();
        _minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        _minChildWidth = MIN_CHILD_WIDTH_DP * context.getResources().getDisplayMetrics().density;
    }

    public int getMaxChildrenPerScreen() {
        return _childrenPerScreen;
    }

    public void setOnScrollListener(OnScrollListener listener) {
        _onScrollListener = listener;
    }

    public void setOnChildrenPerScreenChangedListener(OnChildrenPerScreenChangedListener listener) {
        _onChildrenPerScreenChangedListener = listener;
    }

    public void scrollToRightMostScreen() {
        // The last child to be left-most is count minus children per screen, so the final screen
        // is full; with fewer children it clamps to 0.
        snapToScreen(getChildCount() - _childrenPerScreen, true);
    }

    /** Scrolls so that the child at leftMostScreen is the left-most one shown. */
    public void snapToScreen(int leftMostScreen, boolean animate) {
        if (_childWidth == 0) {
            // No width is known yet; onLayout applies the request once children are sized.
            _pendingScreen = leftMostScreen;
            return;
        }
        // E.g. 5 children at 2 per screen allow left-most 0 to 3; larger requests go to 3,
        // negative ones to 0.
        int screen = Math.max(0, Math.min(leftMostScreen, getChildCount() - _childrenPerScreen));
        int targetX = screen * _childWidth;
        // A running animation is stopped so the new scroll starts from where the view actually is.
        _scroller.forceFinished(true);
        if (animate) {
            _scroller.startScroll(getScrollX(), 0, targetX - getScrollX(), 0, SNAP_DURATION_MS);
            postInvalidateOnAnimation();
        } else {
            scrollTo(targetX, 0);
        }
    }

    private int getContentWidth() {
        return getChildCount() * _childWidth;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Whole children of at least 320dp fit, never fewer than one, e.g. 2000px at density 2
        // gives 2000 / 640 = 3.
        int perScreen = Math.max(1, (int) (width / _minChildWidth));
        if (perScreen != _childrenPerScreen) {
            _childrenPerScreen = perScreen;
            if (_onChildrenPerScreenChangedListener != null) {
                _onChildrenPerScreenChangedListener.onChildrenPerScreenChanged(perScreen);
            }
        }
        // Integer division, so 2000 / 3 gives 666 and the 2 leftover pixels stay empty at the
        // right.
        _childWidth = width / _childrenPerScreen;
        int childWidthSpec = MeasureSpec.makeMeasureSpec(_childWidth, MeasureSpec.EXACTLY);
        // Children get exactly the parent's height unless the parent's height is unconstrained.
        int childHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED ? MeasureSpec.UNSPECIFIED : MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childWidthSpec, childHeightSpec);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int height = b - t;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Children sit side by side starting at x 0; what shows is chosen by scrollX, not by
            // moving children.
            child.layout(i * _childWidth, 0, (i + 1) * _childWidth, height);
        }
        if (_pendingScreen >= 0) {
            int screen = _pendingScreen;
            _pendingScreen = -1;
            // Applied without animation, since the view is only now getting its size.
            snapToScreen(screen, false);
        } else if (_scroller.isFinished()) {
            // When the content has shrunk (fewer children, or more per screen), scrollX is pulled
            // back so no blank space shows past the last child; a running snap is left alone.
            int maxScroll = Math.max(0, getContentWidth() - getWidth());
            if (getScrollX() > maxScroll) {
                scrollTo(maxScroll, 0);
            }
        }
        // Reported on every layout so a listener gets new widths even when scrollX does not
        // change.
        notifyScroll();
    }

    @Override
    public void computeScroll() {
        // Drives the snap animation: each frame moves to the Scroller's current x and asks for
        // another frame until it finishes.
        if (_scroller.computeScrollOffset()) {
            scrollTo(_scroller.getCurrX(), 0);
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        notifyScroll();
    }

    private void notifyScroll() {
        if (_onScrollListener != null) {
            _onScrollListener.onScroll(getScrollX(), getContentWidth(), getWidth());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                _downX = _lastX = ev.getX();
                // A touch during a snap animation takes over the gesture at once, stopping the
                // animation in onTouchEvent.
                _dragging = !_scroller.isFinished();
                break;
            case MotionEvent.ACTION_MOVE:
                // Takes over only after the finger passes touch slop, and only when there is
                // something to scroll.
                if (!_dragging && Math.abs(ev.getX() - _downX) > _touchSlop && getContentWidth() > getWidth()) {
                    _dragging = true;
                    // Restarting from here keeps the first scroll step from jumping by the slop
                    // distance.
                    _lastX = ev.getX();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                _dragging = false;
                break;
            default:
                break;
        }
        return _dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (_velocityTracker == null) {
            // Obtained lazily and recycled on up or cancel, so each gesture starts with fresh
            // tracking.
            _velocityTracker = VelocityTracker.obtain();
        }
        _velocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                _scroller.forceFinished(true);
                _lastX = ev.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = _lastX - ev.getX();
                _lastX = ev.getX();
                int maxScroll = Math.max(0, getContentWidth() - getWidth());
                // Follows the finger one to one, clamped between 0 and the last full screen.
                scrollTo((int) Math.max(0, Math.min(maxScroll, getScrollX() + dx)), 0);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Units of 1000 give pixels per second, matching the scaled minimum fling
                // velocity.
                _velocityTracker.computeCurrentVelocity(1000);
                float velocity = _velocityTracker.getXVelocity();
                _velocityTracker.recycle();
                _velocityTracker = null;
                _dragging = false;
                if (_childWidth > 0) {
                    // Without a fling the nearest child wins, e.g. scrollX 700 at width 666 gives
                    // round(1.05) = 1.
                    int screen = Math.round((float) getScrollX() / _childWidth);
                    if (Math.abs(velocity) > _minFlingVelocity) {
                        // A fling left (negative velocity) moves on to the next child: ceil(1.05)
                        // = 2; a fling right goes back to the floor: 1.
                        screen = velocity < 0 ? (int) Math.ceil((float) getScrollX() / _childWidth)
                                : (int) Math.floor((float) getScrollX() / _childWidth);
                    }
                    snapToScreen(screen, true);
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
