package com.pelmeria.android.component;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;

import com.pelmeria.android.App;
import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.navigation.DefaultNavigationController;
import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.common.tabbar.TabVisibilityController;
import com.pelmeria.android.common.tabbar.TabVisibilityListener;
import com.pelmeria.android.common.tabbar.TabbedController;
import com.pelmeria.android.common.tabbar.bottom.BottomTabbedController;
import com.pelmeria.android.common.tabbar.tab.IconWithTitleTab;
import com.pelmeria.android.common.tabbar.tab.Tab;
import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.android.common.viewcontroller.ViewControllerTransition;
import com.pelmeria.android.component.account.AccountViewController;
import com.pelmeria.android.component.account.event.OpenOrderEvent;
import com.pelmeria.android.component.basket.BasketTabTitleController;
import com.pelmeria.android.component.basket.BasketTabVisibilityController;
import com.pelmeria.android.component.basket.BasketViewController;
import com.pelmeria.android.component.catalog.CatalogNavigator;
import com.pelmeria.android.component.externalcall.events.ReconstructArticleEvent;
import com.pelmeria.android.component.externalcall.events.ReconstructDepartmentEvent;
import com.pelmeria.android.component.externalcall.events.ReconstructNewsEvent;
import com.pelmeria.android.component.externalcall.events.ReconstructOrderEvent;
import com.pelmeria.android.component.favorites.FavoriteListViewController;
import com.pelmeria.android.component.news.NewsEntryDialogManager;
import com.pelmeria.android.component.order.OrdersTabVisibilityController;
import com.pelmeria.android.component.order.configuration.OrdersConfiguration;
import com.pelmeria.android.component.order.controller.OrderListController;
import com.pelmeria.android.component.order.orderdetail.OrderDetailViewController;
import com.pelmeria.android.component.scanner.ScannerUtil;
import com.pelmeria.android.component.search.SearchChoiceViewController;
import com.pelmeria.android.component.world.WorldViewController;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.event.events.CheckoutSuccessEvent;
import com.pelmeria.android.event.events.OpenBasketEvent;
import com.pelmeria.android.event.events.OpenScannerEvent;
import com.pelmeria.android.event.events.ResetEvent;
import com.pelmeria.android.event.events.TabBarEvent;
import com.pelmeria.android.event.handler.EventHandlerFactory;
import com.pelmeria.android.model.shop.department.Department;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Unit;

@Product(path = "commerce", productId = RootViewController.class)
public class PhoneRootViewController extends ViewControllerBase implements RootViewController, ComponentAssembly, TabVisibilityListener {
    protected static final String TAB_CATALOG = "catalog";
    protected static final String TAB_SEARCH = "search";
    protected static final String TAB_ACCOUNT = "account";
    protected static final String TAB_ORDERS = "orders";
    protected static final String TAB_BASKET = "basket";
    protected static final String TAB_FAVORITES = "favorites";

    @Inject
    private ComponentFactory _factory;

    private TabbedController _tabbedController;
    private List<Tab> _tabs;
    private Map<String, Tab> _tokenToTabs;
    private EventHandlerFactory _eventHandlerFactory;
    private BasketTabTitleController _basketTabTitleController;
    private BasketTabVisibilityController _basketTabVisibilityController;
    private OrdersTabVisibilityController _ordersTabVisibilityController;

    private Set<Tab> _hiddenTabs = new HashSet<>();
    private boolean _hasOrderTab;

