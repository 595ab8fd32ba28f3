/*
 * Controls navigation for the store locator. When created, it pushes the store list view
 * controller, passing the track context as an extra. It intercepts open-store events and shows the
 * store detail view controller for the event's store id. On tablets the detail opens in a modal
 * dialog, and elsewhere it is pushed onto this controller's own stack. All other events go to the
 * superclass, and any handler set here is first wrapped by a factory-created handler.
 */
package com.pelmeria.android.component.storelocator;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.pelmeria.android.App;
import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.dialog.ModalNavigationController;
import com.pelmeria.android.common.dialog.ViewControllerDialog;
import com.pelmeria.android.common.navigation.DefaultNavigationController;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.event.events.OpenStoreEvent;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.event.handler.EventHandlerFactory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.utils.componentfactory.Factory;

public class StoreLocatorNavigationController extends DefaultNavigationController {

    private static final String CLASS_NAME = StoreLocatorNavigationController.class.getSimpleName();

    private static final boolean LOG_DEBUG = App.LOG_DEBUG;
    protected TrackContext _trackContext;
    private EventHandlerFactory _eventHandlerFactory;


    /**
     * The factory must exist before setEventHandler runs, because the overridden setEventHandler
     * calls it. Swapping those two lines would make the wrap fail on a null factory.
     */
    public StoreLocatorNavigationController(ActivityBase activity, EventHandler eventHandler, TrackContext trackContext) {
        super(false);
        setActivity(activity);
        _eventHandlerFactory = Factory.instance.create(EventHandlerFactory.class, activity);
        setEventHandler(eventHandler);
        setBackNavigationIconMode(1);
        _trackContext = trackContext;
    }

    @Override
    public View create(final App app, final ActivityBase activity, Context context) {

        View v = super.create(app, activity, context);

        // The store list controller is addressed by class and the category string, and receives
        // the track context from the constructor under the key "trackContext".
        Intent storeListIntent = new Intent(context, StoreLocatorViewController.class)
            .addCategory("com.pelmeria.intent.category.VIEW");
        storeListIntent.putExtra("trackContext", _trackContext);
        addViewController(storeListIntent);

        return v;
    }

    @Override
    public void setEventHandler(EventHandler eventHandler) {
        // Each handler passed in, including the one from the constructor, is stored only in
        // wrapped form, and the wrapper is built with this controller and the current activity.
        super.setEventHandler(_eventHandlerFactory.createEventHandler(getActivity(), this, eventHandler));
    }

    @Override
    public boolean handleEvent(Event event) {
        // Open-store events are consumed here. The superclass only receives other event types.
        if (event instanceof OpenStoreEvent) {
            return handleOpenStoreEvent((OpenStoreEvent) event);
        }
        return super.handleEvent(event);
    }

    protected boolean handleOpenStoreEvent(OpenStoreEvent openStoreEvent) {

        if (LOG_DEBUG) Log.d("IFXShop", CLASS_NAME + ".handleOpenStoreEvent: " + openStoreEvent);

        Intent storeDetailIntent = new Intent(getActivity(), StoreDetailViewController.class);
        // Only the store id travels in the intent, so the detail controller has to resolve the
        // store from that id.
        storeDetailIntent.putExtra("storeId", openStoreEvent.getStore().getStoreId());

        showAsDialog(storeDetailIntent);

        return true;
    }

    protected void showAsDialog(Intent storeDetailIntent) {
        // On tablets the dialog is shown first and the detail intent is then pushed onto its new
        // modal controller. Phones push onto this controller instead.
        if (App.getInstance().isTablet()) {
            ModalNavigationController controller = new ModalNavigationController();
            ViewControllerDialog dialog = ViewControllerDialog.build(getActivity(), this, controller);
            dialog.show();
            controller.addViewController(storeDetailIntent);
        } else {
            addViewController(storeDetailIntent);
        }
    }

}
