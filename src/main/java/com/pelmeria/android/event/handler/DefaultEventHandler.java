/*
 * Routes UI events to the screen, dialog or system action they ask for, and passes any event it
 * does not consume up a chain of parent handlers. handleEvent tests the event against a fixed list
 * of event types in order and calls the matching handler method. Most handlers build an Intent or
 * controller and push it onto the shared NavigationController, start an external activity, show a
 * dialog, or delegate to a helper handler. Every handler except the reset, registration and
 * fallback cases returns true. A false result is forwarded to the parent handler if one exists,
 * and is logged as unhandled if still false. The activity, navigation controller, parent handler
 * and login process are fixed at construction and shared by all handlers.
 */
package com.pelmeria.android.event.handler;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.pelmeria.android.App;
import com.pelmeria.android.appstart.AppStart;
import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.android.component.account.AccountViewController;
import com.pelmeria.android.component.account.address.DeliveryAddressViewController;
import com.pelmeria.android.component.account.event.DeleteAllPaperCatalogsEvent;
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
import com.pelmeria.android.component.articleconfigurator.event.OpenConfigArticleEvent;
import com.pelmeria.android.component.basket.BasketViewController;
import com.pelmeria.android.component.catalog.ImageActivity;
import com.pelmeria.android.component.catalog.articledetail.ArticleDetailViewController;
import com.pelmeria.android.component.catalog.articledetail.availability.detail.AvailabilityViewController;
import com.pelmeria.android.component.catalog.department.DepartmentProxyViewController;
import com.pelmeria.android.component.catalog.event.OpenArticleEvent;
import com.pelmeria.android.component.catalog.event.OpenArticleListEvent;
import com.pelmeria.android.component.catalog.event.OpenAvailabilityEvent;
import com.pelmeria.android.component.catalog.event.OpenDepartmentEvent;
import com.pelmeria.android.component.catalog.event.OpenImagesEvent;
import com.pelmeria.android.component.common.pages.PageViewController;
import com.pelmeria.android.component.form.GenericFormController;
import com.pelmeria.android.component.form.acknowledge.FormAcknowledgeViewController;
import com.pelmeria.android.component.form.events.FormAcknowledgeEvent;
import com.pelmeria.android.component.form.events.OpenFormEvent;
import com.pelmeria.android.component.info.AboutPageViewController;
import com.pelmeria.android.component.news.NewsEntryDialogManager;
import com.pelmeria.android.component.news.OpenNewsEvent;
import com.pelmeria.android.component.order.controller.OrderListController;
import com.pelmeria.android.component.scanner.ScannerUtil;
import com.pelmeria.android.component.scanner.dialog.ScannerSelectionDialog;
import com.pelmeria.android.component.search.SearchViewController;
import com.pelmeria.android.component.storelocator.StoreDetailViewController;
import com.pelmeria.android.component.storelocator.StoreLocatorHelper;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.event.TrackActionEvent;
import com.pelmeria.android.event.events.AddressClickedEvent;
import com.pelmeria.android.event.events.IntentEvent;
import com.pelmeria.android.event.events.OpenAboutPageEvent;
import com.pelmeria.android.event.events.OpenAccountEvent;
import com.pelmeria.android.event.events.OpenBasketEvent;
import com.pelmeria.android.event.events.OpenEMailEvent;
import com.pelmeria.android.event.events.OpenMapEvent;
import com.pelmeria.android.event.events.OpenOrdersEvent;
import com.pelmeria.android.event.events.OpenPageEvent;
import com.pelmeria.android.event.events.OpenPhoneNumberEvent;
import com.pelmeria.android.event.events.OpenScannerEvent;
import com.pelmeria.android.event.events.OpenShoppingListsEvent;
import com.pelmeria.android.event.events.OpenStoreEvent;
import com.pelmeria.android.event.events.OpenStoreLocatorEvent;
import com.pelmeria.android.event.events.OpenTextSearchEvent;
import com.pelmeria.android.event.events.OpenUrlEvent;
import com.pelmeria.android.event.events.RegistrationEvent;
import com.pelmeria.android.event.events.ResetEvent;
import com.pelmeria.android.event.handler.registration.RegistrationEventHandler;
import com.pelmeria.android.event.handler.url.UrlEventHandler;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.identifier.IdentTemp;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.ConfigArticle;
import com.pelmeria.android.model.shop.department.Department;
import com.pelmeria.android.model.user.position.ConfigArticlePosition;
import com.pelmeria.android.papercatalog.model.shop.papercatalog.PaperCatalog;
import com.pelmeria.android.service.analytics.TrackAction;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.android.service.analytics.Tracker;
import com.pelmeria.android.service.analytics.model.LoginErrorCode;
import com.pelmeria.android.service.login.dialog.LogoutConfirmationDialog;
import com.pelmeria.android.service.login.process.LoginProcess;
import com.pelmeria.android.service.shopselection.ShopSelectionService;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.common.IntentUtil;
import com.pelmeria.utils.componentfactory.Factory;

/**
 * Default event handler that should be used by all action handler contexts (e.g. activities, tabs,
 * bottom sheets, modal dialogs, popup views etc.) and delegates unhandled events to the parent event
 * handler to get a proper event handling hierarchy.
 */
public class DefaultEventHandler implements EventHandler
{
  //region -> Constants <----------------------------------------------------------------------------

  private static final String CLASS_NAME = DefaultEventHandler.class.getSimpleName ();
  /**
   * Copied from App.LOG_DEBUG when the class is loaded. Because it is static final, the debug
   * Log.d calls guarded by it are skipped entirely when it is false.
   */
  private static final boolean LOG_DEBUG = App.LOG_DEBUG;