    @Override
    public boolean handleEvent(Event event) {
        boolean handled;
        if (event instanceof ResetEvent) {
            handled = handleResetEvent((ResetEvent) event);
        } else if (event instanceof ReconstructArticleEvent) {
            handled = handleReconstructArticleEvent((ReconstructArticleEvent) event);
        } else if (event instanceof ReconstructDepartmentEvent) {
            handled = handleReconstructDepartmentEvent((ReconstructDepartmentEvent) event);
        } else if (event instanceof ReconstructNewsEvent) {
            handled = handleReconstructNewsEvent((ReconstructNewsEvent) event);
        } else if (event instanceof ReconstructOrderEvent) {
            handled = handleReconstructOrderEvent((ReconstructOrderEvent) event);
        } else if (event instanceof OpenOrderEvent) {
            handled = handleOpenOrderEvent((OpenOrderEvent) event);
        } else if (event instanceof OpenScannerEvent) {
            handled = handleOpenScannerEvent((OpenScannerEvent) event);
        } else if (event instanceof TabBarEvent) {
            handled = handleTabBarEvent((TabBarEvent) event);
        } else if (event instanceof CheckoutSuccessEvent) {
            handled = handleCheckoutSuccessEvent((CheckoutSuccessEvent) event);
        } else if (event instanceof OpenBasketEvent) {
            handled = handleOpenBasketEvent((OpenBasketEvent) event);
        } else {
            // Events of other types count as handled here, so they produce no warning. They still
            // reach the base class below.
            handled = true;
        }
        if (!handled) {
            Log.w("IFXShop", "Unhandled event: " + event);
        }
        // Whatever the result of the specific handler, the event is always passed on to the base
        // class. The local result only decides whether a warning gets logged.
        return super.handleEvent(event);
    }

    @Override
    public boolean onBackPressed() {
        boolean handle = true;
        Tab currentTab = _tabbedController.getSelectedTab();
        if (currentTab != null) {
            ViewController controller = currentTab.getContentController();
            // only let the tabbed controller handle back when the current navigation stack has more than one entry
            if (controller instanceof NavigationController) {
                NavigationController nc = (NavigationController) controller;
                // A stack with one entry or fewer cannot pop any further, so back handling skips
                // the tabbed controller and passes straight to the base class.
                if (nc.getViewControllers().size() <= 1) {
                    handle = false;
                }
            }
        }
        if (handle) {
            handle = _tabbedController.onBackPressed();
        }
        // The base class is only asked when the tabbed controller did not consume the back press,
        // or was skipped above.
        if (!handle) {
            // super call on ViewControllerBase notifies about event.
            handle = super.onBackPressed();
        }
        return handle;
    }

    @Override
    public View onCreateView(LayoutInflater inflater) {
        // The tabs have to exist before the root is returned, because the tab handlers and
        // getNavController read _tabs and _tokenToTabs.
        createTabs();
        return _tabbedController.getRoot();
    }

    @Override
    public void onAppear(ViewControllerTransition transition) {
        _tabbedController.onAppear(transition);

        // tabbedController has to appear before this, so that other viewControllers, that are shown within this tabcontroller,
        // can overwrite old settings
        super.onAppear(transition);
    }

    @Override
    public void onDisappear(ViewControllerTransition transition) {
        // Teardown runs in the opposite order to onAppear: this controller disappears first, then
        // the tabbed controller.
        super.onDisappear(transition);
        _tabbedController.onDisappear(transition);
    }

    @Override
    public void onDestroy() {
        // The child tabbed controller is destroyed before this controller's own cleanup in the
        // base class.
        _tabbedController.onDestroy();
        super.onDestroy();
    }

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {
        // This runs during component assembly, before onCreateView. createTabs relies on the
        // controllers created here, and hasOrderTab relies on _hasOrderTab.
        _tabbedController = factory.create(BottomTabbedController.class);
        _eventHandlerFactory = factory.create(EventHandlerFactory.class);
        _basketTabTitleController = factory.create(BasketTabTitleController.class);
        _basketTabVisibilityController = factory.create(BasketTabVisibilityController.class);
        _ordersTabVisibilityController = factory.create(OrdersTabVisibilityController.class);
        _hasOrderTab = factory.create(OrdersConfiguration.class).showOrdersInTabBar;
    }

    @Override
    public void onTabVisibilityChanged(Tab tab, boolean visible) {
        if (visible) {
            // Re-insertion only happens if the tab was actually hidden, so a repeated "visible"
            // call never adds the tab twice. The index is worked out among the tabs that stay
            // visible, in the order of _tabs, so the tab returns to its original slot. Example: if
            // _tabs is catalog, search, account, orders, basket and account is also hidden,
            // showing orders again puts it at index 2.
            if (_hiddenTabs.remove(tab)) {
                List<Tab> allVisibleTabs = new ArrayList<>(_tabs);
                allVisibleTabs.removeAll(_hiddenTabs); // all visible tabs, after the visibility of this tab changed
                int index = allVisibleTabs.indexOf(tab);
                _tabbedController.addTab(tab, index);
            }
        } else {
            // Set.add returns false when the tab is already hidden, so removeTab is never called
            // twice for the same tab.
            if (_hiddenTabs.add(tab)) {
                _tabbedController.removeTab(tab);
            }
        }
    }

