/*
 * Routes navigation events for the tablet root screen. handleEvent picks a handler by event type,
 * and each handler shows a controller in one of four ways: pushed onto the NavigationController,
 * opened in a DialogPresenter dialog under an action key, shown fullscreen, or shown as a popup.
 * Events that match no branch, or that come back unhandled, are passed to the optional parent
 * handler. The Reconstruct events first unwind the stack with goHome and then send a plain open
 * event back through handleEvent. The search mode field, set by SearchModeChangeEvent, decides
 * which search a text search opens.
 */
package com.pelmeria.wholesale.event.handler;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.pelmeria.android.App;
import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.dialog.ViewControllerDialog;
import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.common.popup.ViewControllerPopup;
import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.android.component.account.AccountViewController;
import com.pelmeria.android.component.account.event.OpenOrderEvent;
import com.pelmeria.android.component.account.shoppinglist.ShoppingListsViewController;
import com.pelmeria.android.component.basket.BasketViewController;
import com.pelmeria.android.component.catalog.articledetail.availability.detail.AvailabilityViewController;
import com.pelmeria.android.component.catalog.event.OpenArticleEvent;
import com.pelmeria.android.component.catalog.event.OpenAvailabilityEvent;
import com.pelmeria.android.component.catalog.event.OpenDepartmentEvent;
import com.pelmeria.android.component.externalcall.events.ReconstructArticleEvent;
import com.pelmeria.android.component.externalcall.events.ReconstructDepartmentEvent;
import com.pelmeria.android.component.externalcall.events.ReconstructNewsEvent;
import com.pelmeria.android.component.externalcall.events.ReconstructOrderEvent;
import com.pelmeria.android.component.news.NewsEntryDialogManager;
import com.pelmeria.android.component.news.OpenNewsEvent;
import com.pelmeria.android.component.order.controller.OrderListController;
import com.pelmeria.android.component.order.orderdetail.OrderDetailViewController;
import com.pelmeria.android.component.search.SearchViewController;
import com.pelmeria.android.component.search.attribute.DepartmentAttributeSearchTabletController;
import com.pelmeria.android.component.world.WorldViewController;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.event.events.CheckoutSuccessEvent;
import com.pelmeria.android.event.events.OpenAccountEvent;
import com.pelmeria.android.event.events.OpenAttributeSearchEvent;
import com.pelmeria.android.event.events.OpenBasketEvent;
import com.pelmeria.android.event.events.OpenOrdersEvent;
import com.pelmeria.android.event.events.OpenShoppingListsEvent;
import com.pelmeria.android.event.events.OpenTextSearchEvent;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.identifier.IdentTemp;
import com.pelmeria.android.model.shop.department.Department;
import com.pelmeria.android.papercatalog.component.PaperCatalogViewController;
import com.pelmeria.android.papercatalog.component.contents.TabletPaperCatalogContentsViewController;
import com.pelmeria.android.papercatalog.component.search.PaperCatalogSearchViewController;
import com.pelmeria.android.papercatalog.component.search.SearchMode;
import com.pelmeria.android.papercatalog.event.NavigateToPaperCatalogPageEvent;
import com.pelmeria.android.papercatalog.event.OpenPaperCatalogEvent;
import com.pelmeria.android.papercatalog.event.OpenPaperCatalogPageEvent;
import com.pelmeria.android.papercatalog.event.SearchModeChangeEvent;
import com.pelmeria.android.papercatalog.event.ShowAllCatalogsEvent;
import com.pelmeria.android.papercatalog.event.ShowPaperCatalogSelectionEvent;
import com.pelmeria.android.papercatalog.model.shop.papercatalog.PaperCatalog;
import com.pelmeria.android.papercatalog.model.shop.papercatalog.PaperCatalogInfo;
import com.pelmeria.android.papercatalog.resources.PaperCatalogReference;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Factory;
import com.pelmeria.wholesale.component.catalog.AssortmentAndCatalogViewController;
import com.pelmeria.wholesale.component.catalog.PaperCatalogUtil;
import com.pelmeria.wholesale.component.common.dialog.DialogPresenter;

import java.util.Stack;

import kotlin.Unit;

/**
 * Handles both its own events and those raised by the attribute search controller, which is wired
 * back to this instance.
 */
public class WHTabletRootEventHandler implements EventHandler {