  //endregion

  //region -> Attributes <---------------------------------------------------------------------------

  private ActivityBase _activity;
  /**
   * Refers to the same ActivityBase passed to the constructor, typed as Context. Intent
   * construction, startActivity, Toast and AlertDialog.Builder use this reference.
   */
  private Context _context;
  /**
   * Receives every screen this handler opens through addViewController or showFullscreen, and is
   * cleared by the reset handler.
   */
  private NavigationController _navController;
  /**
   * May be null for the top of the hierarchy. In that case unconsumed events are only logged, not
   * forwarded.
   */
  private EventHandler _parentEventHandler;

  /**
   * Created once per handler instance and used only when a login screen event arrives.
   */
  private final LoginProcess _loginProcess;

  //endregion

  //region -> Constructors <-------------------------------------------------------------------------

  /**
   * Creates a new event handler for activities.
   */
  public DefaultEventHandler (
    ActivityBase context,
    NavigationController navController,
    EventHandler parentEventHandler)
  {
    // The same object is stored twice, once as ActivityBase for APIs that need an activity and
    // once as Context.
    _activity = context;
    _context = context;
    _navController = navController;
    _parentEventHandler = parentEventHandler;

    // The Factory builds the login process with the activity as its context, so it is bound to
    // this handler's activity for its whole lifetime.
    _loginProcess = Factory.instance.create (LoginProcess.class, context);
  }

  //endregion

  //region -> EventHandler <-------------------------------------------------------------------------

