/*
 * Shows a content view in a drop-down popup under the view that was clicked. This object is both
 * the anchor's click listener and the popup's dismiss listener: show marks the anchor selected and
 * onDismiss clears it, so the anchor's look follows the popup. The window is built lazily on first
 * use and then reused. setContentView must be called before the first click.
 */
package com.pelmeria.android.common.popup;

import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.PopupWindow;

import com.pelmeria.android.App;
import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.ifxshop.R;

import java.util.List;

public class PopupAction implements View.OnClickListener,
        PopupWindow.OnDismissListener {
    public static final boolean LOG_DEBUG = App.LOG_DEBUG;

    protected ActivityBase _activity;
    protected App _app;
    /**
     * Views checked by the touch interceptor: touching one while the popup is open closes it and
     * forwards the click. This may be null, in which case touches are never forwarded.
     */
    protected List<View> _clickableViews;
    protected View _view;
    /**
     * Created by getPopupWindow on first show and reused for every later show.
     */
    protected PopupWindow _popup;
    protected MotionEvent _motionEvent;
    /**
     * Set on each show and read by onDismiss and the touch interceptor, so it always refers to the
     * most recent anchor.
     */
    protected View _anchor;
    Handler _handler = new Handler();

    public PopupAction(App app, ActivityBase activity,
            List<View> clickableViews) {
        _app = app;
        _activity = activity;
        _clickableViews = clickableViews;
    }

    @Override
    public void onClick(final View anchor) {
        show(anchor);
    }

    @Override
    public void onDismiss() {
        if (LOG_DEBUG)
            Log.d("IFXShop", "PopupAction.onDismiss()");
        
        _anchor.setSelected(false);
    }

    public View getContentView() {
        return _view;
    }

    public void setContentView(View view) {
        _view = view;
    }

    /**
     * Subclasses can override this to supply a different window; show only talks to it through the
     * PopupWindow API.
     */
    protected PopupWindow getPopupWindow() {
        if (_popup == null)
            _popup = new FramedPopupWindow(_activity);

        return _popup;
    }

    protected void show(final View anchor) {
        _anchor = anchor;
        
        final PopupWindow popup = getPopupWindow();

        final View view = getContentView();
        // Android throws IllegalStateException when a view that already has a parent is added
        // again, so the reused content view is detached from its old parent first, for example a
        // previous popup.
        final ViewParent oldParent = view.getParent();
        if (oldParent != null && oldParent instanceof ViewGroup)
            ((ViewGroup) oldParent).removeView(view);
        
        popup.setContentView(view);

        final Resources res = _activity.getResources();
        // getDimension returns pixels as a float; the cast truncates, so 240.7 px becomes 240.
        final int w = (int) res.getDimension(R.dimen.popupWidth);
        final int h = (int) res.getDimension(R.dimen.popupHeight);
        popup.setWidth(w);
        popup.setHeight(h);
        popup.setOnDismissListener(this);
        popup.setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The interceptor removes itself on the first touch, so only that touch is checked
                // here. show installs a fresh one each time the popup opens.
                popup.setTouchInterceptor(null);

                // If the touch hits one of the clickable views, dismiss the popup and
                // forward the click to that view unless it is the anchor itself
                final Rect actionAnchorRect = new Rect();
                if (_clickableViews != null) {
                    for (View clickableView : _clickableViews) {
                        // The global visible rect and the raw event coordinates are both in screen
                        // space, so they can be compared directly.
                        clickableView.getGlobalVisibleRect(actionAnchorRect);
                        if (actionAnchorRect.contains((int) event.getRawX(),
                                (int) event.getRawY())) {
                            popup.dismiss();

                            // When the anchor itself is touched, the popup only closes. A click on
                            // the anchor would run show again and reopen it straight away.
                            if (clickableView != _anchor) {
                                clickableView.performClick();
                            }
                            return true;
                        }                        
                    }
                }

                // Returning false lets the popup handle the touch as usual.
                return false;
            }
        });

        anchor.setSelected(true);
        popup.showAsDropDown(anchor);
    }
}