    private static final String CLASS_NAME = WHTabletRootEventHandler.class.getSimpleName();
    private static final boolean LOG_DEBUG = App.LOG_DEBUG;

    /**
     * Action keys passed to DialogPresenter with each dialog intent; DIALOG_ACTION_SEARCH is also
     * the key removed when the search mode changes.
     */
    private static final String DIALOG_ACTION_SEARCH 		= "search";
    private static final String DIALOG_ACTION_BASKET 		= "basket";
    private static final String DIALOG_ACTION_ACCOUNT 		= "account";
    private static final String DIALOG_ACTION_LISTS 		= "lists";
    private static final String DIALOG_ACTION_ORDERS 		= "orders";

    /**
     * May be null, in which case an event this class does not handle makes handleEvent return
     * false.
     */
    private EventHandler _parentEventHandler;

    /**
     * Starts as DEFAULT, so text search opens the attribute search until a SearchModeChangeEvent
     * sets PAPER_CATALOG.
     */
    private SearchMode _searchMode = SearchMode.DEFAULT;
    /**
     * Created once in the constructor and reused each time the default text search is shown.
     */
    private SearchViewController _attributeSearchViewController;

    private Context _context;
    private ActivityBase _activity;
    private DialogPresenter _dialogPresenter;
    private NavigationController _navController;

    public WHTabletRootEventHandler(ActivityBase activity, NavigationController navController,
                                    EventHandler parentEventHandler, DialogPresenter dialogPresenter) {
        _context = activity;
        _activity = activity;
        _navController = navController;
        _parentEventHandler = parentEventHandler;
        _dialogPresenter = dialogPresenter;
        // createAttributeSearch passes _context to the factory, so it must run after _context is
        // assigned.
        _attributeSearchViewController = createAttributeSearch();
    }

    @Override
    public boolean handleEvent(Event event) {

        boolean handled = false;

        if (event instanceof OpenPaperCatalogEvent) {
            handled = handleOpenPaperCatalogEvent((OpenPaperCatalogEvent) event);
        }else if (event instanceof OpenPaperCatalogPageEvent) {
            handled = handleOpenPaperCatalogPageEvent((OpenPaperCatalogPageEvent) event);
        }else if (event instanceof NavigateToPaperCatalogPageEvent) {
            handled = handleNavigateToPaperCatalogPageEvent((NavigateToPaperCatalogPageEvent) event);
        }else if (event instanceof ReconstructArticleEvent) {
            handled = handleReconstructArticleEvent((ReconstructArticleEvent) event);
        }else if (event instanceof ReconstructDepartmentEvent) {
            handled = handleReconstructDepartmentEvent((ReconstructDepartmentEvent) event);
        }else if (event instanceof ReconstructNewsEvent) {
            handled = handleReconstructNewsEvent((ReconstructNewsEvent) event);
        }else if (event instanceof ReconstructOrderEvent) {
            handled = handleReconstructOrderEvent((ReconstructOrderEvent) event);
        }else if (event instanceof OpenOrderEvent) {
            handled = handleOpenOrderEvent((OpenOrderEvent) event);
        } else if (event instanceof ShowPaperCatalogSelectionEvent) {
            handled = handleShowPaperCatalogSelectionEvent((ShowPaperCatalogSelectionEvent) event);
        } else if (event instanceof OpenTextSearchEvent) {
            // Text search result is returned without falling back to the parent handler
            return handleOpenTextSearchEvent((OpenTextSearchEvent) event);
        } else if (event instanceof ShowAllCatalogsEvent) {
            handled = handleShowAllCatalogsEvent((ShowAllCatalogsEvent) event);
        } else if (event instanceof OpenAvailabilityEvent) {
            handled = handleOpenAvailabilityEvent((OpenAvailabilityEvent) event);
        } else if (event instanceof OpenShoppingListsEvent) {
            handled = handleOpenShoppingListsEvent((OpenShoppingListsEvent) event);
        } else if (event instanceof OpenOrdersEvent) {
            handled = handleOpenOrdersEvent((OpenOrdersEvent) event);
        } else if (event instanceof SearchModeChangeEvent) {
            handled = handleSearchModeChangeEvent((SearchModeChangeEvent) event);
        } else if (event instanceof OpenAccountEvent) {
            handled = handleOpenAccountEvent((OpenAccountEvent) event);
        } else if (event instanceof OpenBasketEvent) {
            handled = handleOpenBasketEvent((OpenBasketEvent) event);
        } else if (event instanceof CheckoutSuccessEvent) {
            handled = handleCheckoutSuccessEvent((CheckoutSuccessEvent) event);
        } else if ( event instanceof OpenAttributeSearchEvent) {
            // Like text search, this returns without the parent fallback; the handler always
            // returns true.
            return handleOpenAttributeSearchEvent((OpenAttributeSearchEvent) event);
        }

        // Reached for unmatched types and for failed re-dispatches. For example,
        // ReconstructArticleEvent creates an OpenArticleEvent that matches no branch, so the inner
        // call hands it to the parent. If the parent returns false, this outer call then hands the
        // ReconstructArticleEvent itself to the parent.
        if (!handled && _parentEventHandler != null) {
            handled = _parentEventHandler.handleEvent(event);
        }

        return handled;
    }