  @Override
  public boolean handleEvent (Event event)
  {
    // Every branch below assigns this. The final else sets false so unknown event types reach the
    // delegation step.
    boolean result;

    // Only the first matching instanceof branch runs. An event type that extends another listed
    // type must therefore be tested before its supertype to reach its own handler.
    if (event instanceof AddressClickedEvent)
    {
      AddressClickedEvent addressClickedEvent = (AddressClickedEvent) event;
      result = handleAddressClickedEvent (addressClickedEvent);
    }
    else if (event instanceof OpenArticleEvent)
    {
      OpenArticleEvent openArticleEvent = (OpenArticleEvent) event;
      result = handleOpenArticleDetailEvent (openArticleEvent);
    }
    else if (event instanceof OpenConfigArticleEvent)
    {
      // Cast inline, since the handler needs the concrete type for getConfigArticle.
      result = handleOpenConfigArticleEvent ((OpenConfigArticleEvent) event);
    }
    else if (event instanceof EditConfigArticlePositionEvent)
    {
      result = handleEditConfigArticlePositionEvent ((EditConfigArticlePositionEvent) event);
    }
    else if (event instanceof OpenArticleListEvent)
    {
      OpenArticleListEvent openArticleListEvent = (OpenArticleListEvent) event;
      result = handleOpenArticleListEvent (openArticleListEvent);
    }
    else if (event instanceof OpenDepartmentEvent)
    {
      OpenDepartmentEvent openDepartmentEvent = (OpenDepartmentEvent) event;
      result = handleOpenDepartmentEvent (openDepartmentEvent);
    }
    else if (event instanceof OpenUrlEvent)
    {
      OpenUrlEvent openUrlEvent = (OpenUrlEvent) event;
      result = handleOpenUrlEvent (openUrlEvent);
    }
    else if (event instanceof OpenImagesEvent)
    {
      OpenImagesEvent openImagesEvent = (OpenImagesEvent) event;
      result = handleOpenImagesEvent (openImagesEvent);
    }
    else if (event instanceof OpenEMailEvent)
    {
      OpenEMailEvent openEMailEvent = (OpenEMailEvent) event;
      result = handleOpenEMailEvent (openEMailEvent);
    }
    else if (event instanceof OpenMapEvent)
    {
      OpenMapEvent openMapEvent = (OpenMapEvent) event;
      result = handleOpenMapEvent (openMapEvent);
    }
    else if (event instanceof OpenStoreLocatorEvent)
    {
      OpenStoreLocatorEvent openStoreLocatorEvent = (OpenStoreLocatorEvent) event;
      result = handleStoreLocatorEvent (openStoreLocatorEvent);
    }
    else if (event instanceof OpenStoreEvent)
    {
      OpenStoreEvent openStoreEvent = (OpenStoreEvent) event;
      result = handleStoreEvent (openStoreEvent);
    }
    else if (event instanceof OpenPageEvent)
    {
      OpenPageEvent openPageEvent = (OpenPageEvent) event;
      result = handleOpenPageEvent (openPageEvent);
    }
    else if (event instanceof OpenPhoneNumberEvent)
    {
      OpenPhoneNumberEvent openPhoneNumberEvent = (OpenPhoneNumberEvent) event;
      result = handleOpenPhoneNumberEvent (openPhoneNumberEvent);
    }
    else if (event instanceof IntentEvent)
    {
      IntentEvent intentEvent = (IntentEvent) event;
      // Generic intents can either open an in-app screen or start another app. handleIntentEvent
      // decides which.
      result = handleIntentEvent (intentEvent);
    }
    else if (event instanceof ResetEvent)
    {
      ResetEvent resetEvent = (ResetEvent) event;
      // This handler always returns false. A reset therefore falls through to the parent after the
      // local navigation controller has been reset.
      result = handleResetEvent (resetEvent);
    }
    else if (event instanceof OpenScannerEvent)
    {
      OpenScannerEvent openScannerEvent = (OpenScannerEvent) event;
      result = handleOpenScannerEvent (openScannerEvent);
    }
    else if (event instanceof OpenTextSearchEvent)
    {
      OpenTextSearchEvent textSearchEvent = (OpenTextSearchEvent) event;
      result = handleOpenTextSearchEvent (textSearchEvent);
    }
    else if (event instanceof OpenNewsEvent)
    {
      OpenNewsEvent newsEvent = (OpenNewsEvent) event;
      result = handleOpenNewsEvent (newsEvent);
    }
    else if (event instanceof OpenAvailabilityEvent)
    {
      OpenAvailabilityEvent openAvailabilityEvent = (OpenAvailabilityEvent) event;
      result = handleOpenAvailabilityEvent (openAvailabilityEvent);
    }
    else if (event instanceof OpenShoppingListsEvent)
    {
      OpenShoppingListsEvent openShoppingListsEvent = (OpenShoppingListsEvent) event;
      result = handleOpenShoppingListsEvent (openShoppingListsEvent);
    } else if (event instanceof OpenOrdersEvent)
    {
      OpenOrdersEvent openOrdersEvent = (OpenOrdersEvent) event;
      result = handleOpenOrdersEvent (openOrdersEvent);
    } else if (event instanceof OpenAccountEvent)
    {
      OpenAccountEvent openAccountEvent = (OpenAccountEvent) event;
      result = handleOpenAccountEvent (openAccountEvent);
    }
    else if (event instanceof OpenBasketEvent)
    {
      OpenBasketEvent openBasketEvent = (OpenBasketEvent) event;
      result = handleOpenBasketEvent (openBasketEvent);
    }
    else if (event instanceof OpenAboutPageEvent)
    {
      OpenAboutPageEvent openAboutEvent = (OpenAboutPageEvent) event;
      result = handleOpenAboutEvent (openAboutEvent);
    }
    else if (event instanceof OpenDeliveryAddressListEvent)
    {
      OpenDeliveryAddressListEvent openDeliveryAddressListEvent = (OpenDeliveryAddressListEvent) event;
      result = handleOpenDeliveryAddressListEvent (openDeliveryAddressListEvent);
    }
    else if (event instanceof OpenShopSelectionEvent)
    {
      OpenShopSelectionEvent openShopSelectionEvent = (OpenShopSelectionEvent) event;
      result = handleOpenShopSelectionEvent (openShopSelectionEvent);
    }
    else if (event instanceof TrackActionEvent)
    {
      TrackActionEvent trackActionEvent = (TrackActionEvent) event;
      result = handleTrackActionEvent (trackActionEvent);
    }
    else if (event instanceof OpenScannerSelectionEvent)
    {
      OpenScannerSelectionEvent openScannerSelectionEvent = (OpenScannerSelectionEvent) event;
      result = handleOpenScannerSelectionEvent (openScannerSelectionEvent);
    }
    else if (event instanceof  OpenPriceVisibilitySelectionEvent)
    {
      OpenPriceVisibilitySelectionEvent openPriceVisibilitySelectionEvent = (OpenPriceVisibilitySelectionEvent) event;
      result = handleOpenPriceVisibilitySelectionEvent (openPriceVisibilitySelectionEvent);
    }
    else if (event instanceof PerformLogoutEvent)
    {
      PerformLogoutEvent performLogoutEvent = (PerformLogoutEvent) event;
      result = handlePerformLogoutEvent (performLogoutEvent);
    }
    else if (event instanceof DeleteAllPaperCatalogsEvent)
    {
      DeleteAllPaperCatalogsEvent deleteAllPaperCatalogsEvent = (DeleteAllPaperCatalogsEvent) event;
      result = handleDeleteAllPaperCatalogsEvent (deleteAllPaperCatalogsEvent);
    }
    else if (event instanceof OpenLoginScreenEvent)
    {
      OpenLoginScreenEvent openLoginScreenEvent = (OpenLoginScreenEvent) event;
      result = handleOpenLoginScreenEvent (openLoginScreenEvent);
    }
    else if (event instanceof RegistrationEvent)
    {
      RegistrationEvent regEvent = (RegistrationEvent) event;
      // The result comes from the registration handler. A false result from it is forwarded to the
      // parent like any unknown event.
      result = handleRegistrationEvent (regEvent);
    }
    else if (event instanceof OpenFormEvent)
    {
      result = handleOpenFormEvent ((OpenFormEvent) event);
    }
    else if (event instanceof FormAcknowledgeEvent)
    {
      result = handleFormAcknowledgeEvent ((FormAcknowledgeEvent) event);
    }
    else
      result = false;

    // Delegation happens only when no local handler consumed the event, so a parent never sees an
    // event this handler already answered with true.
    if (!result)
    {
      // With no parent, result stays false and falls straight into the warning below.
      if (_parentEventHandler != null)
        result = _parentEventHandler.handleEvent (event);
      // Reached when neither this handler nor any ancestor consumed the event. The canonical class
      // name identifies which event type is not wired up.
      if (!result)
        Log.w ("IFXShop", CLASS_NAME + ".handleEvent: " + "Unhandled event: " + event.getClass ().getCanonicalName ());
    }

    return result;
  }

  //endregion

  //region -> Art <-------------------------------------------------

  protected Intent createArticleDetailIntent (Ident32 articleId, TrackContext trackContext)
  {
    // The Intent targets a view controller class rather than an Activity, and is handed to the
    // navigation controller instead of startActivity. It is protected so a subclass can send
    // article ids to a different controller or add extras.
    Intent intent = new Intent (_context, ArticleDetailViewController.class);
    intent.putExtra ("articleId", articleId);
    intent.putExtra ("trackContext", trackContext);
    return intent;
  }

