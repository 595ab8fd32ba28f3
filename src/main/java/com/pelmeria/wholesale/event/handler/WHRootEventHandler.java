package com.pelmeria.wholesale.event.handler;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.pelmeria.android.App;
import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.event.events.OpenQuickSearchEvent;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.papercatalog.component.PaperCatalogViewController;
import com.pelmeria.android.papercatalog.component.contents.PaperCatalogContentsViewController;
import com.pelmeria.android.papercatalog.event.NavigateToPaperCatalogPageEvent;
import com.pelmeria.android.papercatalog.event.OpenPaperCatalogEvent;
import com.pelmeria.android.papercatalog.event.OpenPaperCatalogPageEvent;
import com.pelmeria.android.papercatalog.event.ShowAllCatalogsEvent;
import com.pelmeria.android.papercatalog.event.ShowPaperCatalogSelectionEvent;
import com.pelmeria.android.papercatalog.model.shop.papercatalog.PaperCatalog;
import com.pelmeria.android.papercatalog.model.shop.papercatalog.PaperCatalogInfo;
import com.pelmeria.android.papercatalog.resources.PaperCatalogReference;
import com.pelmeria.wholesale.component.catalog.AssortmentAndCatalogViewController;
import com.pelmeria.wholesale.component.catalog.PaperCatalogUtil;
import com.pelmeria.wholesale.component.search.QuickAddViewController;

/**
 * Root event handler of the wholesale app; events it does not handle are
 * passed on to the parent event handler.
 */
public class WHRootEventHandler implements EventHandler {

    // --------------------------------------------------------------------
    // Fields:
    // --------------------------------------------------------------------

    private static final String CLASS_NAME = WHRootEventHandler.class.getSimpleName();
    private static final boolean LOG_DEBUG = App.LOG_DEBUG;

    private NavigationController _navController;
    private EventHandler _parentEventHandler;
    private Context _context;

    // --------------------------------------------------------------------
    // Constructors:
    // --------------------------------------------------------------------

    public WHRootEventHandler(Context context, NavigationController navController, EventHandler parentEventHandler) {
        _context = context;
        _navController = navController;
        _parentEventHandler = parentEventHandler;
    }

    // --------------------------------------------------------------------
    // Public Methods:
    // --------------------------------------------------------------------

    /**
     * @see EventHandler#handleEvent(Event)
     */
    public boolean handleEvent(Event event) {
        // dispatch event to specific handler method:
        boolean handled = false;
        // The checks are exclusive, so an event matching several types is handled only by the
        // first matching branch.
        if (event instanceof OpenQuickSearchEvent) {
            handled = handleOpenQuickSearchEvent((OpenQuickSearchEvent) event);
        } else if (event instanceof OpenPaperCatalogEvent) {
            handled = handleOpenPaperCatalogEvent((OpenPaperCatalogEvent) event);
        } else if (event instanceof OpenPaperCatalogPageEvent) {
            handled = handleOpenPaperCatalogPageEvent((OpenPaperCatalogPageEvent) event);
        } else if (event instanceof NavigateToPaperCatalogPageEvent) {
            handled = handleNavigateToPaperCatalogPageEvent((NavigateToPaperCatalogPageEvent) event);
        } else if (event instanceof ShowPaperCatalogSelectionEvent) {
            handled = handleShowPaperCatalogSelectionEvent((ShowPaperCatalogSelectionEvent) event);
        } else if (event instanceof ShowAllCatalogsEvent) {
            handled = handleShowAllCatalogsEvent((ShowAllCatalogsEvent) event);
        }

        // Events this class does not handle, or whose handler returned false, go to the parent;
        // with no parent the result stays false.
        if (!handled && (_parentEventHandler != null)) {
            handled = _parentEventHandler.handleEvent(event);
        }
        return handled;
    }

    // --------------------------------------------------------------------
    // Accessors:
    // --------------------------------------------------------------------

    public Context getContext() {
        return _context;
    }

    public NavigationController getNavController() {
        return _navController;
    }

    // --------------------------------------------------------------------
    // Protected Event Handlers:
    // --------------------------------------------------------------------

    /**
     * Shows the paper catalog page with the specified index.
     *
     * @param event - specifies the page index of the paper catalog.
     */
    protected boolean handleNavigateToPaperCatalogPageEvent(NavigateToPaperCatalogPageEvent event) {
        if (LOG_DEBUG) Log.d("IFXShop", CLASS_NAME + ".handleNavigateToPaperCatalogPageEvent: " + event);

        NavigationController navController = getNavController();

        Intent intent = new Intent(navController.getContext(), PaperCatalogViewController.class);
        // A catalog controller already on the stack is brought back instead of a new one.
        intent.setFlags(NavigationController.FLAG_CLEAR_TOP);
        navController.addViewController(intent);

        // Relies on addViewController having made the new catalog controller current; the cast
        // fails if another controller is on top.
        PaperCatalogViewController paperCatalogViewController = (PaperCatalogViewController) navController.getCurrentViewController();
        // The page index is set after the controller is added, because the controller is only
        // reachable once it is current.
        paperCatalogViewController.setDisplayedPageIndex(event.getPageIndex());
        return true;
    }

