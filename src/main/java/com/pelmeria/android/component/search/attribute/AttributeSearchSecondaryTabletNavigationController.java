package com.pelmeria.android.component.search.attribute;

import android.content.Intent;

import com.pelmeria.android.common.navigation.DefaultNavigationController;
import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.android.component.search.attribute.event.EditFilterEvent;
import com.pelmeria.android.event.Event;

/**
 * The side pane of the tablet attribute search: the attribute list at its root, an attribute's
 * editor pushed on top of it; other events go to the event handler.
 */
public class AttributeSearchSecondaryTabletNavigationController extends DefaultNavigationController {

    public AttributeSearchSecondaryTabletNavigationController(ViewController rootViewController) {
        super(false);
        setInitialViewController(rootViewController);
    }

    /**
     * Makes the controller the only one on the stack.
     */
    public void setRootViewController(ViewController rootViewController) {
        // On an empty stack the controller becomes the initial one; no reset is needed.
        if (getViewControllers().isEmpty()) {
            setInitialViewController(rootViewController);
        } else {
            reset();
            // After reset the top is compared by identity, and the same instance is left in place
            // instead of being replaced.
            if (getViewControllers().peek() != rootViewController) {
                replaceViewController(rootViewController, false);
            }
        }
    }

    public void setRootViewController(Intent intent) {
        reset();
        // The intent version always replaces the top after the reset.
        replaceViewController(intent, false);
    }

    @Override
    public boolean handleEvent(Event event) {
        if (event instanceof EditFilterEvent) {
            EditFilterEvent editFilterEvent = (EditFilterEvent) event;
            // The editor goes onto this pane's own stack, and the event stops here.
            addViewController(new EditFilterViewController(editFilterEvent.getAttributeSearchModel(), editFilterEvent.getAttribute()), true);
            return true;
        }
        // All other events take the default path.
        return super.handleEvent(event);
    }
}
