/*
 * The root event handler for the wholesale CA phone app. It maps product history, quick list,
 * quote list, quote detail, approval orders and reel quantity events to screens by pushing intents
 * onto the NavigationController, and hands scan-and-go events to ScanAndGoUtil. Any other event
 * goes to its parent, which SOCAPhoneEventHandlerFactory sets to WHRootEventHandler. Because this
 * handler sits on top, its handling of a type takes precedence over that parent chain. Each
 * handler method returns true unconditionally.
 */
package com.pelmeria.sonepar.ca.event;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.pelmeria.android.App;
import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.util.ContextUtil;
import com.pelmeria.sonepar.ca.approvalorder.OpenApprovalOrdersEvent;
import com.pelmeria.sonepar.ca.approvalorder.list.ApprovalOrdersViewController;
import com.pelmeria.sonepar.ca.component.catalog.availability.OpenReelQuantityEvent;
import com.pelmeria.sonepar.ca.component.catalog.availability.ReelQuantityViewController;
import com.pelmeria.sonepar.ca.component.product_history.ProductHistoryViewController;
import com.pelmeria.sonepar.ca.component.quick_list.QuickListViewController;
import com.pelmeria.sonepar.ca.component.scan_and_go.ScanAndGoUtil;
import com.pelmeria.sonepar.ca.quote.QuoteClickedEvent;
import com.pelmeria.sonepar.ca.quote.QuotesItemClickedEvent;
import com.pelmeria.sonepar.ca.quote.detail.QuoteDetailViewController;
import com.pelmeria.sonepar.ca.quote.list.QuotesViewController;

public class SOCAPhoneRootEventHandler implements EventHandler {

    // ==============================
    // Constants
    // ==============================

    private static final String CLASS_NAME = SOCAPhoneRootEventHandler.class.getSimpleName();
    /**
     * Copied from App.LOG_DEBUG when the class initialises; it guards every debug log call below.
     */
    private static final boolean LOG_DEBUG = App.LOG_DEBUG;

    // ==============================
    // Members
    // ==============================

    private Context _context;
    /**
     * Every handler except scan-and-go pushes its screen through this controller.
     */
    private NavigationController _navController;
    private EventHandler _parentEventHandler;

    // ==============================
    // Constructors
    // ==============================

    SOCAPhoneRootEventHandler(Context context, NavigationController navController, EventHandler parentEventHandler) {
        // The context must resolve to an ActivityBase once a ScanAndGoEvent arrives. The factory
        // passes an ActivityBase.
        _context = context;
        _navController = navController;
        _parentEventHandler = parentEventHandler;
    }

    @Override
    public boolean handleEvent(Event event) {
        // Stays false for unmatched types, which triggers the parent fallback below.
        boolean res = false;
        if (event instanceof OpenProductHistoryEvent) {
            res = handleOpenProductHistoryEvent((OpenProductHistoryEvent) event);
        } else if (event instanceof OpenQuickListEvent) {
            res = handleOpenQuickListEvent((OpenQuickListEvent) event);
        } else if (event instanceof QuotesItemClickedEvent) {
            res = handleQuotesItemClickedEvent((QuotesItemClickedEvent) event);
        } else if (event instanceof QuoteClickedEvent) {
            res = handleQuoteClickedEvent((QuoteClickedEvent) event);
        } else if (event instanceof OpenApprovalOrdersEvent) {
            res = handleOpenApprovalOrdersEvent((OpenApprovalOrdersEvent) event);
        } else if (event instanceof OpenReelQuantityEvent) {
            res = handleOpenReelQuantityEvent((OpenReelQuantityEvent) event);
        } else if (event instanceof ScanAndGoEvent) {
            // Scan-and-go opens the scanner through ScanAndGoUtil instead of pushing an intent
            // itself.
            res = handleScanAndGoEvent((ScanAndGoEvent) event);
        }

        // A recognised event always sets res to true, so the parent sees only the event types not
        // listed above.
        if (!res && _parentEventHandler != null) {
            res = _parentEventHandler.handleEvent(event);
        }

        return res;
    }

