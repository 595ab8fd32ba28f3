/*
 * Shows the user's orders in a list placed inside a status-indicator frame, and links each row
 * click to the row item's own click handling. onCreateView gets the date, icon and grouping
 * strategies, builds the adapter from them and registers this controller as an order-manager
 * observer. onDestroy removes those observers again. onAppear may ask the adapter to reload, and
 * records a screen view. Each order update decides whether a non-selectable footer sits under the
 * list.
 */
package com.pelmeria.sonepar.ca.component.order

import android.content.Context
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.ListView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.pelmeria.android.common.statusindicator.StatusIndicator
import com.pelmeria.android.common.statusindicator.StatusIndicatorView
import com.pelmeria.android.common.viewcontroller.ViewControllerBase
import com.pelmeria.android.common.viewcontroller.ViewControllerTransition
import com.pelmeria.android.component.order.OrderListItemFactory
import com.pelmeria.android.component.order.controller.OrderListController
import com.pelmeria.android.component.order.orderdatestrategy.OrderDateStrategy
import com.pelmeria.android.component.order.ordericonstrategy.OrderIconStrategy
import com.pelmeria.android.component.order.orderlistgroupstrategy.OrderListGroupStrategy
import com.pelmeria.android.model.filter.Filter
import com.pelmeria.android.model.user.order.Order
import com.pelmeria.android.model.user.order.OrderManager
import com.pelmeria.android.service.analytics.DefaultTrackCategory
import com.pelmeria.android.service.analytics.DefaultTrackContext
import com.pelmeria.android.service.analytics.TrackCategory
import com.pelmeria.android.service.analytics.TrackContext
import com.pelmeria.sonepar.ca.R
import com.pelmeria.utils.common.DisplayUtil
import com.pelmeria.utils.common.IfxAssert
import com.pelmeria.utils.common.IntentUtil
import com.pelmeria.utils.componentfactory.Factory
import com.pelmeria.utils.componentfactory.Product

/**
 * The filter is handed unchanged to the adapter built in onCreateView.
 */
@Product(path = "commerce/wholesale/ca", productId = OrderListController::class)
public class SOCAOrderListController(public val filter: Filter<Order>? = null) : ViewControllerBase(), OrderListController, AdapterView.OnItemClickListener, OrderManager.Observer {
    /**
     * onOrdersUpdated compares the order count against this limit. A count of 100 shows the
     * footer; a count of 99 removes it.
     */
    private val MAX_ORDER_THRESHOLD: Int = 100

    /**
     * When false, onAppear skips the reload but still records the screen view.
     */
    public var reloadOrdersOnAppear: Boolean = true
    private var adapter: SOCAOrderListAdapter? = null
    /**
     * The strategies stay null until a setter or onCreateView fills them. Onto a value set before
     * the view is created, onCreateView builds no factory default.
     */
    private var orderDateStrategy: OrderDateStrategy? = null
    private var orderIconStrategy: OrderIconStrategy? = null
    private var orderListGroupStrategy: OrderListGroupStrategy? = null
    /**
     * Assigned only in onCreateView. The footer methods read it, so order updates must not arrive
     * before the view exists.
     */
    private lateinit var _listView: ListView
    private lateinit var statusIndicator: StatusIndicator

    /**
     * Built on first need, and null whenever no footer is attached.
     */
    private var _footerView: TextView? = null
    /**
     * onCreate replaces this value with one read from the intent.
     */
    override var trackContext: TrackContext = DefaultTrackContext.Account
    public var trackCategory: TrackCategory = DefaultTrackCategory.Orders

    init {
        setTitle(R.string.orders)
    }

    override fun onAppear(transition: ViewControllerTransition) {
        super.onAppear(transition)

        // A reload happens only for the three listed transitions, and only while the flag is set.
        // Any other transition just records the view.
        if (reloadOrdersOnAppear && (transition === ViewControllerTransition.SWITCHING_TAB || transition === ViewControllerTransition.ACTIVITY_START || transition === ViewControllerTransition.ADDING)) {
            if (IfxAssert.isDebug) {
                Log.d("IFXShop", "Reloading orders")
            }
            adapter!!.reloadOrders(2)
        }

        app!!.tracker.trackAppView(trackCategory, trackContext)
    }

    override fun onCreate() {
        super.onCreate()
        // With no "trackContext" extra the default is Order, not the Account value from the field
        // initializer. So after onCreate the initializer value never remains.
        trackContext = IntentUtil.getSerializableExtra(intent, "trackContext", DefaultTrackContext.Order) as TrackContext
    }

