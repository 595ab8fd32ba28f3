/*
 * Hosts the order detail screen. onCreateView wraps the OrderDetailController's list in a status
 * indicator frame, reads the order id from the intent and subscribes to price visibility, role,
 * the order manager and the order's detail list. Each callback stores its piece of state (order,
 * detail, role, price visibility) and calls updateView, which refreshes either the normal
 * controller or the edit controller, depending on _editing. Edit mode swaps which controller's
 * view sits in the frame and which one gets events, and it also switches the menu items and the
 * tab bar. assemble must run before onCreateView, which uses both controllers it creates, and
 * onDestroy removes the listeners again.
 */
package com.pelmeria.android.component.order.orderdetail;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.pelmeria.android.common.order.delivery.OpenDeliveryDetailEvent;
import com.pelmeria.android.common.statusindicator.StatusIndicator;
import com.pelmeria.android.common.statusindicator.StatusIndicatorView;
import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.android.component.catalog.event.OpenArticleEvent;
import com.pelmeria.android.component.common.item.order.position.OrderDetailPositionItemModel;
import com.pelmeria.android.component.common.positionlists.PositionListEditToolBar;
import com.pelmeria.android.component.order.delivery.DeliveryDetailViewController;
import com.pelmeria.android.component.order.orderdetail.edit.OrderDetailEditController;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.event.TrackActionEvent;
import com.pelmeria.android.event.events.TabBarEvent;
import com.pelmeria.android.event.technical.ItemClickEvent;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.util.ObservableSwapper;
import com.pelmeria.android.model.authorization.Role;
import com.pelmeria.android.model.authorization.RoleObserver;
import com.pelmeria.android.model.shop.article.StandardArticle;
import com.pelmeria.android.model.user.PriceVisibility;
import com.pelmeria.android.model.user.PriceVisibilityListener;
import com.pelmeria.android.model.user.User;
import com.pelmeria.android.model.user.lists.ListObserver;
import com.pelmeria.android.model.user.lists.PositionList;
import com.pelmeria.android.model.user.order.Order;
import com.pelmeria.android.model.user.order.OrderDetail;
import com.pelmeria.android.model.user.order.OrderManager;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.model.user.position.StandardArticlePosition;
import com.pelmeria.android.service.analytics.DefaultTrackCategory;
import com.pelmeria.android.service.analytics.DefaultTrackContext;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.android.ui.recycler.adapter.item.ItemModel;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

import java.util.List;

/**
 * Shows the details about an {@link com.pelmeria.android.model.user.order.Order}.
 */