  /**
   * Shares DepartmentProxyViewController with department navigation but supplies explicit article
   * ids and a title instead of a department id. departmentName is stored under the "title" key.
   */
  protected Intent createArticleListIntent (Ident32[] articleIds, String departmentName, TrackContext trackContext)
  {
    Intent intent = new Intent (_context, DepartmentProxyViewController.class);
    intent.putExtra ("articleIds", articleIds);
    intent.putExtra ("title", departmentName);
    intent.putExtra ("trackContext", trackContext);
    return intent;
  }

  /**
   * A department is sent either by id or by its contents, depending on whether its identifier is a
   * temporary one.
   */
  protected Intent createDepartmentIntent (Department department, TrackContext trackContext)
  {
    Intent intent = new Intent (_context, DepartmentProxyViewController.class);
    Ident32 departmentId = department.getDepartmentId ();
    // For an IdentTemp id, the department's article ids and child department ids are put into the
    // intent directly and no "departmentId" extra is set. For any other Ident32, only the id is
    // passed and the target resolves the contents itself.
    if (departmentId instanceof IdentTemp)
    {
      intent.putExtra ("articleIds", department.getArticleIds ());
      intent.putExtra ("departmentIds", department.getChildrenIds ());
    } else
    {
      intent.putExtra ("departmentId", departmentId);
    }
    intent.putExtra ("trackContext", trackContext);
    return intent;
  }

  /**
   * Consumes the event even when it carries no department, so such an event never reaches the
   * parent.
   */
  protected boolean handleOpenDepartmentEvent (OpenDepartmentEvent openDepartmentEvent)
  {
    if (LOG_DEBUG)
      Log.d ("IFXShop", CLASS_NAME + ".handleOpenDepartmentEvent: " + openDepartmentEvent);

    Department department = openDepartmentEvent.getDepartment ();

    // A null department leads to no navigation and no error. The method still returns true below.
    if (department != null)
    {
      Intent intent = createDepartmentIntent (department, openDepartmentEvent.getTrackContext ());
      _navController.addViewController (intent);
    }

    return true;
  }

  /**
   * Only the article's id and the tracking context travel in the intent, not the Article object
   * itself.
   */
  protected boolean handleOpenArticleDetailEvent (OpenArticleEvent openArticleEvent)
  {
    if (LOG_DEBUG)
      Log.d ("IFXShop", CLASS_NAME + ".handleOpenArticleDetailEvent: " + openArticleEvent);

    Article article = openArticleEvent.getArticle ();

    // Same as departments: a missing article opens nothing, but the event still counts as handled.
    if (article != null)
    {
      Intent intent = createArticleDetailIntent (article.getArticleId (), openArticleEvent.getTrackContext ());
      _navController.addViewController (intent);
    }

    return true;
  }

  /**
   * Opens the configurator full screen for a new configuration of the given article.
   */
  protected boolean handleOpenConfigArticleEvent (OpenConfigArticleEvent event)
  {
    if (LOG_DEBUG)
      Log.d ("IFXShop", CLASS_NAME + ".handleOpenConfigArticleEvent: " + event);

    ConfigArticle configArticle = event.getConfigArticle ();
    if (configArticle != null)
    {
      // The controller is built with _context but initialised with the activity and this handler,
      // so it is tied to the same handler chain that opened it.
      ArticleConfigurationViewController controller = Factory.instance.create (ArticleConfigurationViewController.class, _context);
      controller.init (_activity, this);
      controller.setTrackContext (event.getTrackContext ());
      // Null as the second argument distinguishes a fresh configuration from the edit path, which
      // passes the existing position here.
      controller.setConfigArticle (configArticle.getObservable (), null);
      // The cast selects the showFullscreen variant that takes a ViewController.
      _navController.showFullscreen ((ViewController) controller);
    }

    return true;
  }

  protected boolean handleOpenArticleListEvent (OpenArticleListEvent openArticleListEvent)
  {
    if (LOG_DEBUG)
      Log.d ("IFXShop", CLASS_NAME + ".handleOpenArticleListEvent: " + openArticleListEvent);

    // Unlike the article and department handlers there is no null check. Whatever ids and title
    // the event holds, including nulls, are put into the intent.
    Intent intent = createArticleListIntent (openArticleListEvent.getArticleIds (), openArticleListEvent.getTitle (),
        openArticleListEvent.getTrackContext ());

    _navController.addViewController (intent);

    return true;
  }

  protected boolean handleOpenAvailabilityEvent(OpenAvailabilityEvent event)
  {
    // The custom VIEW category marks the intent as an in-app screen. This intent goes directly to
    // addViewController rather than through handleIntentEvent.
    Intent intent = new Intent(_context, AvailabilityViewController.class)
        .addCategory("com.pelmeria.intent.category.VIEW");
    intent.putExtra("stockId", event.getStockId());
    intent.putExtra("trackContext", event.getTrackContext ());
    _navController.addViewController(intent);

    return true;
  }

  //endregion


  //region -> AddressClicked <-------------------------------------------------

  protected boolean handleAddressClickedEvent (AddressClickedEvent addressClickedEvent)
  {
    // Uses the geo Uri already carried by the event, with the standard Android view action string.
    Intent mapIntent = new Intent ("android.intent.action.VIEW",
        addressClickedEvent.geoUri);
    // The intent is started only when IntentUtil reports it startable. Otherwise the click does
    // nothing, and the event is still consumed.
    if (IntentUtil.isIntentStartable (_context, mapIntent))
      _context.startActivity (mapIntent);

    return true;
  }

