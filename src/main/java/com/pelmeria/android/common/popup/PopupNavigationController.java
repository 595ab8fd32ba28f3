package com.pelmeria.android.common.popup;

import android.widget.PopupWindow;

import com.pelmeria.android.common.navigation.DefaultNavigationController;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.event.events.CloseEvent;

/**
 * Navigation controller shown in a popup window: a CloseEvent (a back press on its root) dismisses
 * the popup; other events go to its event handler.
 */
public class PopupNavigationController extends DefaultNavigationController {

    private final PopupWindow _popupWindow;

    public PopupNavigationController(PopupWindow popupWindow) {
        super(false);
        _popupWindow = popupWindow;
    }

    @Override
    public boolean handleEvent(Event event) {
        if (event instanceof CloseEvent) {
            // Returning true marks the close as handled, so super never sees it and does not act
            // on it.
            _popupWindow.dismiss();
            return true;
        }

        // Every other event gets the default navigation handling.
        return super.handleEvent(event);
    }
}
