package com.pelmeria.android.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout that shows every touch event dispatched into it to a listener first, also the
 * ones its children (a list, say) go on to consume; a pull-down gesture detector listens here.
 */
public class TouchEventRelativeLayout extends RelativeLayout {

    private OnTouchListener _touchEventListener;

    public TouchEventRelativeLayout(Context context) {
        super(context);
    }

    public TouchEventRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTouchEventListener(OnTouchListener listener) {
        _touchEventListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The listener's return value is ignored, so it only observes: it sees each event before
        // any child can consume it, and dispatch then goes on as usual.
        if (_touchEventListener != null) {
            _touchEventListener.onTouch(this, ev);
        }
        return super.dispatchTouchEvent(ev);
    }
}