    public void showTabBar() {
        _tabbedController.showTabBar();
    }

    public void hideTabBar() {
        _tabbedController.hideTabBar();
    }

    public void updateTabBar(boolean active, boolean enabled) {
        if (active) {
            showTabBar();
        } else {
            hideTabBar();
        }
        _tabbedController.enableTabBar(enabled);
    }

    protected boolean hasOrderTab() {
        return _hasOrderTab;
    }

    /**
     * The order of this list sets the order of tabs in the bar. It is also the order used when a
     * hidden tab is put back. TAB_FAVORITES is never added here, so a subclass has to add it.
     */
    protected List<String> createTabTokens() {
        List<String> tokens = new ArrayList<>();
        tokens.add(TAB_CATALOG);
        tokens.add(TAB_SEARCH);
        tokens.add(TAB_ACCOUNT);
        if (hasOrderTab()) {
            tokens.add(TAB_ORDERS);
        }
        tokens.add(TAB_BASKET);
        return tokens;
    }

    /**
     * 1. Create a list with all possible tabs, we might want to show or hide later
     * 2. Create a Map between each tab-token and the actual tabs for future tab access
     * 3. Add all tabs to the TabbedController
     */
    protected void createTabs() {
        List<String> tabs = createTabTokens();
        _tokenToTabs = new HashMap<>();
        _tabs = new ArrayList<>();
        for (String token : tabs) {
            // The token is trimmed before both the lookup in createTab and the map key, so tokens
            // with surrounding spaces still resolve.
            token = token.trim();
            Pair<Tab, TabVisibilityController> tabInfo = createTab(token);
            Tab tab = tabInfo.first;
            _tabs.add(tab);
            _tokenToTabs.put(token, tab);
            // Every tab is added at first, including those with a visibility controller. init runs
            // after addTab, so any hide it triggers can go through removeTab on a tab the
            // controller already knows.
            _tabbedController.addTab(tab);
            if (tabInfo.second != null) {
                tabInfo.second.init(this, tab);
            }
        }
    }

    /**
     * Creates specific tabs, depending on the given token.
     *
     * @param token A string which tells what kind of tab we have to create
     * @return a tab and its optional controller
     */
    @SuppressWarnings("ConstantConditions")
    protected Pair<Tab, TabVisibilityController> createTab(String token) {
        Tab tab;
        TabVisibilityController visibilityController = null;

        // Each token gets one tab. A token that is not listed throws IllegalArgumentException, so
        // subclasses that add tokens must override this method. A duplicate token replaces the
        // earlier map entry but adds a second tab.
        switch (token) {
            case TAB_CATALOG:
                tab = createTab(R.string.master, R.drawable.tabbar_assortment, WorldViewController.class);
                break;
            case TAB_BASKET:
                tab = createTab(R.string.basket, R.drawable.tabbar_basket, BasketViewController.class);
                visibilityController = _basketTabVisibilityController;
                // The title controller keeps a reference to the basket tab, so it can update that
                // tab's title.
                _basketTabTitleController.setTab(tab);
                break;
            case TAB_SEARCH:
                tab = createTab(R.string.search, R.drawable.tabbar_search, SearchChoiceViewController.class);
                break;
            case TAB_ACCOUNT:
                tab = createTab(R.string.account, R.drawable.tabbar_account, AccountViewController.class);
                break;
            case TAB_ORDERS:
                tab = createTab(R.string.orders, R.drawable.tabbar_orders, OrderListController.class);
                visibilityController = _ordersTabVisibilityController;
                break;
            case TAB_FAVORITES:
                tab = createTab(R.string.favorites, R.drawable.tabbar_favorites, FavoriteListViewController.class);
                break;
            default:
                throw new IllegalArgumentException("don't know how to make tab: \"" + token + "\"");
        }
        // Each tab's content controller reports its appearance to this root controller.
        addOnAppearanceListener(tab.getContentController());
        return Pair.create(tab, visibilityController);
    }