  //endregion

  //region -> EditConfigArticlePosition <-------------------------------------------------

  protected boolean handleEditConfigArticlePositionEvent (EditConfigArticlePositionEvent event)
  {
    if (LOG_DEBUG)
      Log.d ("IFXShop", CLASS_NAME + ".handleEditConfigArticlePositionEvent: " + event);

    // The edit path reuses the observable of the position's article together with the position
    // itself, so the configurator opens on that existing position.
    final ConfigArticlePosition configArticlePosition = event.getConfigArticlePosition ();
    final Article.Observable configArticleObservable = configArticlePosition.getArticleObservable ();

    // The configurator for editing is created with the navigation controller's host activity as
    // its Factory context, whereas the open path uses _context.
    final ActivityBase hostActivity = _navController.getActivity ();

    ArticleConfigurationViewController controller = Factory.instance.create (ArticleConfigurationViewController.class, hostActivity);
    controller.init (_activity, this);
    controller.setTrackContext(event.getTrackContext ());
    controller.setConfigArticle (configArticleObservable, configArticlePosition);
    _navController.showFullscreen ((ViewController) controller);
    return true;
  }

  //endregion

  //region -> Image <-------------------------------------------------

  protected boolean handleOpenImagesEvent (OpenImagesEvent openImagesEvent)
  {
    if (LOG_DEBUG)
      Log.d ("IFXShop", CLASS_NAME + ".handleOpenImagesEvent: " + openImagesEvent);

    // Start image activity
    Intent intent = new Intent (_context, ImageActivity.class);
    // Image viewing runs as a separate Activity started directly, not as a controller on the
    // navigation stack.
    intent.putExtra ("imageIds", openImagesEvent.getImageIds ());
    intent.putExtra ("maxZoomScale", openImagesEvent.getMaxZoomScale ());
    intent.putExtra ("imagePaths", openImagesEvent.getImagePaths ());
    // The event's index becomes the initially selected image position in the viewer.
    intent.putExtra ("selectedImagePosition", openImagesEvent.getIndex ());
    _context.startActivity (intent);

    return true;
  }

  //endregion

  //region -> EMail <-------------------------------------------------

  private boolean handleOpenEMailEvent (OpenEMailEvent openEMailEvent)
  {
    if (LOG_DEBUG)
      Log.d ("IFXShop", CLASS_NAME + ".handleOpenEMailEvent: " + openEMailEvent);

    // ACTION_SEND with EXTRA_EMAIL expects a String array, so the single address is wrapped in a
    // one-element array.
    Intent emailIntent = new Intent (Intent.ACTION_SEND);
    emailIntent.putExtra (Intent.EXTRA_EMAIL, new String[] { openEMailEvent.getEmailAddress () });
    emailIntent.putExtra (Intent.EXTRA_SUBJECT, openEMailEvent.getSubject ());
    // The text/plain type lets apps that handle plain text sends, including mail apps, resolve the
    // intent.
    emailIntent.setType ("text/plain");
    // Checked against getContext but started on _context. Both refer to the same object unless a
    // subclass overrides getContext.
    if (IntentUtil.isIntentStartable (getContext (), emailIntent))
      _context.startActivity (emailIntent);

    return true;
  }

  //endregion

  //region -> News <-------------------------------------------------

  private boolean handleOpenNewsEvent (OpenNewsEvent openNewsEvent)
  {
    // The news dialog receives this handler, so events raised from inside the dialog enter this
    // same chain.
    NewsEntryDialogManager.INSTANCE.openNewsEntryDialog (getContext (), _activity, this, true, openNewsEvent.getNewsEntryIds (),
        openNewsEvent.getPosition ());
    return true;
  }

  //endregion

  //region -> OpenMap <-------------------------------------------------

  private boolean handleOpenMapEvent (OpenMapEvent openMapEvent)
  {
    if (LOG_DEBUG)
      Log.d ("IFXShop", CLASS_NAME + ".handleOpenMapEvent: " + openMapEvent);

    // HTML line breaks and newlines in the address become comma separators before encoding. For
    // example, "Main St 1<br/>Town" becomes "Main St 1, Town" and then
    // "geo:0,0?q=Main%20St%201%2C%20Town". The 0,0 coordinates with a q parameter is the geo URI
    // form for an address search.
    String mapUri = "geo:0,0?q=" + Uri.encode (openMapEvent.getAddress ().replaceAll ("<br/>", ", ").replaceAll ("\n", ", "));
    if (LOG_DEBUG)
      Log.d ("IFXShop", "map action opening uri: " + mapUri);
    // Built with ACTION_VIEW so any installed maps app that handles geo URIs can take it.
    Intent mapIntent = new Intent (Intent.ACTION_VIEW, Uri.parse (mapUri));
    if (IntentUtil.isIntentStartable (getContext (), mapIntent))
      _context.startActivity (mapIntent);

    return true;
  }

  //endregion

  //region -> Page <-------------------------------------------------

  private boolean handleOpenPageEvent (OpenPageEvent openPageEvent)
  {
    if (LOG_DEBUG)
      Log.d ("IFXShop", CLASS_NAME + ".handleOpenPageEvent: " + openPageEvent);

    // The page object is passed as an extra, so its type must be storable in an Intent.
    Intent intent = new Intent (_context, PageViewController.class);
    intent.putExtra ("page", openPageEvent.getPage ());

    _navController.addViewController (intent);

    return true;
  }