    override fun onCreateView(layoutInflater: LayoutInflater): View {
        // statusIndicator must be assigned before createOrderListAdapter, because the adapter
        // receives it.
        val root = layoutInflater.inflate(R.layout.status_indicator_frame, null) as StatusIndicatorView
        statusIndicator = StatusIndicator(context, root)
        _listView = layoutInflater.inflate(R.layout.list_view, null) as ListView
        root.addView(_listView)

        if (orderDateStrategy == null) {
            orderDateStrategy = Factory.instance.create(OrderDateStrategy::class.java, context!!)
        }
        if (orderIconStrategy == null) {
            orderIconStrategy = Factory.instance.create(OrderIconStrategy::class.java, context!!)
        }
        if (orderListGroupStrategy == null) {
            orderListGroupStrategy = Factory.instance.create(OrderListGroupStrategy::class.java, context!!)
        }

        // The strategies are non-null here, since each was either set earlier or created just
        // above.
        createOrderListAdapter(orderDateStrategy!!, orderIconStrategy!!, orderListGroupStrategy!!, context!!)
        _listView.setOnItemClickListener(this)
        _listView.adapter = adapter

        // Registration comes after the adapter and _listView exist, so an update delivered from
        // here on can reach the footer methods.
        app!!.getUser_2().getOrderManager().addObserver(this, true)

        return root
    }

    override fun onDestroy() {
        // onCreateView built the adapter and registered it and this controller with the same
        // order manager.
        adapter?.let {
            it.orderManager.removeObserver(it)
            it.orderManager.removeObserver(this)
        }
        super.onDestroy()
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val listItem = adapter!!.getItem(position)
        // The controller does nothing with the click itself; the list item built by the item
        // factory handles it.
        listItem.performClick()
    }

    fun setOrderDateStrategy(orderDateStrategy: OrderDateStrategy) {
        this.orderDateStrategy = orderDateStrategy
        // Before onCreateView the adapter is null, so only the stored value changes, and it is
        // used when the adapter is built.
        adapter?.orderDateStrategy = orderDateStrategy
    }

    fun setOrderIconStrategy(orderIconStrategy: OrderIconStrategy) {
        this.orderIconStrategy = orderIconStrategy
        adapter?.orderIconStrategy = orderIconStrategy
    }

    fun setOrderListGroupStrategy(orderListGroupStrategy: OrderListGroupStrategy) {
        this.adapter?.grouper = orderListGroupStrategy.grouper

        this.orderListGroupStrategy = orderListGroupStrategy
    }

    private fun createOrderListAdapter(orderDateStrategy: OrderDateStrategy, orderIconStrategy: OrderIconStrategy, orderListGroupStrategy: OrderListGroupStrategy, context: Context) {
        val orderListItemFactory = Factory.instance.create(OrderListItemFactory::class.java, context)
        // navigationController must already be set when the view is created, or this throws.
        orderListItemFactory.init(context, navigationController!!, orderDateStrategy, orderIconStrategy)
        adapter = SOCAOrderListAdapter(filter, context, orderListItemFactory, statusIndicator)
        // The grouper comes from the strategy, not the strategy itself, so later strategy changes
        // must reassign it, as setOrderListGroupStrategy does.
        adapter!!.grouper = orderListGroupStrategy.grouper
    }

    override fun onOrdersUpdated(orders: List<Order>?) {
        val count = orders!!.size
        if (count >= MAX_ORDER_THRESHOLD) {
            showFooterView()
        } else {
            clearFooterView()
        }


    }

    private fun showFooterView() {
        val context = _listView.context
        // The footer view is created and added once, and its text is set again on every call while
        // it stays attached.
        if (_footerView == null) {
            _footerView = TextView(context)
            _footerView!!.gravity = Gravity.CENTER_HORIZONTAL
            _footerView!!.setTextColor(ContextCompat.getColor(context, R.color.attribute_text_disabled_light))
            _footerView!!.setBackgroundColor(ContextCompat.getColor(context, R.color.attribute_main_background_light))

            val padding = DisplayUtil.dipToPixel(context, 10f)
            _footerView!!.setPadding(padding, padding, padding, padding)

            // Passing false makes the footer not selectable, so it does not act like an order row.
            _listView.addFooterView(_footerView, null, false)
        }
        _footerView!!.setText(R.string.more_orders_online)
    }

    private fun clearFooterView() {
        if (_footerView != null) {
            _listView.removeFooterView(_footerView)
            // Clearing the reference makes the next showFooterView build and add a fresh view,
            // rather than touch one already removed.
            _footerView = null
        }
    }

}