    /**
     * Creates an {@link IconWithTitleTab}, with a navigationController as child.
     *
     * @param titleId String resource
     * @param iconId  Drawable resource
     * @param aClass  Class of view controller
     * @return tab with given properties
     */
    protected Tab createTab(int titleId, int iconId, Class<? extends ViewController> aClass) {
        IconWithTitleTab tab = _factory.create(IconWithTitleTab.class);
        ViewController child = createTabContentController(aClass);
        tab.configure(titleId, iconId, child);
        return tab;
    }

    /**
     * Create a {@link DefaultNavigationController} with a child, inside the content navigation.
     *
     * @param controllerClazz The class for the child of the navigation controller
     * @return a navigation controller, with a child inside the content container.
     */
    protected ViewController createTabContentController(Class<? extends ViewController> controllerClazz) {
        // Create parent context here, using the activity context as a context and the application as a parent
        App app = App.getInstance();
        ActivityBase ctx = getActivity();
        // Every tab gets its own navigation stack, so switching tabs keeps each tab's history. The
        // Intent below becomes the first entry on that stack.
        NavigationController nc = new DefaultNavigationController(false);
        nc.create(app, ctx /*context*/, ctx /*parent*/);
        // Events raised inside the tab's stack are routed through a handler that is tied to this
        // root controller.
        nc.setEventHandler(_eventHandlerFactory.createEventHandler(ctx, nc, this));
        Intent mainIntent = new Intent(getActivity(), controllerClazz);
        nc.addViewController(mainIntent);
        return nc;
    }

    /**
     * Handles the event with a given class {@link OpenScannerEvent}.<br/>
     * Scanner can be opened wherever, so we do not have to check currently open tab.
     */
    protected boolean handleOpenScannerEvent(OpenScannerEvent event) {
        // The scanner always opens on the catalog tab's stack, whichever tab is currently
        // selected.
        ScannerUtil.openScanner((ActivityBase)getContext(), getNavController(TAB_CATALOG), event.getTrackContext());
        return true;
    }

    /**
     * A {@link ReconstructArticleEvent} will show an Article, by reconstructing it with all
     * previous departments.
     */
    protected boolean handleReconstructArticleEvent(ReconstructArticleEvent event) {
        // A null article is silently ignored, but the event is still reported as handled.
        if (event.getArticle() != null) {
            setCurrentTab(TAB_CATALOG);
            NewsEntryDialogManager.INSTANCE.closeDialog();
            showTabBar(); // if we come from a context, where the tab bar is hidden, and now we call a reconstruct event, we want to see the tabs
            NavigationController navController = getNavController(TAB_CATALOG);
            CatalogNavigator appNavi = new CatalogNavigator(getApp(), getActivity(), navController);
            appNavi.navigateToArticle(event.getArticle(), event.getTrackContext());
        }
        return true;
    }

    /**
     * Open the given order within the account tab.
     */
    protected boolean handleOpenOrderEvent(OpenOrderEvent event) {
        setCurrentTab(TAB_ACCOUNT);
        Context ctx = getContext();
        NavigationController navController = getNavController(TAB_ACCOUNT);
        List<Intent> intents = new ArrayList<>();
        intents.add(new Intent(ctx, OrderListController.class));
        Intent intent = new Intent(ctx, OrderDetailViewController.class);
        intent.putExtra("orderId", event.getOrderId());
        intents.add(intent);
        // The order list is pushed beneath the order detail, so pressing back from the detail
        // lands on the list. The account stack is not reset first, so these entries stack on top
        // of whatever is already there.
        navController.addViewControllers(intents);
        return true;
    }

    /**
     * A {@link ReconstructDepartmentEvent} will open a department, by reconstructing it with all
     * previous departments.
     */
    protected boolean handleReconstructDepartmentEvent(ReconstructDepartmentEvent event) {
        Department department = event.getDepartment();
        if (department != null) {
            setCurrentTab(TAB_CATALOG);
            NewsEntryDialogManager.INSTANCE.closeDialog();
            showTabBar(); // if we come from a context, where the tab bar is hidden, and now we call a reconstruct event, we want to see the tabs
            NavigationController navController = getNavController(TAB_CATALOG);
            CatalogNavigator appNavi = new CatalogNavigator(getApp(), getActivity(), navController);
            appNavi.navigateToDepartment(department, event.getTrackContext());
        }
        return true;
    }