  //endregion

  //region -> PhoneNumber <-------------------------------------------------

  private boolean handleOpenPhoneNumberEvent (OpenPhoneNumberEvent openPhoneNumberEvent)
  {
    if (LOG_DEBUG)
      Log.d ("IFXShop", CLASS_NAME + ".handleOpenPhoneNumberEvent: " + openPhoneNumberEvent);

    String phoneNumber = openPhoneNumberEvent.getPhoneNumber ();
    // ACTION_DIAL only pre-fills the dialer, so no call is placed without the user and no call
    // permission is required. The number is appended unencoded, for example "tel:123456".
    Intent dialIntent = new Intent (Intent.ACTION_DIAL, Uri.parse ("tel:" + phoneNumber));
    if (IntentUtil.isIntentStartable (getContext (), dialIntent))
      _context.startActivity (dialIntent);

    return true;
  }

  //endregion

  //region -> Store <-------------------------------------------------

  private boolean handleStoreEvent (OpenStoreEvent openStoreEvent)
  {
    if (LOG_DEBUG)
      Log.d ("IFXShop", CLASS_NAME + ".handleStoreEvent: " + openStoreEvent);

    Intent intent = new Intent (_context, StoreDetailViewController.class);
    // Only the store's id is passed. The detail controller receives no other store data through
    // this intent.
    intent.putExtra ("storeId", openStoreEvent.getStore ().getStoreId ());
    _navController.addViewController (intent);

    return true;
  }

  private boolean handleStoreLocatorEvent (OpenStoreLocatorEvent openStoreLocatorEvent)
  {
    if (LOG_DEBUG)
      Log.d ("IFXShop", CLASS_NAME + ".handleOpenStoreLocatorEvent: " + openStoreLocatorEvent);

    final ActivityBase hostActivity = _navController.getActivity ();

    // StoreLocatorHelper builds a whole navigation controller for the locator, hosted by the
    // current activity and reporting to this handler.
    NavigationController controller = Factory.instance.create (StoreLocatorHelper.class, _context)
        .createStoreLocatorController (hostActivity, this, openStoreLocatorEvent.getTrackContext ());
    // When the helper returns null, nothing is shown, but the event is still consumed.
    if (controller != null)
      _navController.showFullscreen (controller);

    return true;
  }

  //endregion

  //region -> Intent <-------------------------------------------------

  protected boolean handleIntentEvent (IntentEvent intentEvent)
  {
    if (LOG_DEBUG)
      Log.d ("IFXShop", CLASS_NAME + ".handleIntentEvent: " + intentEvent);

    // The intent is taken as given. Its category alone decides between the in-app navigation stack
    // and an external activity.
    Intent intent = intentEvent.getIntent ();
    try{
      // Intents tagged with the app's custom VIEW category open as in-app screens, like the
      // availability and search intents built in this class.
      if (intent.hasCategory ("com.pelmeria.intent.category.VIEW"))
        _navController.addViewController (intent);
      else if (IntentUtil.isIntentStartable (_context, intent))
      {
        _context.startActivity(intent);
      }
      else{
        // Shown when no app can resolve the intent. The message is a fixed English string rather
        // than a string resource.
        Toast.makeText (_context, "No application found to handle this action", Toast.LENGTH_SHORT).show ();
      }
    }
    catch (Exception ex)
    {
      // Any exception from either route is logged. The method still returns true, so a failed
      // intent is not retried by the parent.
      Log.e ("IFXShop", ex.getMessage (), ex);
    }
    return true;
  }

  //endregion

  //region -> RegistrationEvent <-------------------------------------------------

  private boolean handleRegistrationEvent (RegistrationEvent regEvent)
  {
    // The initial false is always overwritten by the delegate's answer.
    boolean bHandled = false;

    // A new registration handler is created per event with the activity as its context.
    RegistrationEventHandler handler = Factory.instance.create (RegistrationEventHandler.class, _activity);
    bHandled = handler.handleEvent (regEvent);

    return bHandled;
  }

  //endregion

  //region -> Reset <-------------------------------------------------

  private boolean handleResetEvent (ResetEvent resetEvent)
  {
    // bubbling to outer screen
    _navController.reset ();
    // Returning false makes handleEvent forward the same reset to the parent. Each handler in the
    // chain can then reset its own navigation controller, from this one up to the root.
    return false;
  }

  //endregion

  //region -> Scanner <-------------------------------------------------

  protected boolean handleOpenScannerEvent (OpenScannerEvent openScannerEvent)
  {
    if (LOG_DEBUG)
      Log.d ("IFXShop", CLASS_NAME + ".handleOpenScannerEvent: " + openScannerEvent);

    // The cast relies on getContext returning the ActivityBase the constructor stored. A subclass
    // overriding getContext must keep returning an ActivityBase.
    ScannerUtil.openScanner ((ActivityBase) getContext (), getNavController (), openScannerEvent.getTrackContext ());
    return true;
  }

  //endregion

  //region -> OpenScannerSelectionEvent <-------------------------------------------------

  private boolean handleOpenScannerSelectionEvent (OpenScannerSelectionEvent event)
  {
    // The scanner selection dialog is created through the Factory with the activity and shown at
    // once. The event carries nothing it uses.
    ScannerSelectionDialog dialog = Factory.instance.create (ScannerSelectionDialog.class, _activity);
    dialog.show();
    return true;
  }

  //endregion