    public ActivityBase getActivity() {
        return _activity;
    }

    public App getApp() {
        return App.getInstance();
    }

    public Context getContext() {
        return _context;
    }

    public NavigationController getNavController() {
        return _navController;
    }

    /**
     * Walks the stack from top to bottom and counts every controller that is neither an
     * AssortmentAndCatalogViewController nor of the factory's world controller class. It then
     * steps back by that count. For example, the stack [World, Assortment, Article, Search] gives
     * backCount 2 and back(2), and the Assortment controller is switched to PDF or app catalogs
     * along the way.
     */
    public void goHome(boolean showPdfCatalogs) {

        NavigationController navController = getNavController();
        Stack<ViewController> viewControllers = navController.getViewControllers();

        int backCount = 0;

        for (int i = viewControllers.size() - 1; i >= 0; i--) {
            ViewController viewController = viewControllers.get(i);

            // Matches the world controller by the exact class the factory reports for
            // WorldViewController, not with instanceof, so a subclass of that class would be
            // counted.
            Class worldViewControllerClass = Factory.instance.getClass(WorldViewController.class);

            if (viewController instanceof AssortmentAndCatalogViewController) {

                AssortmentAndCatalogViewController assortmentAndCatalogViewController = ((AssortmentAndCatalogViewController) viewController);

                if (showPdfCatalogs) {
                    assortmentAndCatalogViewController.showPdfCatalogs();
                } else {
                    assortmentAndCatalogViewController.showAppCatalogs();
                }

            } else if ( ! viewController.getClass().equals(worldViewControllerClass)) {
                backCount++;
            }
        }

        // If the stack holds only the world and assortment controllers, back is not called at all.
        if (backCount > 0) {
            navController.back(backCount);
        }

        // Runs after the unwinding, so each Reconstruct path that calls goHome also starts with
        // the news dialog closed.
        NewsEntryDialogManager.INSTANCE.closeDialog();
    }

    /**
     * Dismisses whatever dialog the presenter is showing, for example the basket dialog from which
     * checkout happened.
     */
    protected boolean handleCheckoutSuccessEvent(CheckoutSuccessEvent event) {

        if (LOG_DEBUG) Log.d("IFXShop", CLASS_NAME + ".handleCheckoutSuccessEvent: " + event);

        _dialogPresenter.dismiss();

        return true;
    }



    /**
     * Pushes the paper catalog controller with FLAG_CLEAR_TOP, then reads it back as the current
     * controller to set the page. The cast relies on addViewController leaving the new controller
     * on top. Unlike handleOpenPaperCatalogPageEvent, this does not call goHome or open a catalog
     * first.
     */
    protected boolean handleNavigateToPaperCatalogPageEvent(NavigateToPaperCatalogPageEvent event) {

        if (LOG_DEBUG) Log.d("IFXShop", CLASS_NAME + ".handleNavigateToPaperCatalogPageEvent: " + event);

        NavigationController navController = getNavController();

        Intent intent = new Intent(navController.getContext(), PaperCatalogViewController.class);
        intent.setFlags(NavigationController.FLAG_CLEAR_TOP);

        navController.addViewController(intent);

        PaperCatalogViewController paperCatalogViewController;
        paperCatalogViewController = (PaperCatalogViewController) navController.getCurrentViewController();
        paperCatalogViewController.setDisplayedPageIndex(event.getPageIndex());


        return true;
    }

