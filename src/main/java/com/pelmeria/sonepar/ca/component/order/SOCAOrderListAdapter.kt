/*
 * Feeds a list view with the user's orders, kept up to date by observing the OrderManager.
 * Incoming orders pass through a FilteredList set up with the constructor's filter. update then
 * sorts them with the factory-made comparator and turns them into list items through the
 * OrderListItemFactory. When nothing is left after filtering, a single empty-list item is shown
 * instead. The status indicator shows loading from construction until the first onOrdersUpdated
 * call. Item view types are numbered by the distinct classes of the current items.
 */
package com.pelmeria.sonepar.ca.component.order

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.pelmeria.android.App
import com.pelmeria.android.common.lists.ListItemAdapter
import com.pelmeria.android.common.lists.items.ListItem
import com.pelmeria.android.common.statusindicator.StatusIndicator
import com.pelmeria.android.component.order.OrderGrouper
import com.pelmeria.android.component.order.OrderListItemFactory
import com.pelmeria.android.component.order.orderdatestrategy.OrderDateStrategy
import com.pelmeria.android.component.order.ordericonstrategy.OrderIconStrategy
import com.pelmeria.android.model.filter.Filter
import com.pelmeria.android.model.filter.FilteredList
import com.pelmeria.android.model.user.order.Order
import com.pelmeria.android.model.user.order.OrderComparator
import com.pelmeria.android.model.user.order.OrderManager
import com.pelmeria.ifxshop.R
import com.pelmeria.utils.componentfactory.Factory

/**
 * List adapter for orders list, uses FilteredList and OrderManager
 */
class SOCAOrderListAdapter(val filter: Filter<Order>?, context: Context,
                         val listItemFactory: OrderListItemFactory,
                         val statusIndicator: StatusIndicator) : ListItemAdapter(context), OrderManager.Observer {

    val orderManager: OrderManager = App.getInstance().getUser_2().orderManager
    private val orderList: FilteredList<Order> = FilteredList()
    private var _grouper: OrderGrouper? = null

    private val orderComparator: OrderComparator by lazy {
        Factory.instance.create(OrderComparator::class.java, context)
    }

    /**
     * Reading grouper before it has been set throws, because of the !! on the backing field.
     * Setting it rebuilds the list right away.
     */
    var grouper: OrderGrouper
        get() = _grouper!!
        set(grouper) {
            this._grouper = grouper
            update()
        }

    var orderDateStrategy: OrderDateStrategy
        get() = listItemFactory.orderDateStrategy
        set(orderDateStrategy) {
            listItemFactory.setOrderDateStrategy(orderDateStrategy)
        }

    var orderIconStrategy: OrderIconStrategy
        get() = listItemFactory.orderIconStrategy
        set(orderIconStrategy) {
            listItemFactory.setOrderIconStrategy(orderIconStrategy)
        }

    /**
     * Holds the distinct ListItem classes of the current items. A class's index in this list is
     * its view type.
     */
    private var viewTypes = emptyList<Class<out Any>>()

    init {
        orderList.setFilter(filter)
        statusIndicator.setLoading()
        // The adapter registers itself as an observer during construction, so the list fills in
        // once onOrdersUpdated is called.
        orderManager.addObserver(this, true)
    }

    override fun onOrdersUpdated(lists: List<Order>) {
        statusIndicator.setLoaded()

        orderList.setItems(lists)
        update()
    }

    fun reloadOrders(maxAge: Int) {
        orderManager.reload(maxAge)
    }

    private fun update() {
        // Orders are sorted on each rebuild, so the adapter shows them in comparator order, not
        // the order in which they arrived.
        val orders = orderList.items!!
        val items = ArrayList<ListItem>()

        // When the filter removes every order, a single placeholder item is shown instead of an
        // empty list.
        if (orders.isEmpty()) {
            listItemFactory.addEmptyListItem(items, R.string.no_existing_orders)
        } else {
            val sortedOrders = orders.sortedWith(orderComparator)
            for (order in sortedOrders) {
                listItemFactory.addOrderItem(items, order)
            }
        }

        setListItems(items)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View? {
        val listItem = _items[position]
        val view = listItem.getView(convertView, parent)!!
        // The enabled state is set again on every call, because a recycled convertView may still
        // have a state left from another position.
        view.isEnabled = isEnabled(position)
        return view
    }

    override fun setListItems(items: List<ListItem>) {
        // Building the list from a HashSet means the numbering of classes can change between
        // calls. For example, a list with only the empty item gives viewTypes [its class], so the
        // type is 0.
        val viewTypes = HashSet<Class<out Any>>()
        for (listItem in items) {
            viewTypes.add(listItem::class.java)
        }
        this.viewTypes = viewTypes.toList()

        super.setListItems(items)
    }

    override fun getItemViewType(position: Int): Int {
        val listItem = getItem(position)
        // Returns -1 if the item's class is not in viewTypes, which can happen when items are
        // changed without going through setListItems.
        return viewTypes.indexOf(listItem::class.java)
    }

    override fun getViewTypeCount(): Int {
        // Android requires each value from getItemViewType to be below this count, so the distinct
        // item classes in one list must stay under it.
        return 10
    }
}
