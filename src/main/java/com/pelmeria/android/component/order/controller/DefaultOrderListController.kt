/*
 * Lists the user's orders, optionally narrowed by a filter, inside a status indicator frame.
 * onCreateView creates any date, icon or group strategy not already set, builds an
 * OrderListItemFactory and an OrderListAdapter from them, and attaches the adapter to the list.
 * The setters can swap strategies before or after that, and they also update the adapter once one
 * exists. Each appearance tracks an app view and may reload orders, and clicks are passed to the
 * item's performClick. onDestroy unregisters the adapter from its order manager.
 */
package com.pelmeria.android.component.order.controller

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.ListView

import com.pelmeria.android.common.statusindicator.StatusIndicator
import com.pelmeria.android.common.statusindicator.StatusIndicatorView
import com.pelmeria.android.common.viewcontroller.ViewControllerBase
import com.pelmeria.android.common.viewcontroller.ViewControllerTransition
import com.pelmeria.android.component.order.OrderListItemFactory
import com.pelmeria.android.component.order.orderdatestrategy.OrderDateStrategy
import com.pelmeria.android.component.order.ordericonstrategy.OrderIconStrategy
import com.pelmeria.android.component.order.orderlistgroupstrategy.OrderListGroupStrategy
import com.pelmeria.android.model.filter.Filter
import com.pelmeria.android.model.user.order.Order
import com.pelmeria.android.service.analytics.DefaultTrackCategory
import com.pelmeria.android.service.analytics.DefaultTrackContext
import com.pelmeria.android.service.analytics.TrackCategory
import com.pelmeria.android.service.analytics.TrackContext
import com.pelmeria.ifxshop.R
import com.pelmeria.utils.common.IfxAssert
import com.pelmeria.utils.common.IntentUtil
import com.pelmeria.utils.componentfactory.Factory

class DefaultOrderListController(val filter: Filter<Order>? = null) : ViewControllerBase(),
        OrderListController, AdapterView.OnItemClickListener {
    var trackCategory: TrackCategory = DefaultTrackCategory.Orders
    /**
     * This initial value lasts only until onCreate, which replaces it with the intent's
     * trackContext extra or DefaultTrackContext.Order.
     */
    override var trackContext: TrackContext = DefaultTrackContext.Account
    /**
     * When true, onAppear reloads orders only for SWITCHING_TAB, ACTIVITY_START and ADDING
     * transitions.
     */
    var reloadOrdersOnAppear: Boolean = false

    private lateinit var statusIndicator: StatusIndicator
    private var adapter: OrderListAdapter? = null
    private var orderDateStrategy: OrderDateStrategy? = null
    private var orderIconStrategy: OrderIconStrategy? = null
    private var orderListGroupStrategy: OrderListGroupStrategy? = null

    init {
        setTitle(R.string.orders)
    }

    override fun onAppear(transition: ViewControllerTransition) {
        super.onAppear(transition)
        if (reloadOrdersOnAppear) {
            val reload = when (transition) {
                ViewControllerTransition.SWITCHING_TAB,
                ViewControllerTransition.ACTIVITY_START, ViewControllerTransition.ADDING -> true
                else -> false
            }
            if (reload) {
                if (IfxAssert.isDebug) {
                    Log.d("IFXShop", "Reloading orders")
                }
                // adapter!! relies on onCreateView having run before the controller appears.
                adapter!!.reloadOrders(2)
            }
        }
        // Tracking runs on every appearance, whether or not a reload happened.
        app!!.tracker.trackAppView(trackCategory, trackContext)
    }

    override fun onCreate() {
        super.onCreate()
        // The extra must be a TrackContext; any other serializable value makes the cast throw.
        trackContext = IntentUtil.getSerializableExtra(
            intent,
            "trackContext",
            DefaultTrackContext.Order
        ) as TrackContext
    }

    override fun onCreateView(layoutInflater: LayoutInflater): View {
        val statusIndicatorView =
            layoutInflater.inflate(R.layout.status_indicator_frame, null) as StatusIndicatorView
        statusIndicator = StatusIndicator(context, statusIndicatorView)
        val listView = layoutInflater.inflate(R.layout.list_view, null) as ListView
        statusIndicatorView.addView(listView)
        // These null checks keep strategies that were passed to the setters before the view was
        // built, and create defaults only for the ones still unset.
        if (orderDateStrategy == null) {
            orderDateStrategy = Factory.instance.create(
                OrderDateStrategy::class.java, context!!
            )
        }
        if (orderIconStrategy == null) {
            orderIconStrategy = Factory.instance.create(
                OrderIconStrategy::class.java, context!!
            )
        }
        if (orderListGroupStrategy == null) {
            orderListGroupStrategy = Factory.instance.create(
                OrderListGroupStrategy::class.java, context!!
            )
        }
        // This needs statusIndicator, assigned above, because the adapter takes it in its
        // constructor.
        createOrderListAdapter(
            orderDateStrategy!!,
            orderIconStrategy!!,
            orderListGroupStrategy!!,
            context!!
        )
        listView.onItemClickListener = this
        listView.adapter = adapter
        return statusIndicatorView
    }

    override fun onDestroy() {
        // The adapter registered itself with its order manager when onCreateView built it.
        adapter?.let { it.orderManager.removeObserver(it) }
        super.onDestroy()
    }

    override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        val listItem = adapter!!.getItem(position)
        listItem.performClick()
    }

    /**
     * Before the view exists, the strategy is only stored and is picked up later by onCreateView;
     * afterwards it is also pushed to the live adapter.
     */
    fun setOrderDateStrategy(orderDateStrategy: OrderDateStrategy) {
        this.orderDateStrategy = orderDateStrategy
        adapter?.orderDateStrategy = orderDateStrategy
    }

    fun setOrderIconStrategy(orderIconStrategy: OrderIconStrategy) {
        this.orderIconStrategy = orderIconStrategy
        adapter?.orderIconStrategy = orderIconStrategy
    }

    /**
     * Unlike the other setters, the adapter receives only the strategy's grouper, not the strategy
     * itself.
     */
    fun setOrderListGroupStrategy(orderListGroupStrategy: OrderListGroupStrategy) {
        adapter?.setGrouper(orderListGroupStrategy.grouper);
        this.orderListGroupStrategy = orderListGroupStrategy;
    }

    /**
     * The result goes into the adapter field instead of being returned, and the adapter is built
     * from the given strategies.
     */
    private fun createOrderListAdapter(
            orderDateStrategy: OrderDateStrategy, orderIconStrategy: OrderIconStrategy,
            orderListGroupStrategy: OrderListGroupStrategy, context: Context
    ) {
        val orderListItemFactory =
            Factory.instance.create(
                OrderListItemFactory::class.java, context
            )
        // navigationController!! throws unless the controller is already attached to a navigation
        // controller when the view is created.
        orderListItemFactory.init(
            context,
            this.navigationController!!,
            orderDateStrategy,
            orderIconStrategy
        )
        val orderListAdapter =
            OrderListAdapter(filter, context, orderListItemFactory, statusIndicator)
        orderListAdapter.setGrouper(orderListGroupStrategy.grouper)
        adapter = orderListAdapter
    }
}
