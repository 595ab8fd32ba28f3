/*
 * Hosts a navigation controller that shows the article or department picked in the scanner's
 * result list, started from ZXingActivity when the device is not a tablet. onCreate builds the
 * controller, wires an event handler from EventHandlerFactory into it and sends an open event for
 * whichever id extra the intent carries, checking the article id first. Back, options menu and
 * start/stop lifecycle calls go to the controller first, and a CloseEvent ends the activity.
 */
package com.pelmeria.android.component.scanner.zxing;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.navigation.DefaultNavigationController;
import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.common.viewcontroller.ViewControllerTransition;
import com.pelmeria.android.component.catalog.event.OpenArticleEvent;
import com.pelmeria.android.component.catalog.event.OpenDepartmentEvent;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.event.events.CloseEvent;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.event.handler.EventHandlerFactory;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.service.analytics.DefaultTrackContext;
import com.pelmeria.utils.componentfactory.Factory;

public class ZXingResultsActivity extends ActivityBase implements EventHandler{

    protected NavigationController _navigationController;

    @Override
    public boolean handleEvent(Event event) {
        // Only CloseEvent is handled; every other event returns false.
        boolean wasHandled = false;
        if (event instanceof CloseEvent) {
            finish();
            wasHandled = true;
        }
        return wasHandled;
    }

    @Override
    public void onBackPressed() {
        // The controller gets the first chance at back; the activity's default back handling runs
        // only when the controller declines.
        boolean didHandle = _navigationController.onBackPressed();
        if (!didHandle) {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Menu items go to the controller first; if it declines, home finishes the activity and
        // anything else goes to the base class.
        boolean didHandle = _navigationController.onOptionsItemSelected(item);
        if (!didHandle) {
            int itemId = item.getItemId();
            if (itemId == android.R.id.home) {
                finish();
                didHandle = true;
            }
            else {
                didHandle = super.onOptionsItemSelected(item);
            }
        }
        return didHandle;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The menu is cleared on every call so items the controller added on earlier calls do not
        // pile up.
        menu.clear();
        _navigationController.onPrepareOptionsMenu(menu);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        if (isStartInterrupted()) { return; }

        // The controller is created, given its event handler and set as content before the open
        // event below is sent to it.
        _navigationController = new DefaultNavigationController(false);
        View view = _navigationController.create(getApp(), this, this);
        _navigationController.setBackNavigationIconMode(1);
        EventHandlerFactory eventHandlerFactory = Factory.instance.create(EventHandlerFactory.class);
        EventHandler eventHandler = eventHandlerFactory.createEventHandler(this, _navigationController, this);
        _navigationController.setEventHandler(eventHandler);
        setContentView(view);

        Intent intent = getIntent();
        // An intent with neither extra shows the controller with nothing opened.
        if (intent.hasExtra(ZXingActivity.ARTICLE_ID)) {
            Ident32 articleIdIdent32 = (Ident32)intent.getSerializableExtra(ZXingActivity.ARTICLE_ID);
            OpenArticleEvent openArticleEvent = new OpenArticleEvent(articleIdIdent32);
            // Only the article path sets a track context; the department event gets none here.
            openArticleEvent.setTrackContext(DefaultTrackContext.SoftwareScanner);
            _navigationController.handleEvent(openArticleEvent);
        }
        else if (intent.hasExtra(ZXingActivity.DEPARTMENT_ID)) {
            Ident32 departmentIdIdent32 = (Ident32)intent.getSerializableExtra(ZXingActivity.DEPARTMENT_ID);
            OpenDepartmentEvent openDepartmentEvent = new OpenDepartmentEvent(departmentIdIdent32);
            _navigationController.handleEvent(openDepartmentEvent);
        }

    }

    @Override
    protected void onStart() {
        // The controller appears before the base onStart and disappears before the base onStop.
        _navigationController.onAppear(ViewControllerTransition.ACTIVITY_START);
        super.onStart();
    }

    @Override
    protected void onStop() {
        _navigationController.onDisappear(ViewControllerTransition.ACTIVITY_STOP);
        super.onStop();
    }

}
