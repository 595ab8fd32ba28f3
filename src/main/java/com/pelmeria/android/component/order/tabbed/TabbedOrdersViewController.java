/*
 * Shows the user's orders as two segments, pending first and delivered second, each tab supplied
 * by an order-list factory obtained during component assembly. assemble must run before the
 * segmented base asks for tabs, because the factory field stays null until then. onCreate reads
 * the analytics track context from the launching intent, and trackAppView reports that context
 * with a category chosen by segment index. The index-to-category mapping in trackAppView depends
 * on the order in which onCreateTabViewControllers adds the tabs.
 */
package com.pelmeria.android.component.order.tabbed;

import com.pelmeria.android.common.viewcontroller.SegmentedViewController;
import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.android.component.order.controller.OrderListController;
import com.pelmeria.android.service.analytics.DefaultTrackCategory;
import com.pelmeria.android.service.analytics.DefaultTrackContext;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.common.IntentUtil;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;

import java.util.ArrayList;
import java.util.List;

public class TabbedOrdersViewController extends SegmentedViewController implements OrderListController, ComponentAssembly {

    private OrderListControllerFactory _orderListControllerFactory;
    private TrackContext _trackContext;

    @Override
    public TrackContext getTrackContext() {
        return _trackContext;
    }

    @Override
    public void setTrackContext(TrackContext trackContext) {
        _trackContext = trackContext;
    }

    @Override
    public void assemble(ComponentFactory componentFactory, AssemblyContext assemblyContext) {
        super.assemble(componentFactory, assemblyContext);

        _orderListControllerFactory = componentFactory.create(OrderListControllerFactory.class);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // DefaultTrackContext.Order is passed as the default for when the intent carries no
        // "trackContext" extra; setTrackContext can later replace the value.
        _trackContext = IntentUtil.getSerializableExtra(getIntent(), "trackContext", DefaultTrackContext.Order);
        setTitle(R.string.orders);
    }

    @Override
    protected void trackAppView(int selectedSegmentIndex) {
        // Index 0 means the pending tab because pendingController is added first below; every
        // other index, here only 1, is reported as Orders.
        DefaultTrackCategory category = selectedSegmentIndex == 0 ? DefaultTrackCategory.PendingOrders : DefaultTrackCategory.Orders;
        getApp().getTracker().trackAppView(category, _trackContext);
    }

    @Override
    protected List<ViewController> onCreateTabViewControllers() {

        List<ViewController> tabs = new ArrayList<>();

        // The order of these adds defines the segment indices that trackAppView relies on, so
        // reordering the tabs also requires changing the category mapping.
        tabs.add(_orderListControllerFactory.pendingController());
        tabs.add(_orderListControllerFactory.deliveredController());

        return tabs;
    }
}