    /**
     * A {@link ReconstructNewsEvent} will open the news entry dialog for the found news entry context.
     */
    protected boolean handleReconstructNewsEvent(ReconstructNewsEvent event) {

        // The tab switch and dialog only happen inside the callback, so nothing changes unless the
        // callback is invoked. The method always returns true.
        event.findNewsEntryContext((newsEntryHierarchy, index) -> {
            setCurrentTab(TAB_CATALOG); // This will close the viewController, automatically switch the current tab
            getNavController(TAB_CATALOG).reset(); // pop whole navigation controller stack
            NewsEntryDialogManager.INSTANCE.openNewsEntryDialog(getContext(), getActivity(), this, true, newsEntryHierarchy, index);
            return Unit.INSTANCE;
        });

        return true;
    }

    protected boolean handleReconstructOrderEvent(ReconstructOrderEvent event) {
        NewsEntryDialogManager.INSTANCE.closeDialog();
        Context ctx = getContext();
        Intent intent = new Intent(ctx, OrderDetailViewController.class);
        intent.putExtra("orderId", event.getOrderId());

        // When the tab bar has an orders tab, the detail opens there on a fresh stack. Otherwise
        // it opens in the account tab, with the order list as the entry below it.
        if (_hasOrderTab) {
            setCurrentTab(TAB_ORDERS);

            NavigationController navController = getNavController(TAB_ORDERS);
            // The reset clears earlier history, so the detail becomes the only entry and back
            // leaves the stack.
            navController.reset();
            navController.addViewController(intent);
        } else {
            setCurrentTab(TAB_ACCOUNT);

            // restore navigation state
            NavigationController navController = getNavController(TAB_ACCOUNT);
            navController.reset();
            List<Intent> intentListe = new ArrayList<>();
            intentListe.add(new Intent(ctx, OrderListController.class));
            intentListe.add(intent);
            navController.addViewControllers(intentListe);
        }
        return true;
    }

    /**
     * After a {@link com.pelmeria.android.event.events.CheckoutSuccessEvent} the catalog tab is selected
     * and all tabs are reset.
     */
    protected boolean handleCheckoutSuccessEvent(CheckoutSuccessEvent event) {
        // The catalog tab is selected before the reset, so that every stack is cleared, including
        // the catalog's.
        setCurrentTab(TAB_CATALOG);
        resetTabs();
        return true;
    }

    /**
     * See {@link ResetEvent}.
     *
     * @return true if handled
     */
    protected boolean handleResetEvent(ResetEvent resetEvent) {
        setCurrentTab(TAB_CATALOG);
        resetTabs();
        return true;
    }

    private boolean handleOpenBasketEvent(OpenBasketEvent event) {
        // If the basket tab is currently hidden, getTab still returns it and it is passed to
        // selectTab. The outcome then depends on the tabbed controller.
        setCurrentTab(TAB_BASKET);
        return true;
    }

    /**
     * Update tab bar visibility and state.
     *
     * @param event
     *      New tab bar configuration to be applied.
     * @return true.
     */
    protected boolean handleTabBarEvent(TabBarEvent event) {
        updateTabBar(event.isVisible(), event.isEnabled());
        return true;
    }

    /**
     * Convenience method for sub classes
     */
    protected NavigationController getNavController(String token) {
        Tab tab = getTab(token);
        ViewController contentController = tab.getContentController();
        // This returns null when the content is not a NavigationController. An unknown token
        // throws NullPointerException at getContentController, because getTab returns null for it.
        // Several callers dereference the result without checking.
        return (contentController instanceof NavigationController) ? (NavigationController) contentController : null;
    }

    /**
     * Switches between the currently selected tab and the tab to be selected with its given token
     *
     * @param token String which represents the tab inside the map of all tabs, we have.
     */
    protected void setCurrentTab(String token) {
        // For a token that was never created, null is passed to selectTab. An example is
        // TAB_ORDERS when orders are not shown in the tab bar.
        Tab tab = getTab(token);
        _tabbedController.selectTab(tab);
    }

    /**
     * Loop over all tabs and call their {@link Tab#reset()} method.
     */
    protected void resetTabs() {
        // Hidden tabs are reset as well, because _tabs holds every created tab whatever its
        // visibility.
        for (Tab t : _tabs) {
            t.reset();
        }
    }

    private Tab getTab(String token) {
        // This returns null for tokens that createTabTokens did not produce.
        return _tokenToTabs.get(token);
    }
}