    protected boolean handleOpenAccountEvent(OpenAccountEvent event) {

        if (LOG_DEBUG) Log.d("IFXShop", CLASS_NAME + ".handleOpenAccountEvent: " + event);

        // Shown as a dialog under the account key, using the activity as the intent's context.
        Intent intent = new Intent(_activity, AccountViewController.class);
        showDialogAction(intent, DIALOG_ACTION_ACCOUNT);

        return true;
    }

    /**
     * Shows availability as a popup anchored below the event's source view, not as a dialog or a
     * pushed controller. The intent has no target class and only carries the stockId and
     * trackContext extras for the controller built by the factory.
     */
    protected boolean handleOpenAvailabilityEvent(OpenAvailabilityEvent event) {

        ActivityBase activity = _activity;
        Ident32 stockId = event.getStockId();
        View  sourceView = event.getSourceView();

        Intent intent = new Intent();
        intent.putExtra("stockId", stockId);
        intent.putExtra("trackContext", event.getTrackContext());

        try {

            ComponentFactory instance = Factory.instance;
            AvailabilityViewController viewController = instance.create(AvailabilityViewController.class, _context);
            viewController.setIntent(intent);

            ViewControllerPopup windowDialog = new ViewControllerPopup(activity, getNavController(), viewController);
            windowDialog.showAsDropDown(sourceView);

        } catch (Exception e) {
            e.printStackTrace() ;
        }

        return true;
    }

    protected boolean handleOpenBasketEvent(OpenBasketEvent event) {

        if (LOG_DEBUG) Log.d("IFXShop", CLASS_NAME + ".handleOpenBasketEvent: " + event);

        Intent intent = new Intent(_activity, BasketViewController.class);
        showDialogAction(intent, DIALOG_ACTION_BASKET);

        return true;
    }

    protected boolean handleOpenOrdersEvent(OpenOrdersEvent event) {

        if (LOG_DEBUG) Log.d("IFXShop", CLASS_NAME + ".handleOpenOrdersEvent: " + event);

        Intent intent = new Intent(_activity, OrderListController.class);
        showDialogAction(intent, DIALOG_ACTION_ORDERS);

        return true;
    }

    /**
     * Needs both the catalog info and the catalog. If either is null, nothing is shown, but the
     * event still counts as handled and is not passed to the parent.
     */
    protected boolean handleOpenPaperCatalogEvent(OpenPaperCatalogEvent event) {
        if (LOG_DEBUG) Log.d("IFXShop", CLASS_NAME + ".handleOpenPaperCatalogEvent: " + event);

        PaperCatalogInfo paperCatalogInfo = event.getPaperCatalogInfo();
        PaperCatalog paperCatalog = event.getPaperCatalog();

        if (paperCatalogInfo != null && paperCatalog != null) {
            // Sets the activity title to the catalog name and opens the catalog through
            // PaperCatalogUtil before the contents controller is pushed.
            setActivityTitle(event.getPaperCatalogInfo().getName());

            PaperCatalogUtil.openPaperCatalog(event.getPaperCatalogInfo(), event.getPaperCatalog());

            Intent intent = new Intent(getContext(), TabletPaperCatalogContentsViewController.class);
            getNavController().addViewController(intent);
        }

        return true;
    }

    /**
     * Sets the title, unwinds with goHome(true) so the assortment controller shows PDF catalogs,
     * and opens the catalog. It then pushes the page controller without FLAG_CLEAR_TOP and sets
     * its page index. As in the navigate handler, the cast assumes the pushed controller is now
     * current.
     */
    protected boolean handleOpenPaperCatalogPageEvent(OpenPaperCatalogPageEvent event) {

        if (LOG_DEBUG) Log.d("IFXShop", CLASS_NAME + ".handleOpenPaperCatalogPageEvent: " + event);

        PaperCatalogInfo paperCatalogInfo = event.getPaperCatalogInfo();
        PaperCatalog paperCatalog = event.getPaperCatalog();

        if (paperCatalogInfo != null && paperCatalog != null) {
            setActivityTitle(event.getPaperCatalogInfo().getName());

            goHome(true);

            PaperCatalogUtil.openPaperCatalog(event.getPaperCatalogInfo(), event.getPaperCatalog());

            NavigationController navController = getNavController();
            navController.addViewController(new Intent(getContext(), PaperCatalogViewController.class));

            PaperCatalogViewController paperCatalogViewController;
            paperCatalogViewController = (PaperCatalogViewController) navController.getCurrentViewController();
            paperCatalogViewController.setDisplayedPageIndex(event.getPageIndex());
        }

        return true;
    }