@Product(path = "commerce", productId = OrderDetailViewController.class)
public class DefaultOrderDetailViewController extends ViewControllerBase
                                              implements OrderDetailViewController,
                                                         ComponentAssembly,
                                                         ListObserver,
                                                         OrderManager.Observer,
                                                         PriceVisibilityListener,
                                                         RoleObserver,
                                                         PositionListEditToolBar.Callback {

    /**
     * Both ids toggle edit mode in onOptionsItemSelected.
     */
    protected static final int MENU_EDIT = 101;
    protected static final int MENU_DONE = 102;

    /**
     * False shows the normal controller, true shows the edit controller.
     */
    protected boolean _editing;
    protected MenuItem _editMenuItem;
    protected MenuItem _doneMenuItem;

    /**
     * If the intent has no orderId, registerObservers registers nothing and _order stays null, so
     * the normal list is never filled.
     */
    private Ident _orderId;
    private Order _order;
    /**
     * Holds the loaded OrderDetail. registerObservers and onDestroy change it, and
     * enableStatusIndicator reads it back.
     */
    private final ObservableSwapper<OrderDetail, ListObserver> _orderDetailSwapper
        = new ObservableSwapper<>(this);
    /**
     * Last detail passed to onListUpdated; it is reset to null when the list becomes unavailable.
     */
    private OrderDetail _orderDetail;
    private OrderManager _orderManager;
    private OrderDetailController _orderDetailController;
    private OrderDetailEditController _orderDetailEditController;
    private StatusIndicator _statusIndicator;
    private StatusIndicatorView _statusView;
    private PriceVisibility _priceVisibility;
    private Role _role;

    @Override
    public View onCreateView(LayoutInflater inflater) {
        // The status frame is the root view; the active controller's view is added into it.
        _statusView = (StatusIndicatorView) inflater.inflate(R.layout.status_indicator_frame, null);

        _statusIndicator = new StatusIndicator(getContext(), _statusView);
        _statusIndicator.setLoadFailedMessage(R.string.order_detail_load_error);
        _statusIndicator.setUpdateFailedMessage(R.string.order_detail_update_error);

        // These listeners are removed again in onDestroy.
        final User user = getApp().getUser_2();
        user.getPriceVisibility().addPriceVisibilityListener(this);
        getApp().getAccount().addRoleObserver(this, true);

        // Register to the order manager in order to keep the orders up to date.
        _orderManager = user.getOrderManager();
        // This must be set before registerObservers, and onOrdersUpdated looks the order up by
        // this id.
        _orderId = (Ident) getIntent().getSerializableExtra("orderId");

        // This runs before registerObservers, so the edit controller is ready when onOrdersUpdated
        // calls setOrder on it.
        _orderDetailEditController.init(getActivity(), getNavigationController());
        registerObservers(_orderId);

        _orderDetailController.setEventHandler(this);
        _statusView.addView(_orderDetailController.getComponent().getRoot());

        return _statusView;
    }

    @Override
    public void onAppear() {
        super.onAppear();

        getApp().getTracker().trackAppView(getTrackCategory(), getTrackContext());
    }

    // ///////////// ListObserver ////////////////

    @Override
    public void onListUnavailable(byte[] list, int status, int oldStatus) {
        // Only clears the stored detail and does not redraw, so the list keeps its last models
        // until the next update.
        _orderDetail = null;
    }

    @Override
    public void onListUpdated(PositionList list) {
        // A list that is not an OrderDetail clears the detail, and the view then shows only what
        // needs no detail.
        if (list instanceof OrderDetail) {
            _orderDetail = (OrderDetail) list;
        } else {
            _orderDetail = null;
        }
        updateView();
    }

    @Override
    public void onOrdersUpdated(List<Order> orders) {
        // The order is looked up again on every orders update; if the id is missing, _order
        // becomes null, the title stays as it was, and the edit controller gets null.
        _order = _orderManager.getOrder(_orderId);
        if (_order != null) {
            setTitle(_order.getNumber());
        }
        _orderDetailEditController.setOrder(_order);
        updateView();
    }

    @Override
    public void onPriceVisibilityChanged(PriceVisibility priceVisibility) {
        _priceVisibility = priceVisibility;
        updateView();
    }

    @Override
    public void onRoleUpdated(Role role) {
        _role = role;
        updateView();
    }

    /**
     * A TrackActionEvent gets missing tracking values filled in and is still passed on; for
     * example, a null category while editing becomes OrderEdit. Item clicks are consumed even when
     * the model is not a position.
     */
    @Override
    public boolean handleEvent(Event event) {
        boolean consumed;
        if (event instanceof TrackActionEvent) {
            consumed = false;
            TrackActionEvent trackEvent = (TrackActionEvent) event;
            if (trackEvent.getTrackCategory() == null) {
                trackEvent.setTrackCategory(getTrackCategory());
            }
            if (trackEvent.getTrackContext() == null) {
                trackEvent.setTrackContext(getTrackContext());
            }
        } else if (event instanceof ItemClickEvent) {
            consumed = true;
            ItemModel model = ((ItemClickEvent) event).getModel();
            if (model instanceof OrderDetailPositionItemModel) {
                handlePositionItemClicked((OrderDetailPositionItemModel) model);
            }
        } else if (event instanceof OpenDeliveryDetailEvent) {
            handleDeliveryHeaderItemClicked((OpenDeliveryDetailEvent) event);
            consumed = true;
        } else {
            consumed = false;
        }

        // The base class only sees events that were not consumed here.
        return consumed || super.handleEvent(event);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The edit item is only enabled once the order and its detail are loaded.
        _editMenuItem = menu.add(Menu.NONE, MENU_EDIT, Menu.FIRST, R.string.order_detail_edit);
        _editMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        // Edit stays disabled until both the order and its detail are held.
        enableEditMenuIfModelsLoaded();

        // Show the button that allows the user to step out the order detail edit mode.
        _doneMenuItem = menu.add(Menu.NONE, MENU_DONE, Menu.FIRST + 1, R.string.Done);
        _doneMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        updateMenuItems();
        return true;
    }

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {
        _orderDetailController = factory.create(OrderDetailController.class);
        _orderDetailEditController = factory.create(OrderDetailEditController.class);
    }

    @Override
    public boolean onBackPressed() {
        // Back leaves edit mode first and only closes the screen from normal mode.
        if (_editing) {
            toggleEditMode();
            return true;
        }
        return super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        _orderManager.removeObserver(this);
        getApp().getUser_2().getPriceVisibility().removePriceVisibilityListener(this);
        getApp().getAccount().removeRoleObserver(this);
        // Entering edit mode already removed the indicator listener through
        // enableStatusIndicator(false), so it is only removed here when not editing.
        if (!_editing) {
            enableStatusIndicator(false);
        }
        // The detail is dropped without notifying, so no list callback runs during teardown.
        _orderDetailSwapper.swapWithoutNotifying(null);
        super.onDestroy();
    }

    @Override
    public void setShowDeliveryCells(boolean showDeliveryCells) {
        _orderDetailController.setShowDeliveryCells(showDeliveryCells);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {
            case MENU_EDIT:
            case MENU_DONE:
                toggleEditMode();
                break;
            default:
                break;
        }
        return false;
    }

    // ///////////// PositionListEditToolBar.Callback //////////////

    @Override
    public void onToolBarActionPerformed() {
        toggleEditMode();
    }

    // ///////////// Internal methods //////////////

    protected void handlePositionItemClicked(OrderDetailPositionItemModel model) {
        Position position = model.position;
        // Only available standard article positions open an article; other clicks are consumed
        // anyway and do nothing.
        if (position.isAvailable() && position instanceof StandardArticlePosition) {
            // Passing the event through handleEvent lets the base class handle it, after any
            // missing tracking values are filled in.
            handleEvent(createOpenArticleEvent((StandardArticlePosition) position));
        }
    }

    /**
     * Starts a new {@link DeliveryDetailViewController} with the delivery's detailed information.
     */
    protected void handleDeliveryHeaderItemClicked(OpenDeliveryDetailEvent event) {
        Intent intent = new Intent(getContext(), DeliveryDetailViewController.class);
        intent.putExtra("delivery", event.delivery);
        getNavigationController().addViewController(intent);
    }

    protected OpenArticleEvent createOpenArticleEvent(StandardArticlePosition position) {
        StandardArticle article = position.getArticle();
        OpenArticleEvent event;
        // Falls back to the article id when the position holds no article object.
        if (article != null) {
            event = new OpenArticleEvent(article);
        } else {
            event = new OpenArticleEvent(position.getArticleId());
        }
        event.setTrackContext(getTrackContext());
        return event;
    }

    protected TrackContext getTrackContext() {
        return DefaultTrackContext.Order;
    }

    protected TrackCategory getTrackCategory() {
        // The category follows the mode, so tracking and filled-in events tell edit views apart
        // from normal views.
        return _editing ? DefaultTrackCategory.OrderEdit : DefaultTrackCategory.Order;
    }

    protected void updateMenuItems() {
        // Exactly one of the two items is visible at a time.
        _editMenuItem.setVisible(!_editing);
        _doneMenuItem.setVisible(_editing);
    }

    protected void toggleEditMode() {
        setEditMode(!_editing);
    }

    protected void setEditMode(boolean editing) {
        // Computed before _editing changes. Setting the same mode again still rebuilds the frame
        // but leaves the status indicator alone.
        final boolean editingChanged = _editing != editing;
        _editing = editing;
        updateMenuItems();

        // The frame is emptied and then gets only the active controller's root view.
        _statusView.removeAllViews();
        if (_editing) {
            // While hidden, the normal controller sends no events here.
            _orderDetailController.setEventHandler(null);
            _statusView.addView(_orderDetailEditController.getComponent().getRoot());
            updateEditController();

            _orderDetailEditController.setToolbarActionCallback(this);
            _orderDetailEditController.setEventHandler(this);
            _orderDetailEditController.reset();
        } else {
            _orderDetailEditController.setToolbarActionCallback(null);
            _orderDetailEditController.setEventHandler(null);
            _statusView.addView(_orderDetailController.getComponent().getRoot());
            setBottomBar(null);
            updateNormalController();
            _orderDetailController.setEventHandler(this);
        }

        // The tab bar is shown only outside edit mode.
        handleEvent(new TabBarEvent(!_editing));

        if (editingChanged) {
            // The status indicator listens to the detail only while not editing.
            enableStatusIndicator(!_editing);
        }
    }

    private void updateView() {
        enableEditMenuIfModelsLoaded();
        if (_editing) {
            updateEditController();
        } else {
            updateNormalController();
        }
    }

    private void enableEditMenuIfModelsLoaded() {
        if (_editMenuItem != null) {
            // For example, before onOrdersUpdated sets _order, Edit stays disabled even if the
            // detail has arrived.
            _editMenuItem.setEnabled(_order != null && _orderDetail != null);
        }
    }

    private void updateEditController() {
        _orderDetailEditController.updateView(this, _orderDetail);
    }

    private void updateNormalController() {
        // The normal view needs both an order and a role; the detail may be null, and then only
        // the header is shown.
        if (_order != null && _role != null) {
            _orderDetailController.updateView(_order, _orderDetail, _role, _priceVisibility);
        }
    }

    private void registerObservers(Ident orderId) {
        if (orderId != null) {
            OrderDetail orderDetail = OrderDetail.load(orderId).getUnsafeModel();
            _orderDetailSwapper.swapAndNotify(orderDetail);
            // _statusIndicator already exists here, because onCreateView creates it before calling
            // this method.
            orderDetail.addStateChangeListener(_statusIndicator, true);

            _orderManager.addObserver(this, true);
        }
    }

    private void enableStatusIndicator(boolean flag) {
        // Does nothing when no detail is held, as after onDestroy or with no order id.
        OrderDetail orderDetail = _orderDetailSwapper.get();
        if (orderDetail != null) {
            if (flag) {
                orderDetail.addStateChangeListener(_statusIndicator, true);
            } else {
                orderDetail.removeStateChangeListener(_statusIndicator);
            }
        }
    }
}
