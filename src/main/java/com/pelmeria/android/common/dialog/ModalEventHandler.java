/*
 * Routes events raised inside modal view controllers to actions. One instanceof chain picks a
 * handler, and whatever no branch consumes goes to the parent handler, if one was given. Most
 * handlers consume their event unconditionally after doing one of these things: adding a view
 * controller through an Intent that names the controller class, showing a controller fullscreen,
 * opening a dialog, running a URL handler or starting login. Only handleIntentEvent can decline,
 * so intents without the app's view category reach the parent.
 */
package com.pelmeria.android.common.dialog;

import android.content.Context;
import android.content.Intent;

import com.pelmeria.android.appstart.AppStart;
import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.android.component.account.address.DeliveryAddressViewController;
import com.pelmeria.android.component.account.event.OpenDeliveryAddressListEvent;
import com.pelmeria.android.component.account.event.OpenLoginScreenEvent;
import com.pelmeria.android.component.account.event.OpenPriceVisibilitySelectionEvent;
import com.pelmeria.android.component.account.event.OpenScannerSelectionEvent;
import com.pelmeria.android.component.account.event.OpenShopSelectionEvent;
import com.pelmeria.android.component.account.event.PerformLogoutEvent;
import com.pelmeria.android.component.account.price.PriceVisibilityDialog;
import com.pelmeria.android.component.account.shoppinglist.ShoppingListsViewController;
import com.pelmeria.android.component.articleconfigurator.ArticleConfigurationViewController;
import com.pelmeria.android.component.articleconfigurator.event.EditConfigArticlePositionEvent;
import com.pelmeria.android.component.common.pages.PageViewController;
import com.pelmeria.android.component.order.controller.OrderListController;
import com.pelmeria.android.component.scanner.dialog.ScannerSelectionDialog;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.event.events.AddressClickedEvent;
import com.pelmeria.android.event.events.IntentEvent;
import com.pelmeria.android.event.events.OpenOrdersEvent;
import com.pelmeria.android.event.events.OpenPageEvent;
import com.pelmeria.android.event.events.OpenShoppingListsEvent;
import com.pelmeria.android.event.events.OpenUrlEvent;
import com.pelmeria.android.event.events.TabBarEvent;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.event.handler.url.UrlEventHandler;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.user.position.ConfigArticlePosition;
import com.pelmeria.android.service.login.dialog.LogoutConfirmationDialog;
import com.pelmeria.android.service.login.process.LoginProcess;
import com.pelmeria.android.service.shopselection.ShopSelectionService;
import com.pelmeria.utils.common.IntentUtil;
import com.pelmeria.utils.componentfactory.Factory;

/**
 * Handler for events on modal |{@link ViewController}s.
 */
public class ModalEventHandler implements EventHandler {
    private final ActivityBase _activity;
    private final EventHandler _parentEventHandler;
    private final NavigationController _navigationController;
    /**
     * Created once per handler through the component factory with the activity, and reused for
     * every login request.
     */
    private final LoginProcess _loginProcess;

    /**
     * Creates new {@link ModalEventHandler}.
     *
     * @param activity to use.
     * @param navigationController to add {@link ViewController}s to.
     * @param parentEventHandler to forward unhandled events to.
     */
    public ModalEventHandler(ActivityBase activity, NavigationController navigationController,
            EventHandler parentEventHandler) {
        _activity = activity;
        _navigationController = navigationController;
        _parentEventHandler = parentEventHandler;
        _loginProcess = Factory.instance.create(LoginProcess.class, activity);
    }

    @Override
    public boolean handleEvent(Event e) {
        boolean isHandled = false;

        // Only the first matching branch runs, so an event that is an instance of several listed
        // types is handled by the earliest one.
        if (e instanceof AddressClickedEvent) {
            isHandled = handleAddressClickedEvent((AddressClickedEvent) e);
        } else if (e instanceof IntentEvent) {
            isHandled = handleIntentEvent((IntentEvent) e);
        } else if (e instanceof EditConfigArticlePositionEvent) {
            isHandled = handleEditConfigArticlePositionEvent((EditConfigArticlePositionEvent) e);
        } else if (e instanceof OpenDeliveryAddressListEvent) {
            isHandled = handleOpenDeliveryAddressListEvent((OpenDeliveryAddressListEvent) e);
        } else if (e instanceof OpenShoppingListsEvent) {
            isHandled = handleOpenShoppingListsEvent((OpenShoppingListsEvent) e);
        } else if (e instanceof OpenOrdersEvent) {
            isHandled = handleOpenOrdersEvent((OpenOrdersEvent) e);
        } else if (e instanceof OpenPageEvent) {
            isHandled = handleOpenPageEvent((OpenPageEvent) e);
        } else if(e instanceof OpenShopSelectionEvent) {
            isHandled = handleOpenShopSelectionEvent((OpenShopSelectionEvent) e);
        } else if (e instanceof OpenUrlEvent) {
            isHandled = handleOpenUrlEvent((OpenUrlEvent) e);
        } else if (e instanceof TabBarEvent) {
            // Marking tab-bar events handled keeps them from reaching the parent handler.
            isHandled = true; // ignore tab-bar events
        } else if(e instanceof OpenPriceVisibilitySelectionEvent) {
            isHandled = handleOpenPriceVisibilitySelectionEvent((OpenPriceVisibilitySelectionEvent)e);
        } else if(e instanceof OpenScannerSelectionEvent) {
            isHandled = handleOpenScannerSelectionEvent((OpenScannerSelectionEvent)e);
        } else if (e instanceof PerformLogoutEvent) {
            isHandled = handlePerformLogoutEvent((PerformLogoutEvent)e);
        } else if(e instanceof OpenLoginScreenEvent) {
            isHandled = handleOpenLoginScreenEvent((OpenLoginScreenEvent)e);
        }

        // A false result from a branch and an event that no branch matched are treated alike;
        // without a parent the method returns false.
        if (!isHandled && _parentEventHandler != null) {
            isHandled = _parentEventHandler.handleEvent(e);
        }

        return isHandled;
    }

