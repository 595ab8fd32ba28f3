/*
 * A FrameLayout used as the root of a FramedPopupWindow's content. It turns back key presses and
 * touches outside its bounds into calls on that window. setPopupWindow must be called before any
 * key or touch event arrives, because both handlers call the window without a null check.
 */
package com.pelmeria.android.common.popup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class PopupLayout extends FrameLayout {

    private static final boolean LOG_DEBUG = false;
    private static final String LOG_TAG = PopupLayout.class.getName();
    private FramedPopupWindow _popupWindow;

    public PopupLayout(Context context) {
        super(context);
    }

    public PopupLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PopupLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back is handled as a tracked pair. The down event starts tracking, and only a matching,
        // non-canceled up event closes the popup. A back press that began somewhere else is
        // ignored.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // With no dispatcher state, which is the case while the view is detached, the key gets
            // default handling.
            if (getKeyDispatcherState() == null) {
                return super.dispatchKeyEvent(event);
            }

            if (event.getAction() == KeyEvent.ACTION_DOWN
                    && event.getRepeatCount() == 0) {
                KeyEvent.DispatcherState state = getKeyDispatcherState();

                if (state != null) {

                    state.startTracking(event, this);
                }

                // The down event is consumed so that the matching up event is delivered here.
                return true;
            } else if (event.getAction() == KeyEvent.ACTION_UP) {

                KeyEvent.DispatcherState state = getKeyDispatcherState();

                if (state != null && state.isTracking(event)
                        && !event.isCanceled()) {

                    _popupWindow.onBackPressed();
                    return true;
                }
            }

            return super.dispatchKeyEvent(event);
        }

        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();

        // Bounds are checked in local coordinates with exclusive upper limits. With a width of
        // 300, x = 300 counts as outside.
        if (event.getAction() == MotionEvent.ACTION_DOWN
                && ((x < 0) || (x >= getWidth()) || (y < 0) || (y >= getHeight()))) {
            _popupWindow.dismiss();
            return true;
        } else if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            _popupWindow.dismiss();
            return true;
        }

        return super.onTouchEvent(event);
    }

    public FramedPopupWindow getPopupWindow() {
        return _popupWindow;
    }

    public void setPopupWindow(FramedPopupWindow popupWindow) {
        this._popupWindow = popupWindow;
    }

}