    protected boolean handleOpenShoppingListsEvent(OpenShoppingListsEvent event) {

        if (LOG_DEBUG) Log.d("IFXShop", CLASS_NAME + ".handleOpenShoppingListsEvent: " + event);

        Intent intent = new Intent(_activity, ShoppingListsViewController.class);
        showDialogAction(intent, DIALOG_ACTION_LISTS);

        return true;
    }

    protected boolean handleOpenTextSearchEvent(OpenTextSearchEvent event) {

        if (LOG_DEBUG) Log.d("IFXShop", CLASS_NAME + ".handleOpenTextSearchEvent: " + event);

        // PAPER_CATALOG opens the paper catalog search in a dialog under the search key. Every
        // other mode shows the attribute search created in the constructor fullscreen.
        if (_searchMode == SearchMode.PAPER_CATALOG) {
            Intent intent = new Intent(_activity, PaperCatalogSearchViewController.class);
            showDialogAction(intent, DIALOG_ACTION_SEARCH);
        } else {
            showDefaultAttributeSearch();
        }
        return true;
    }

    /**
     * Pushes the assortment controller onto the navigation stack with no flags or extras.
     */
    protected boolean handleShowAllCatalogsEvent(ShowAllCatalogsEvent event) {

        Intent intent = new Intent(getContext(), AssortmentAndCatalogViewController.class);
        getNavController().addViewController(intent);

        return true;
    }

    /**
     * Splits the references into two parallel arrays in which index i of both comes from the same
     * reference. For example, two references on pages 3 and 7 give two ids and the indices [3, 7].
     * An empty array yields empty arrays, and the selection call is still made.
     */
    protected boolean handleShowPaperCatalogSelectionEvent(ShowPaperCatalogSelectionEvent event) {
        PaperCatalogReference[] paperCatalogReferences = event.getPaperCatalogReferences();
        String articleName = event.getArticleName();

        Ident32[] paperCatalogIds = new Ident32[paperCatalogReferences.length];
        int[] pageIndices = new int[paperCatalogReferences.length];

        for (int i = 0; i < paperCatalogReferences.length; i++) {
            PaperCatalogReference paperCatalogReference = paperCatalogReferences[i];

            paperCatalogIds[i] = paperCatalogReference.getPaperCatalogId();
            pageIndices[i] = paperCatalogReference.getPageIndex();
        }

        PaperCatalogUtil.showPaperCatalogSelection(
            getContext(), _navController, paperCatalogIds, pageIndices, articleName);

        return true;
    }

    /**
     * Both overloads only delegate to the presenter. The handlers in this class use the overload
     * with an action key.
     */
    protected void showDialogAction(Intent intent) {
        _dialogPresenter.showDialogAction(intent);
    }

    protected void showDialogAction(Intent intent, String action) {
        _dialogPresenter.showDialogAction(intent, action);
    }

    /**
     * The factory result is cast to SearchViewController, and the search gets this instance as its
     * event handler, so its events come back through handleEvent.
     */
    private SearchViewController createAttributeSearch() {

        ViewController vc = Factory.instance.create(SearchViewController.class, _context);
        SearchViewController searchViewController = (SearchViewController) vc;
        searchViewController.setEventHandler(this);

        return searchViewController;
    }

    /**
     * Builds the fullscreen attribute search intent. A department whose id is an IdentTemp is
     * described by its article ids and child department ids. Any other department is described by
     * its department id. Both kinds add the department name as a title extra.
     */
    private boolean handleOpenAttributeSearchEvent(OpenAttributeSearchEvent event) {

        if (LOG_DEBUG) Log.d("IFXShop", CLASS_NAME + ".handleOpenAttributeSearchEvent: " + event);

        Intent intent = new Intent(_activity, DepartmentAttributeSearchTabletController.class);
        intent.putExtra("trackContext", event.getTrackContext());

        Department department = event.getDepartment();

        if (department != null) {

            if (department.getId() instanceof IdentTemp) {
                intent.putExtra("articleIds", department.getArticleIds());
                intent.putExtra("departmentIds", department.getChildrenIds());
            } else {
                intent.putExtra("departmentId", department.getDepartmentId());
            }

            intent.putExtra("extraDepartmentTitle", department.getName());
        }

        String searchText = event.getSearchText();

        if (searchText != null) {
            // The search text goes under the standard Intent.EXTRA_TEXT key and is added only when
            // not null.
            intent.putExtra("android.intent.extra.TEXT", searchText);
        }

        getNavController().showFullscreen(intent);


        return true;
    }

