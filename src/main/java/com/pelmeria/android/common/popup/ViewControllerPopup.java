/*
 * Wraps a ViewController in a framed popup. It builds the controller's view, stretches it to the
 * popup's fixed width and lets the height follow the content. Events the controller raises close
 * the popup and then go to the parent controller. Back presses go to the controller first.
 */
package com.pelmeria.android.common.popup;

import android.view.View;
import android.widget.LinearLayout;

import com.pelmeria.android.App;
import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.android.common.viewcontroller.ViewControllerTransition;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.ifxshop.R;

public class ViewControllerPopup extends FramedPopupWindow implements EventHandler {

    private ViewController _parentViewController;
    private ViewController _viewController;
    
    public ViewControllerPopup(ActivityBase context, ViewController parentViewController, ViewController viewController) {
        super(context);
        
        _viewController = viewController;
        _parentViewController = parentViewController;
        // From here on, the controller's events arrive at handleEvent.
        viewController.setEventHandler(this);
        
        setCloseOnLayoutChange(true);
        
        View view = viewController.create(App.getInstance(), context, context);
        //set width to OUR size
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // The controller is told it appeared while the view is being built, before the window is
        // shown.
        viewController.onAppear(ViewControllerTransition.ADDING);
        
        setContentView(view);
        
        setWidth((int)_context.getResources().getDimension(R.dimen.popupWidth));
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        
    }

    @Override
    public boolean handleEvent(Event event) {
        // The popup closes before the event is forwarded. The parent's result is returned as this
        // handler's result.
        dismiss();
        return _parentViewController.handleEvent(event);
    }
    
    @Override
    public void onBackPressed() { //use ViewController to handle back instead of standard
        // If there is no controller, or it does not consume the press, the window's default back
        // behaviour runs.
        boolean handled = _viewController != null ? _viewController.onBackPressed() : false;
        if(!handled) super.onBackPressed();
        
    }

}