    protected boolean handleAddressClickedEvent(AddressClickedEvent e) {
        // Opens the event's geo URI in an app that handles ACTION_VIEW; when none can be started
        // nothing happens, yet the event still counts as handled and is not forwarded.
        final Intent intent = new Intent(Intent.ACTION_VIEW, e.geoUri);
        if(IntentUtil.isIntentStartable(_activity, intent)) {
            _activity.startActivity(intent);
        }
        return true;
    }

    protected boolean handleOpenShopSelectionEvent(OpenShopSelectionEvent e) {
        // The shop change runs asynchronously, so true is returned before it completes; the app
        // restarts only when the callback reports Changed, and any other result leaves the running
        // app as it is.
        ShopSelectionService.changeShop(result -> {
            if(result == ShopSelectionService.ShopSelectionResult.Changed) {
                AppStart app = Factory.instance.create(AppStart.class, getContext());
                app.restart();
            }
        });
        return true;
    }

    /**
     * All Intents and factory-created components in this handler use the activity as their
     * context.
     */
    private Context getContext() {
        return _activity;
    }

    /**
     * The configurator is initialised with the activity and this handler before its track context
     * and article are set, then handed to showFullscreen instead of addViewController.
     */
    @SuppressWarnings("unused")
    private boolean handleEditConfigArticlePositionEvent(EditConfigArticlePositionEvent event) {
        ConfigArticlePosition configArticlePosition = event.getConfigArticlePosition();
        Article.Observable articleObservable = configArticlePosition.getArticleObservable();
        ArticleConfigurationViewController viewController =
                Factory.instance.create(ArticleConfigurationViewController.class, getContext());
        viewController.init(_activity, this);
        viewController.setTrackContext(event.getTrackContext());
        viewController.setConfigArticle(articleObservable, configArticlePosition);

        _navigationController.showFullscreen(viewController);
        return true;
    }

    private boolean handleIntentEvent(IntentEvent event) {
        boolean isHandled = false;
        Intent intent = event.getIntent();

        // Only intents carrying the app's view category become view controllers; any other intent
        // returns false, so handleEvent hands it to the parent.
        if (intent.hasCategory("com.pelmeria.intent.category.VIEW")) {
            _navigationController.addViewController(intent);
            isHandled = true;
        }

        return isHandled;
    }

    /**
     * Delivery addresses, orders and shopping lists follow the same pattern: an explicit Intent
     * for the controller class, with no extras, added to the navigation controller.
     */
    @SuppressWarnings("unused")
    private boolean handleOpenDeliveryAddressListEvent(OpenDeliveryAddressListEvent event) {
        Intent intent = new Intent(getContext(), DeliveryAddressViewController.class);
        _navigationController.addViewController(intent);
        return true;
    }

    @SuppressWarnings("unused")
    private boolean handleOpenOrdersEvent(OpenOrdersEvent event) {
        Intent intent = new Intent(getContext(), OrderListController.class);
        _navigationController.addViewController(intent);
        return true;
    }

    /**
     * The page travels as an Intent extra under the key "page" to the PageViewController that gets
     * added.
     */
    private boolean handleOpenPageEvent(OpenPageEvent event) {
        Intent intent = new Intent(getContext(), PageViewController.class);
        intent.putExtra("page", event.getPage());
        _navigationController.addViewController(intent);
        return true;
    }

    @SuppressWarnings("unused")
    private boolean handleOpenShoppingListsEvent(OpenShoppingListsEvent event) {
        Intent intent = new Intent(getContext(), ShoppingListsViewController.class);
        _navigationController.addViewController(intent);
        return true;
    }

    /**
     * A new URL handler is created for each event and its result is ignored, so URL events never
     * reach the parent.
     */
    private boolean handleOpenUrlEvent(OpenUrlEvent event) {
        Factory.instance.create(UrlEventHandler.class, getContext()).handleEvent(event);
        return true;
    }

    /**
     * The price dialog is given the activity and this instance.
     */
    private boolean handleOpenPriceVisibilitySelectionEvent(OpenPriceVisibilitySelectionEvent event) {
        new PriceVisibilityDialog(_activity, this).show();
        return true;
    }

    @SuppressWarnings("unused")
    private boolean handleOpenScannerSelectionEvent(OpenScannerSelectionEvent event) {
        Factory.instance.create(ScannerSelectionDialog.class, _activity).show();
        return true;
    }

    /**
     * Logout is not performed here; the confirmation dialog is shown and the event is consumed.
     */
    private boolean handlePerformLogoutEvent(PerformLogoutEvent event) {
        new LogoutConfirmationDialog(_activity).show();
        return true;
    }

    /**
     * Delegates to the login process created in the constructor, passing null as the second
     * argument.
     */
    private boolean handleOpenLoginScreenEvent(@SuppressWarnings("unused")OpenLoginScreenEvent event) {
        _loginProcess.login(_activity, null);
        return true;
    }
}