  //region -> OpenPriceVisibilitySelectionEvent <-------------------------------------------------

  private boolean handleOpenPriceVisibilitySelectionEvent (OpenPriceVisibilitySelectionEvent event)
  {
    // The price visibility dialog gets this handler, so its events re-enter this chain.
    PriceVisibilityDialog dialog = new PriceVisibilityDialog (_activity, this);
    dialog.show ();
    return true;
  }

  //endregion

  //region -> PerformLogoutEvent <-------------------------------------------------

  private boolean handlePerformLogoutEvent (PerformLogoutEvent event)
  {
    // Only a confirmation dialog is shown here. Whatever logging out involves happens, if at all,
    // inside that dialog.
    LogoutConfirmationDialog dialog = new LogoutConfirmationDialog (_activity);
    dialog.show ();
    return true;
  }

  //endregion

  //region -> DeleteAllPaperCatalogsEvent <-------------------------------------------------

  private boolean handleDeleteAllPaperCatalogsEvent (DeleteAllPaperCatalogsEvent event)
  {
    // show dialog
    AlertDialog.Builder builder = new AlertDialog.Builder (_context);
    // Title and message come from string resources, so the confirmation text is localised.
    builder.setTitle (R.string.delete_all_large_documents_confirm);
    builder.setMessage (R.string.delete_all_large_documents_message);

    // yes button
    builder.setPositiveButton (R.string.yes, (dialogInterface, which) -> {
      // Deletion runs only on the positive button, and only after the user confirms.
      PaperCatalog.deleteAll ();
      dialogInterface.dismiss ();
    });

    // no button
    builder.setNegativeButton (R.string.no, (dialogInterface, which) -> dialogInterface.dismiss ());

    // show dialog
    AlertDialog dialog = builder.create ();
    // Touching outside dismisses the dialog without deleting, the same as the negative button.
    dialog.setCanceledOnTouchOutside (true);
    dialog.show ();
    return true;
  }

  //endregion


  //region -> ShopSelection <-------------------------------------------------

  protected boolean handleOpenShopSelectionEvent (OpenShopSelectionEvent openShopSelectionEvent)
  {
    // The callback may run after this method has already returned true. The app restarts only when
    // the result is Changed; any other result leaves the current state as it is.
    ShopSelectionService.changeShop (result -> {
      if (result == ShopSelectionService.ShopSelectionResult.Changed)
      {
        // The restart helper is created inside the callback, with the context current at that
        // time.
        AppStart appStart = Factory.instance.create (AppStart.class, getContext ());
        appStart.restart ();
      }
    });
    return true;
  }

  //endregion

  //region -> ShoppingLists <-------------------------------------------------

  protected boolean handleOpenShoppingListsEvent (OpenShoppingListsEvent openShoppingListsEvent)
  {
    if (LOG_DEBUG)
      Log.d ("IFXShop", CLASS_NAME + ".handleOpenShoppingListsEvent: " + openShoppingListsEvent);

    // Shopping lists open as an in-app screen that carries only the tracking context.
    Intent intent = new Intent (getContext (), ShoppingListsViewController.class);
    intent.putExtra ("trackContext", openShoppingListsEvent.getTrackContext ());
    _navController.addViewController (intent);
    return true;
  }

  //endregion

  //region -> Orders <-------------------------------------------------

  protected boolean handleOpenOrdersEvent (OpenOrdersEvent openOrdersEvent)
  {
    if (LOG_DEBUG)
      Log.d ("IFXShop", CLASS_NAME + ".handleOpenOrdersEvent: " + openOrdersEvent);

    // The order list opens as an in-app screen that carries only the tracking context.
    Intent intent = new Intent (getContext (), OrderListController.class);
    intent.putExtra ("trackContext", openOrdersEvent.getTrackContext ());
    _navController.addViewController (intent);
    return true;
  }

  //endregion

  //region -> Account <-------------------------------------------------

  protected boolean handleOpenAccountEvent (OpenAccountEvent openAccountEvent)
  {
    if (LOG_DEBUG)
      Log.d ("IFXShop", CLASS_NAME + ".handleOpenAccountEvent: " + openAccountEvent);

    // The account screen is opened with no extras; nothing from the event is passed along.
    Intent intent = new Intent (getContext (), AccountViewController.class);
    _navController.addViewController (intent);
    return true;
  }

  //endregion

  //region -> Basket <-------------------------------------------------

  protected boolean handleOpenBasketEvent (OpenBasketEvent openBasketEvent)
  {
    if (LOG_DEBUG)
      Log.d ("IFXShop", CLASS_NAME + ".handleOpenBasketEvent: " + openBasketEvent);

    // The basket screen is opened with no extras; nothing from the event is passed along.
    Intent intent = new Intent (getContext (), BasketViewController.class);
    _navController.addViewController (intent);
    return true;
  }

  //endregion

  //region -> About <-------------------------------------------------

  protected boolean handleOpenAboutEvent (OpenAboutPageEvent openAboutPageEvent)
  {
    Intent intent = new Intent (getContext (), AboutPageViewController.class);
    // The event's type is passed as "informationType", so the single about controller can present
    // different information pages.
    intent.putExtra ("informationType", openAboutPageEvent.getType ());
    _navController.addViewController (intent);
    return true;
  }

  //endregion

  //region -> DeliveryAddress <-------------------------------------------------

  protected boolean handleOpenDeliveryAddressListEvent (OpenDeliveryAddressListEvent event)
  {
    // Opens the delivery address list, passing only the event's tracking context.
    Intent intent = new Intent (getContext (), DeliveryAddressViewController.class);
    intent.putExtra ("trackContext", event.getTrackContext ());
    _navController.addViewController (intent);
    return true;
  }