    /**
     * Opens the orders dialog first so that the presenter holds a dialog. Its view controller is
     * then treated as a NavigationController, reset, and given the order detail controller. If the
     * presenter returns no dialog, only the order list is shown.
     */
    private boolean handleOpenOrderEvent(OpenOrderEvent event) {

        Intent intent = new Intent(_activity, OrderListController.class);
        showDialogAction(intent, DIALOG_ACTION_ORDERS);

        ViewControllerDialog dialog = _dialogPresenter.getDialog();

        if (dialog != null) {

            // The cast assumes the dialog's controller is a NavigationController; any other type
            // throws a ClassCastException here.
            NavigationController navController = (NavigationController) dialog.getViewController();
            navController.reset();

            Intent orderDetailIntent = new Intent(getContext(), OrderDetailViewController.class);
            orderDetailIntent.putExtra("orderId", event.getOrderId());
            navController.addViewController(orderDetailIntent, false);
        }


        return true;
    }

    /**
     * Unwinds to the app catalogs, then re-dispatches as an OpenArticleEvent that keeps the track
     * context. That event is handled only by the parent, so its result decides the return value.
     */
    private boolean handleReconstructArticleEvent(ReconstructArticleEvent event) {
        goHome(false);

        OpenArticleEvent openArticleEvent = new OpenArticleEvent(event.getArticleId());
        openArticleEvent.setTrackContext(event.getTrackContext());

        return handleEvent(openArticleEvent);
    }

    /**
     * Same pattern as the article case: OpenDepartmentEvent matches no branch here, so the parent
     * decides the result.
     */
    private boolean handleReconstructDepartmentEvent(ReconstructDepartmentEvent event) {
        // Reset navigation stack and hosted subcatalog page
        goHome(false);

        OpenDepartmentEvent openDepartmentEvent = new OpenDepartmentEvent(event.getDepartmentId());
        openDepartmentEvent.setTrackContext(event.getTrackContext());

        return handleEvent(openDepartmentEvent);
    }

    private boolean handleReconstructNewsEvent(ReconstructNewsEvent event) {
        // Reset navigation stack and hosted subcatalog page
        goHome(false);

        // The lookup reports its result through the callback. The callback re-dispatches an
        // OpenNewsEvent and ignores that result. It returns Unit.INSTANCE because the callback is
        // a Kotlin function type returning Unit.
        event.findNewsEntryContext((newsIds, entryIndex) -> {
            handleEvent(new OpenNewsEvent(newsIds, entryIndex));

            return Unit.INSTANCE;
        });
        // Returns true whether or not the callback has run or will ever run.
        return true;
    }

    /**
     * Unlike the other Reconstruct handlers, this does not call goHome, so the navigation stack is
     * left as it is.
     */
    private boolean handleReconstructOrderEvent(ReconstructOrderEvent event) {
        // Ensure news dialog is closed
        NewsEntryDialogManager.INSTANCE.closeDialog();

        // The new OpenOrderEvent matches the OpenOrderEvent branch, so this returns true without
        // reaching the parent.
        return handleEvent(new OpenOrderEvent(event.getOrderId()));
    }

    private boolean handleSearchModeChangeEvent(SearchModeChangeEvent event) {
        setSearchMode(event.getSearchMode());
        return true;
    }

    private void setActivityTitle(String title) {
        _activity.setTitle(title);
    }

    /**
     * Removes the search dialog entry from the presenter before the mode changes, so the next text
     * search goes through the branch for the new mode.
     */
    private void setSearchMode(SearchMode searchMode) {
        _dialogPresenter.remove(DIALOG_ACTION_SEARCH);
        _searchMode = searchMode;
    }

    /**
     * Shows the same controller instance every time, so any state it holds carries over between
     * searches.
     */
    private void showDefaultAttributeSearch() {
        getNavController().showFullscreen(_attributeSearchViewController);
    }
}
