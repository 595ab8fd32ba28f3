package com.pelmeria.android.common.dialog;

import com.pelmeria.android.common.navigation.DefaultNavigationController;
import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.utils.componentfactory.Factory;

/**
 * Navigation controller for a modal stack (a dialog): its view controllers' events first go to
 * the modal event handler ({@link ModalEventHandlerFactory}), which opens screens within this
 * stack; what that handler leaves goes to this controller's own event handler (the dialog). A back
 * press on the root raises a CloseEvent, which closes the dialog.
 */
public class ModalNavigationController extends DefaultNavigationController {

    private EventHandler _modalEventHandler;

    public ModalNavigationController() {
        super(false);
    }

    @Override
    protected EventHandler getEventHandler(ViewController viewController) {
        // Built on the first push, when activity and context are set; shared by all screens of the
        // stack.
        if (_modalEventHandler == null) {
            // Created through the factory with the current context, so the product can be
            // replaced.
            ModalEventHandlerFactory factory = Factory.instance.create(ModalEventHandlerFactory.class, getContext());
            // This controller is both the stack and the parent, so events the modal handler leaves
            // fall back to it.
            _modalEventHandler = factory.createModalEventHandler(getActivity(), this, this);
        }

        return _modalEventHandler;
    }
}