  //endregion

  //region -> TrackAction <-------------------------------------------------

  protected boolean handleTrackActionEvent (TrackActionEvent trackActionEvent)
  {
    // Tracking goes to the app-wide tracker singleton, not to anything bound to this handler's
    // activity.
    Tracker tracker = App.getInstance ().getTracker ();

    TrackAction trackAction = trackActionEvent.getTrackAction ();
    TrackCategory trackCategory = trackActionEvent.getTrackCategory ();
    TrackContext trackContext = trackActionEvent.getTrackContext ();

    String name = trackActionEvent.getName ();
    LoginErrorCode errorCode = trackActionEvent.getErrorCode ();
    Ident32 articleId = trackActionEvent.getArticleId ();
    Ident32 newsId = trackActionEvent.getNewsId ();
    Integer quantity = trackActionEvent.getQuantity ();

    // The first non-null field picks the tracker overload, in the order name, errorCode,
    // articleId, newsId, and any fields further down the chain are ignored. For example, an event
    // with both a name and an articleId is tracked by name only.
    if (name != null)
      tracker.trackEvent (trackCategory, trackContext, trackAction, name);
    else if (errorCode != null)
      tracker.trackEvent (trackCategory, trackContext, trackAction, errorCode);
    else if (articleId != null)
    {
      // Quantity matters only together with an article id. An articleId with quantity 3 calls the
      // quantity overload, while a quantity with no article id is dropped.
      if (quantity != null)
        tracker.trackEvent (trackCategory, trackContext, trackAction, articleId, quantity);
      else
        tracker.trackArticleActionEvent (trackCategory, trackContext, trackAction, articleId);
    }
    else if (newsId != null)
      tracker.trackNewsActionEvent (trackCategory, trackContext, trackAction, newsId);
    else
      tracker.trackEvent (trackCategory, trackContext, trackAction);

    return true;
  }

  //endregion

  //region -> TextSearch <-------------------------------------------------

  protected boolean handleOpenTextSearchEvent (OpenTextSearchEvent openTextSearchEvent)
  {
    if (LOG_DEBUG)
      Log.d ("IFXShop", CLASS_NAME + ".handleOpenTextSearchEvent: " + openTextSearchEvent);

    // The search screen is tagged with the app's VIEW category like the availability screen, and
    // receives the query text to start with.
    Intent intent = new Intent (getContext (), SearchViewController.class)
      .addCategory ("com.pelmeria.intent.category.VIEW");
    intent.putExtra ("trackContext", openTextSearchEvent.getTrackContext ());
    intent.putExtra ("searchQuery", openTextSearchEvent.getSearchQuery ());
    _navController.addViewController (intent);
    return true;
  }

  //endregion

  //region -> Url <-------------------------------------------------

  protected boolean handleOpenUrlEvent (OpenUrlEvent openUrlEvent)
  {
    if (LOG_DEBUG)
      Log.d ("IFXShop", CLASS_NAME + ".handleOpenUrlEvent: " + openUrlEvent);

    // Let the UrlEventHandler react to the url event
    UrlEventHandler handler = Factory.instance.create (UrlEventHandler.class, _context);
    // The URL handler's own result is not checked. URL events never reach the parent, whether or
    // not the URL was acted upon.
    handler.handleEvent (openUrlEvent);

    return true;
  }

  //endregion

  //region -> Account <-------------------------------------------------

  private boolean handleOpenLoginScreenEvent (OpenLoginScreenEvent event)
  {
    // The login flow is started for this handler's activity with null as its second argument.
    _loginProcess.login (_activity, null);
    return true;
  }

  //endregion


  //region -> Forms <-------------------------------------------------

  private boolean handleOpenFormEvent (OpenFormEvent event)
  {
    // Add form controller
    GenericFormController controller = Factory.instance.create (GenericFormController.class, _context);
    // The form controller is pushed as an object, not through an Intent, so the form instance
    // itself is handed over.
    controller.setForm (event.getForm ());
    _navController.addViewController (controller);

    return true;
  }

  private boolean handleFormAcknowledgeEvent (FormAcknowledgeEvent event)
  {
    // Add form acknowledgement; closing it removes the form controller
    FormAcknowledgeViewController controller = Factory.instance.create (FormAcknowledgeViewController.class, _context);
    // The acknowledgement screen shows the message supplied by the event.
    controller.setAcceptanceMessage (event.getAcknowledgeMessage ());
    // Closing the acknowledgement removes the form controller named by the event from the
    // navigation stack. The lambda returns null because its functional type requires a return
    // value.
    controller.setCloseAction (() -> {
      _navController.removeViewController (event.getFormController ());
      return null;
    });
    // The acknowledgement is added on top, so the form controller stays on the stack until the
    // close action runs.
    _navController.addViewController (controller);

    return true;
  }

  //endregion

  //region -> Class-Specific Logic <-------------------------------------------------

  protected Context getContext ()
  {
    // Subclasses reach the shared context through this accessor. Several handlers in this class
    // read it instead of the field, so an override changes which context they use.
    return _context;
  }

  protected App getApp ()
  {
    // Returns the application singleton rather than anything stored in this handler.
    return App.getInstance ();
  }

  protected NavigationController getNavController ()
  {
    // The same controller every handler here pushes screens onto, exposed for subclasses and for
    // the scanner call.
    return _navController;
  }

  //endregion
}
