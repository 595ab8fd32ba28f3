/*
 * Handles quote and approval-order events during modal navigation by pushing the matching view
 * controller onto the NavigationController. Any event it does not handle goes to a parent handler.
 * SOCAModalEventHandlerFactory places it in front of the platform ModalEventHandler, so the chain
 * stops at the first handler that returns true.
 */
package com.pelmeria.sonepar.ca.event;

import android.content.Intent;

import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.sonepar.ca.approvalorder.OpenApprovalOrdersEvent;
import com.pelmeria.sonepar.ca.approvalorder.list.ApprovalOrdersViewController;
import com.pelmeria.sonepar.ca.quote.QuoteClickedEvent;
import com.pelmeria.sonepar.ca.quote.QuotesItemClickedEvent;
import com.pelmeria.sonepar.ca.quote.detail.QuoteDetailViewController;
import com.pelmeria.sonepar.ca.quote.list.QuotesViewController;

public class SOCAModalEventHandler implements EventHandler {

    private ActivityBase _activity;
    private NavigationController _navigationController;
    private EventHandler _parentEventHandler;

    /**
     * Package-private, so it is built by SOCAModalEventHandlerFactory. The parent may be null, and
     * then unhandled events return false.
     */
    SOCAModalEventHandler(ActivityBase activity, NavigationController navigationController, EventHandler parentEventHandler) {
        _activity = activity;
        _navigationController = navigationController;
        _parentEventHandler = parentEventHandler;
    }

    @Override
    public boolean handleEvent(Event e) {
        // Stays false for any event type not matched below, which sends the event to the parent.
        boolean res = false;

        if (e instanceof QuoteClickedEvent) {
            res = handleQuoteClickedEvent((QuoteClickedEvent) e);
        } else if (e instanceof QuotesItemClickedEvent) {
            res = handleQuotesItemClickedEvent((QuotesItemClickedEvent) e);
        } else if (e instanceof OpenApprovalOrdersEvent) {
            res = handleOpenApprovalOrdersEvent((OpenApprovalOrdersEvent) e);
        }

        // The parent sees an event only when no branch here handled it. Every branch returns true,
        // so recognised events never reach the parent.
        if (!res && _parentEventHandler != null) {
            res = _parentEventHandler.handleEvent(e);
        }

        return res;
    }

    protected boolean handleQuoteClickedEvent(QuoteClickedEvent e) {
        Intent intent = new Intent(_activity, QuoteDetailViewController.class);
        // The quote id goes under "extra_quotation_id", the same key the phone root handler uses
        // for QuoteDetailViewController.
        intent.putExtra("extra_quotation_id", e.getQuoteId());
        _navigationController.addViewController(intent);
        return true;
    }

    protected boolean handleQuotesItemClickedEvent(QuotesItemClickedEvent e) {
        Intent intent = new Intent(_activity, QuotesViewController.class);
        // The event's TrackContext goes under "trackContext", matching the key used by the phone
        // root handler.
        intent.putExtra("trackContext", e.getTrackContext());
        _navigationController.addViewController(intent);
        return true;
    }

    protected boolean handleOpenApprovalOrdersEvent(OpenApprovalOrdersEvent e) {
        Intent intent = new Intent(_activity, ApprovalOrdersViewController.class);
        intent.putExtra("trackContext", e.getTrackContext());
        _navigationController.addViewController(intent);
        return true;
    }

}