    // ==============================
    // Private methods
    // ==============================

    private boolean handleOpenProductHistoryEvent(OpenProductHistoryEvent event) {
        if (LOG_DEBUG) {
            Log.d("IFXShop", CLASS_NAME + ".handleOpenProductHistoryEvent: " + event);
        }

        // Only product history and reel quantity intents carry the
        // "com.pelmeria.intent.category.VIEW" category.
        Intent intent = new Intent(_context, ProductHistoryViewController.class)
                .addCategory("com.pelmeria.intent.category.VIEW");

        // The event's TrackContext is forwarded under "trackContext"; it is null if nothing set it
        // on the event.
        intent.putExtra("trackContext", event.getTrackContext());

        _navController.addViewController(intent);

        return true;
    }

    private boolean handleOpenQuickListEvent(OpenQuickListEvent event) {
        if (LOG_DEBUG) {
            Log.d("IFXShop", CLASS_NAME + ".handleOpenQuoteListEvent: " + event);
        }

        Intent intent = new Intent(_context, QuickListViewController.class);
        // Uses the same "trackContext" key as the other list screens.
        intent.putExtra("trackContext", event.getTrackContext());
        _navController.addViewController(intent);

        return true;
    }

    private boolean handleQuoteClickedEvent(QuoteClickedEvent e) {
        if (LOG_DEBUG) {
            Log.d("IFXShop", CLASS_NAME + ".handleOpenQuoteDetailEvent: " + e);
        }

        Intent intent = new Intent(_context, QuoteDetailViewController.class);
        // The quote id goes under "extra_quotation_id", the same key as in SOCAModalEventHandler,
        // so the detail screen gets it from either path.
        intent.putExtra("extra_quotation_id", e.getQuoteId());
        _navController.addViewController(intent);

        return true;
    }

    private boolean handleQuotesItemClickedEvent(QuotesItemClickedEvent e) {
        if (LOG_DEBUG) {
            Log.d("IFXShop", CLASS_NAME + ".handleOpenQuoteListEvent: " + e);
        }

        Intent intent = new Intent(_context, QuotesViewController.class);
        // QuotesItemClickedEvent supplies the TrackContext for the quote list screen.
        intent.putExtra("trackContext", e.getTrackContext());
        _navController.addViewController(intent);

        return true;
    }

    private boolean handleOpenApprovalOrdersEvent(OpenApprovalOrdersEvent event) {
        if (LOG_DEBUG) {
            Log.d("IFXShop", CLASS_NAME + ".handleOpenApprovalOrdersEvent: " + event);
        }

        Intent intent = new Intent(_context, ApprovalOrdersViewController.class);
        // Same intent shape as the modal handler's approval-orders branch.
        intent.putExtra("trackContext", event.getTrackContext());
        _navController.addViewController(intent);
		
        return true;
    }


    private boolean handleOpenReelQuantityEvent(OpenReelQuantityEvent event) {
        if (LOG_DEBUG) {
            Log.d("IFXShop", CLASS_NAME + ".handleOpenReelQuantityEvent: " + event);
        }

        Intent intent = new Intent(_context, ReelQuantityViewController.class)
                .addCategory("com.pelmeria.intent.category.VIEW");
        // The reel quantity screen gets the stock id under "stockId" along with the TrackContext.
        intent.putExtra("stockId", event.getStockId());
        intent.putExtra("trackContext", event.getTrackContext());
        _navController.addViewController(intent);

        return true;
    }

    private boolean handleScanAndGoEvent(ScanAndGoEvent e) {
        // Unlike the other handlers, this one writes no debug log and needs an ActivityBase
        // resolved from the stored context rather than a plain Context.
        ScanAndGoUtil.openScanner(ContextUtil.getActivityBaseOrThrow(_context), _navController, e.getTrackContext());
        return true;
    }

}