    /**
     * Shows a specific paper catalog.
     *
     * @param event - specifies the paper catalog to open.
     * @return true if the event was handled, false otherwise.
     */
    protected boolean handleOpenPaperCatalogEvent(OpenPaperCatalogEvent event) {
        if (LOG_DEBUG) Log.d("IFXShop", CLASS_NAME + ".handleOpenPaperCatalogEvent: " + event);
        Ident32 paperCatalogId = event.getPaperCatalogId();

        // An unknown catalog id does not fail; it falls back to a selection screen listing just
        // that id.
        if (PaperCatalog.exists(paperCatalogId)) {
            PaperCatalogInfo paperCatalogInfo = event.getPaperCatalogInfo();
            PaperCatalog paperCatalog = event.getPaperCatalog();

            // When either the info or the catalog is missing, nothing opens, yet the event still
            // counts as handled.
            if ((paperCatalogInfo != null) && (paperCatalog != null)) {
                // The catalog is opened before the contents screen is pushed, so the screen finds
                // it already open.
                PaperCatalogUtil.openPaperCatalog(event.getPaperCatalogInfo(), event.getPaperCatalog());
                Intent intent = new Intent(getContext(), PaperCatalogContentsViewController.class);
                getNavController().addViewController(intent);
            }
        } else {
            Ident32[] paperCatalogIds = { paperCatalogId };
            PaperCatalogUtil.showPaperCatalogSelection(getContext(), getNavController(), paperCatalogIds);
        }
        // Always true, so these events never reach the parent handler, even when nothing was
        // shown.
        return true;
    }

    /**
     * Shows a specific paper catalog.
     *
     * @param event - specifies the paper catalog info/paper catalog to display.
     * @return true if the event was handled, false otherwise.
     */
    protected boolean handleOpenPaperCatalogPageEvent(OpenPaperCatalogPageEvent event) {
        if (LOG_DEBUG) Log.d("IFXShop", CLASS_NAME + ".handleOpenPaperCatalogPageEvent: " + event);
        PaperCatalogInfo paperCatalogInfo = event.getPaperCatalogInfo();
        PaperCatalog paperCatalog = event.getPaperCatalog();
        // Both the info and the catalog are needed; if either is missing, the event is consumed
        // without any navigation.
        if ((paperCatalogInfo != null) && (paperCatalog != null)) {
            PaperCatalogUtil.openPaperCatalog(event.getPaperCatalogInfo(), event.getPaperCatalog());
            Intent intent = new Intent(getContext(), PaperCatalogViewController.class);
            NavigationController navController = getNavController();
            navController.addViewController(intent);
            ((PaperCatalogViewController) navController.getCurrentViewController()).setDisplayedPageIndex(event.getPageIndex());
        }
        return true;
    }

    /**
     * Opens a screen to perform a quick search.
     *
     * @param event - the quick search event.
     * @return true to indicate the event has been handled.
     */
    protected boolean handleOpenQuickSearchEvent(OpenQuickSearchEvent event) {
        if (LOG_DEBUG) Log.d("IFXShop", CLASS_NAME + ".handleOpenQuickSearchEvent: " + event);

        Intent intent = new Intent(getContext(), QuickAddViewController.class);
        intent.addCategory("com.pelmeria.intent.category.VIEW");
        // The track context from the event is passed on to the quick-add screen under the
        // "trackContext" key.
        intent.putExtra("trackContext", event.getTrackContext());

        NavigationController navController = getNavController();
        navController.addViewController(intent);

        return true;
    }

    /**
     * Shows the assortment and catalog view.
     *
     * @param event - The show all catalogs event.
     * @return true if the event was handled, false otherwise.
     */
    protected boolean handleShowAllCatalogsEvent(ShowAllCatalogsEvent event) {
        Intent intent = new Intent(getContext(), AssortmentAndCatalogViewController.class);
        getNavController().addViewController(intent);
        return true;
    }

    /**
     * Shows a list of paper catalogs from which a single catalog can be selected.
     *
     * @param event - The paper catalog selection event.
     * @return true if the event was handled, false otherwise.
     */
    protected boolean handleShowPaperCatalogSelectionEvent(ShowPaperCatalogSelectionEvent event) {
        PaperCatalogReference[] paperCatalogReferences = event.getPaperCatalogReferences();

        // The article name is passed unchanged to the selection screen.
        String articleName = event.getArticleName();
        // Parallel arrays: entry i of paperCatalogIds and pageIndices come from the same
        // reference, so they must keep the same length and order.
        Ident32[] paperCatalogIds = new Ident32[paperCatalogReferences.length];
        int[] pageIndices = new int[paperCatalogReferences.length];
        // An empty reference array yields empty id and index arrays, which are still passed on; a
        // null array throws.
        for (int i=0; i<paperCatalogReferences.length; i++) {
            paperCatalogIds[i] = paperCatalogReferences[i].getPaperCatalogId();
            pageIndices[i] = paperCatalogReferences[i].getPageIndex();
        }
        NavigationController navController = getNavController();
        PaperCatalogUtil.showPaperCatalogSelection(getContext(), navController, paperCatalogIds, pageIndices, articleName);
        return true;
    }
}
