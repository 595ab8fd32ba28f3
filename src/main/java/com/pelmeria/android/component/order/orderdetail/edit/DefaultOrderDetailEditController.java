/*
 * Shows an order's positions in a list kept in edit mode, with an edit toolbar as the bottom bar.
 * assemble builds the list view, its catalog cell factory and the toolbar, and must run before
 * init, which uses the cell factory and list view created there. init registers this object as the
 * list's PositionAdapterFactory, and buildPositionAdapter wires an order item factory and a detail
 * item factory into an OrderDetailPositionAdapter that shares the list's selection model. The
 * order may be set before or after that adapter exists: setOrder stores it and forwards it if the
 * adapter is present, and buildPositionAdapter applies the stored one.
 */
package com.pelmeria.android.component.order.orderdetail.edit;

import android.app.Activity;
import android.content.Context;

import com.pelmeria.android.App;
import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.android.component.catalog.tableviewcells.CatalogCellFactory;
import com.pelmeria.android.component.common.positionlists.PositionAdapter;
import com.pelmeria.android.component.common.positionlists.PositionAdapterFactory;
import com.pelmeria.android.component.common.positionlists.PositionListEditToolBar;
import com.pelmeria.android.component.common.positionlists.PositionListView;
import com.pelmeria.android.component.common.tableviewcells.CellFactory;
import com.pelmeria.android.component.order.OrderListItemFactory;
import com.pelmeria.android.component.order.orderdatestrategy.DefaultOrderDateStrategy;
import com.pelmeria.android.component.order.ordericonstrategy.DefaultOrderIconStrategy;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.model.user.lists.PositionList;
import com.pelmeria.android.model.user.order.Order;
import com.pelmeria.android.model.user.order.OrderDetail;
import com.pelmeria.android.service.analytics.DefaultTrackCategory;
import com.pelmeria.android.service.analytics.DefaultTrackContext;
import com.pelmeria.android.ui.ComponentUIBase;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Factory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;
import com.pelmeria.utils.ui.ComponentUI;

/**
 * OrderDetailEditController is a controller that shows the positions of an order
 * in a PositionListView in edit mode, together with an edit toolbar as bottom bar.
 */
@Product(path = "commerce", productId = OrderDetailEditController.class)
public class DefaultOrderDetailEditController implements OrderDetailEditController,
        ComponentAssembly, EventHandler, PositionAdapterFactory {

    /**
     * Filled by the component factory's injection; assemble already uses it for the list view and
     * cell factory, so it has to be present by then.
     */
    @Inject
    private Context _context;

    /**
     * Created in assemble; the toolbar, the cell factory setup and the adapter's selection model
     * all come from this one list view.
     */
    protected PositionListView _positionListView;
    protected PositionListEditToolBar _toolbar;
    /**
     * Created by buildPositionAdapter, so it stays null until then and setOrder only forwards to
     * it once it exists.
     */
    protected OrderDetailPositionAdapter _positionAdapter;

    private CatalogCellFactory _factory;
    private NavigationController _navigationController;
    /**
     * Kept so an adapter built later still receives an order set earlier.
     */
    private Order _order;

    private EventHandler _eventHandler;

    @Override
    public ComponentUI getComponent() {
        return new ComponentUIBase(_positionListView);
    }

    /**
     * Marks every position selected, so the list starts with the whole order selected.
     */
    @Override
    public void reset() {

        // select all by default
        _positionListView.getSelectionModel().setAllSelected(true);
    }

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {

        // create PositionListView

        _positionListView = new PositionListView(getContext());
        _positionListView.setBackgroundColor(0xfff5f5f5);
        _positionListView.setDividerHeight(0);

        _positionListView.setEditMode(true);

        // create CellFactory and init PositionListView

        _factory = Factory.instance.create(CatalogCellFactory.class, _context);
        // list type of orders
        _factory.setListType(16);
        _factory.setTrackInfo(DefaultTrackCategory.Order, DefaultTrackContext.Order);
        _positionListView.setCellFactory(_factory);

        // create bottom bar

        createBottomBar();
    }

    @Override
    public boolean handleEvent(Event event) {
        // With no delegate set, every event is reported as unhandled.
        if(_eventHandler!=null && _eventHandler.handleEvent(event))
            return true;
        return false;
    }

    @Override
    public void setEventHandler(EventHandler eventHandler) {
        _eventHandler = eventHandler;
    }

    @Override
    public void setOrder(Order order)
    {
        _order = order;
        if(_positionAdapter!=null)
        {
            _positionAdapter.setOrder(order);
        }
    }

    // PositionAdapterFactory interface implementation

    @Override
    public PositionAdapter buildPositionAdapter(Context context, PositionList positionList,
    	CellFactory cellFactory)
    {
        // create Order adapter
        OrderListItemFactory orderListItemFactory = Factory.instance.create(OrderListItemFactory.class, context);
        // The order item factory also supplies the empty and order rows and the short date format
        // used in delivery section titles.
        orderListItemFactory.init(getContext(), getNavigationController(), new DefaultOrderDateStrategy(), new DefaultOrderIconStrategy());

        // create detail adapter
        OrderDetailListItemFactory detailListItemFactory = Factory.instance.create(OrderDetailListItemFactory.class, context);
        // Its buildOrderDetailListItems throws unless this cellFactory reports edit mode.
        detailListItemFactory.init(getContext(), cellFactory, getNavigationController(), orderListItemFactory);

        // create position adapter
        _positionAdapter = new OrderDetailPositionAdapter(
        	_positionListView.getSelectionModel(),
            detailListItemFactory);
        // Applies an order stored by an earlier setOrder; the adapter then starts loading that
        // order's detail.
        _positionAdapter.setOrder(_order);

        return _positionAdapter;
    }

    /**
     * Puts the toolbar created in assemble into the given view controller's bottom bar, then hands
     * the detail to the list view as its position list.
     */
    @Override
    public void updateView(ViewController viewController, OrderDetail orderDetail) {

        // update bars
        viewController.setBottomBar(_toolbar.getView());

        // update position list
        if (_positionListView != null) {
            _positionListView.setPositionList(orderDetail);
        }

    }

    /**
     * Must follow assemble, since it initializes the cell factory created there; the navigation
     * controller stored here is the one buildPositionAdapter later passes to both item factories.
     */
    @Override
    public void init(Activity activity, NavigationController navigationController)
    {
        _navigationController = navigationController;

        _factory.init(activity, this);

        _positionListView.setPositionAdapterFactory(this);
        // Position rows go to the default position handler; other enabled rows perform their own
        // click.
        _positionListView.setPositionClickListener(new OrderPositionClickListener(App.getInstance(), _context, navigationController, DefaultTrackContext.Order));
        _positionListView.setNavigationController(navigationController);

    }


    /**
     * The toolbar is created in assemble, so this must come after it.
     */
    @Override
    public void setToolbarActionCallback(PositionListEditToolBar.Callback callback) {
        _toolbar.setCallback(callback);
    }

    public void createBottomBar() {
        _toolbar = new PositionListEditToolBar(getContext(), _positionListView, null,
                DefaultTrackCategory.OrderEdit, DefaultTrackContext.Order);
        _toolbar.setDeleteButtonVisible(false);

        _toolbar.show();
    }

    private Context getContext() {
        return _context;
    }

    private NavigationController getNavigationController()
    {
        return _navigationController;
    }
}
