/*
 * Routes tablet root UI events to the screen each one opens, and passes on to a parent handler
 * whatever it does not handle. handleEvent checks the event type, and the matching private handler
 * opens its screen, passing the event's track context along. Product history, quick list, quotes
 * and approval orders are shown through the dialog presenter. Reel quantity opens in a popup under
 * the source view, and scan-and-go opens through ScanAndGoUtil. The activity, navigation
 * controller, dialog presenter and parent are fixed in the constructor and shared by all handlers.
 */
package com.pelmeria.sonepar.ca.event;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.pelmeria.android.App;
import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.common.popup.ViewControllerPopup;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.sonepar.ca.approvalorder.OpenApprovalOrdersEvent;
import com.pelmeria.sonepar.ca.approvalorder.list.ApprovalOrdersViewController;
import com.pelmeria.sonepar.ca.component.catalog.availability.OpenReelQuantityEvent;
import com.pelmeria.sonepar.ca.component.catalog.availability.ReelQuantityViewController;
import com.pelmeria.sonepar.ca.component.product_history.ProductHistoryViewController;
import com.pelmeria.sonepar.ca.component.quick_list.QuickListViewController;
import com.pelmeria.sonepar.ca.component.scan_and_go.ScanAndGoUtil;
import com.pelmeria.sonepar.ca.quote.QuotesItemClickedEvent;
import com.pelmeria.sonepar.ca.quote.list.QuotesViewController;
import com.pelmeria.utils.componentfactory.Factory;
import com.pelmeria.wholesale.component.common.dialog.DialogPresenter;

public class SOCATabletRootEventHandler implements EventHandler {
    private static final String CLASS_NAME = SOCATabletRootEventHandler.class.getSimpleName();
    private static final boolean LOG_DEBUG = App.LOG_DEBUG;

    /**
     * Tags passed with the dialog intents for quick list, quotes and approval orders; the product
     * history dialog is shown without a tag.
     */
    private static final String DIALOG_ACTION_QUICK_LIST = "quick_list";
    private static final String DIALOG_ACTION_QUOTES = "quotes";
    private static final String DIALOG_ACTION_APPROVAL_ORDERS = "approval_orders";

    private final ActivityBase _activity;
    private final NavigationController _navController;
    private final DialogPresenter _dialogPresenter;

    /**
     * May be null; in that case an event this class does not match makes handleEvent return false.
     */
    private final EventHandler _parentEventHandler;

    SOCATabletRootEventHandler(ActivityBase activity, NavigationController navController, EventHandler parentEventHandler, DialogPresenter dialogPresenter) {
        _activity = activity;
        _navController = navController;
        _parentEventHandler = parentEventHandler;
        _dialogPresenter = dialogPresenter;
    }

    @Override
    public boolean handleEvent(Event event) {
        boolean result = false;

        // The instanceof checks run in order and only the first match is handled; every handler
        // here returns true, so a matched event never reaches the parent.
        if (event instanceof OpenProductHistoryEvent) {
            result = handleOpenProductHistoryEvent((OpenProductHistoryEvent) event);
        } else if (event instanceof OpenQuickListEvent) {
            result = handleOpenQuickListEvent((OpenQuickListEvent) event);
        } else if (event instanceof QuotesItemClickedEvent) {
            result = handleQuotesItemClickedEvent((QuotesItemClickedEvent) event);
        } else if (event instanceof OpenApprovalOrdersEvent) {
            result = handleOpenApprovalOrdersEvent((OpenApprovalOrdersEvent) event);
        } else if (event instanceof OpenReelQuantityEvent) {
            result = handleOpenReelQuantityEvent((OpenReelQuantityEvent) event);
        } else if (event instanceof ScanAndGoEvent) {
            result = handleScanAndGoEvent((ScanAndGoEvent) event);
        }

        // Only an unmatched event, such as an unrelated event type, goes to the parent, and the
        // parent's answer becomes the result.
        if (!result && _parentEventHandler != null) {
            result = _parentEventHandler.handleEvent(event);
        }

        return result;
    }

    private boolean handleOpenProductHistoryEvent(OpenProductHistoryEvent event) {
        if (LOG_DEBUG) Log.d("IFXShop", CLASS_NAME + ".handleOpenProductHistoryEvent: " + event);

        // This is the only intent that adds the VIEW category, and it is shown without a dialog
        // tag.
        Intent intent = new Intent(_activity, ProductHistoryViewController.class)
                .addCategory("com.pelmeria.intent.category.VIEW");
        // Each dialog handler copies the event's track context into the "trackContext" extra of
        // the intent it builds.
        intent.putExtra("trackContext", event.getTrackContext());

        _dialogPresenter.showDialogAction(intent);

        return true;
    }

    private boolean handleOpenQuickListEvent(OpenQuickListEvent event) {
        if (LOG_DEBUG) Log.d("IFXShop", CLASS_NAME + ".handleOpenQuickListEvent: " + event);
        Intent intent = new Intent(_activity, QuickListViewController.class);
        intent.putExtra("trackContext", event.getTrackContext());
        _dialogPresenter.showDialogAction(intent, DIALOG_ACTION_QUICK_LIST);

        return true;
    }

    private boolean handleQuotesItemClickedEvent(QuotesItemClickedEvent event) {
        Intent intent = new Intent(_activity, QuotesViewController.class);
        intent.putExtra("trackContext", event.getTrackContext());
        _dialogPresenter.showDialogAction(intent, DIALOG_ACTION_QUOTES);
        return true;
    }

    private boolean handleOpenApprovalOrdersEvent(OpenApprovalOrdersEvent event) {
        Intent intent = new Intent(_activity, ApprovalOrdersViewController.class);
        intent.putExtra("trackContext", event.getTrackContext());
        _dialogPresenter.showDialogAction(intent, DIALOG_ACTION_APPROVAL_ORDERS);
        return true;
    }

    private boolean handleOpenReelQuantityEvent(OpenReelQuantityEvent event) {
        Ident32 stockId = event.getStockId();
        View sourceView = event.getSourceView();

        // This intent names no target class; setIntent hands the controller the stock id and track
        // context extras.
        Intent intent = new Intent();
        intent.putExtra("stockId", stockId);
        intent.putExtra("trackContext", event.getTrackContext());

        try {
            // The controller is created through the component factory and shown in a popup
            // anchored below the source view, not through the dialog presenter.
            ReelQuantityViewController vc = Factory.instance.create(ReelQuantityViewController.class, _activity);
            vc.setIntent(intent);

            ViewControllerPopup popup = new ViewControllerPopup(_activity, _navController, vc);
            popup.showAsDropDown(sourceView);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return true;
    }

    private boolean handleScanAndGoEvent(ScanAndGoEvent event) {
        // Opening the scanner is left to ScanAndGoUtil, which is given the activity, the
        // navigation controller and the track context.
        ScanAndGoUtil.openScanner(_activity, _navController, event.getTrackContext());
        return true;
    }
}
