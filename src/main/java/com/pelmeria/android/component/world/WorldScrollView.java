package com.pelmeria.android.component.world;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

/**
 * ScrollView that leaves mostly horizontal drags to its children, such as horizontally scrolling
 * rows.
 */
public class WorldScrollView extends ScrollView {


    /**
     * Sentinel value for no current active pointer. Used by {@link #mActivePointerId}.
     */
    private static final int INVALID_POINTER = -1;
    /**
     * The 2D y position of the last motion event.
     */
    private float mLastMotionY;
    /**
     * The 2D x position of the last motion event.
     */
    private float mLastMotionX;
    /**
     * ID of the active pointer. This is used to retain consistency during drags/flings if multiple
     * pointers are used.
     */
    private int mActivePointerId = INVALID_POINTER;

    /**
     * Distance a touch may move before it counts as a scroll.
     */
    private int mTouchSlop;

    /**
     * @param context Context
     */
    public WorldScrollView(Context context) {
        this(context, null);
    }

    /**
     * @param context Context
     * @param attrs  AttributeSet
     */
    public WorldScrollView(Context context, AttributeSet attrs) {

        this(context, attrs, 0);
    }

    /**
     * @param context Context
     * @param attrs AttributeSet
     * @param defStyle int of defStyle
     */
    public WorldScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init();
    }

    /**
     * Does not intercept moves that go more sideways than vertical beyond the touch slop, so
     * children can handle horizontal drags; otherwise behaves like a normal ScrollView.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final int action = ev.getAction();
        boolean preventIntercept = true;

        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                /* Remember location of down touch */
                final float y = ev.getY();
                final float x = ev.getX();
                mLastMotionY = y;
                mLastMotionX = x;
                // Tracks the first pointer only; later pointers never take over the drag.
                mActivePointerId = ev.getPointerId(0);
                preventIntercept = false;

                break;
            }

            case MotionEvent.ACTION_MOVE:
                // No recorded down event, so there is no origin to measure against and normal
                // handling applies.
                final int activePointerId = mActivePointerId;
                if (activePointerId == INVALID_POINTER) {
                    preventIntercept = false;
                    break;
                }

                final int pointerIndex = ev.findPointerIndex(activePointerId);

                if (pointerIndex < 0) {
                    // The active pointer is not part of this event.
                    preventIntercept = false;
                    break;
                }

                // Calculate the distance moved
                final float y = ev.getY(pointerIndex);
                final float x = ev.getX(pointerIndex);
                final int yDiff = (int) Math.abs(y - mLastMotionY);
                final int xDiff = (int) Math.abs(x - mLastMotionX);

                // Beyond the slop but more sideways than vertical: returns false without
                // consulting the ScrollView so the child keeps the gesture.
                if (yDiff > mTouchSlop && yDiff < xDiff) {
                    preventIntercept = true;
                }
                else if (yDiff > mTouchSlop && yDiff > xDiff){
                    mLastMotionY = y;
                    mLastMotionX = x;
                    preventIntercept = false;
                }
                else {
                    preventIntercept = false;
                }

                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mActivePointerId = INVALID_POINTER;
                preventIntercept = false;
                break;
            default:
                preventIntercept = false;
                break;
        }

        // Returning false skips super entirely, so ScrollView's own drag tracking does not see
        // this move.
        if (preventIntercept) {
            return false;
        } else {
            return super.onInterceptTouchEvent(ev);
        }
    }

    /**
     * Default initializer.
     */
    private void init() {

        ViewConfiguration configuration = ViewConfiguration.get(getContext());
        // Slop is device scaled, so the sideways check adapts to screen density.
        mTouchSlop = configuration.getScaledTouchSlop();
    }


}
