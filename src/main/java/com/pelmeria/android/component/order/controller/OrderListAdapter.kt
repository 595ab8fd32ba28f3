/*
 * Turns the orders published by the order manager into adapter list items. Orders arrive through
 * onOrdersUpdated and are stored in the filtered list. update() then sorts and groups them with
 * the current grouper, and the factory appends one section item per group followed by that group's
 * order items. The status indicator is set to loading at construction and to loaded on every
 * update. setListItems records the distinct item classes so that getItemViewType can map each row
 * to an index for view recycling.
 */
package com.pelmeria.android.component.order.controller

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
import com.pelmeria.android.model.group.Groups
import com.pelmeria.android.model.user.order.Order
import com.pelmeria.android.model.user.order.OrderComparator
import com.pelmeria.android.model.user.order.OrderManager
import com.pelmeria.ifxshop.R
import com.pelmeria.utils.componentfactory.Factory

class OrderListAdapter(val filter: Filter<Order>?, context: Context, val listItemFactory: OrderListItemFactory,
                       val statusIndicator: StatusIndicator) : ListItemAdapter(context), OrderManager.Observer {

    private var grouper: OrderGrouper? = null

    val orderManager: OrderManager = App.getInstance().getUser_2().orderManager
    /**
     * Receives each order set from onOrdersUpdated and is read back in update(); its filter is set
     * once, in init.
     */
    private val orderList = FilteredList<Order>()

    var orderIconStrategy: OrderIconStrategy
        get() = listItemFactory.orderIconStrategy
        set(value) = listItemFactory.setOrderIconStrategy(value)

    var orderDateStrategy: OrderDateStrategy
        get() = listItemFactory.orderDateStrategy
        set(value) = listItemFactory.setOrderDateStrategy(value)

    private var viewTypes: List<Class<*>> = listOf()

    /**
     * Built lazily through the component factory with this adapter's context, on the first update
     * that has both orders and a grouper.
     */
    private val orderComparator: OrderComparator by lazy {
        Factory.instance.create(OrderComparator::class.java, context)
    }

    init {
        orderList.setFilter(filter)

        statusIndicator.setLoading()
        // Registration comes last, so a callback delivered during registration finds the filter
        // and indicator already set.
        orderManager.addObserver(this, true)
    }

    override fun onOrdersUpdated(orders: List<Order>) {
        statusIndicator.setLoaded()
        orderList.items = orders
        update()
    }

    fun reloadOrders(maxAge: Int) {
        orderManager.reload(maxAge)
    }

    private fun update() {
        val orders = orderList.items
        val listItems = mutableListOf<ListItem>()

        // Empty input yields a single placeholder item. Non-empty input with a null grouper adds
        // nothing, so the list ends up empty.
        if (orders.isEmpty()) {
            listItemFactory.addEmptyListItem(listItems, R.string.no_existing_orders)
        } else if (grouper != null) {
            val sortedOrders = orders.sortedWith(orderComparator)
            val groups = Groups.group(sortedOrders, grouper)
            groups.forEach { group ->
                val groupId = group.id
                // grouper was checked non-null above. Each group id becomes a section title, which
                // can be null, for example for an unknown id in the state grouper.
                val title = grouper!!.getTitle(_context, groupId)
                listItemFactory.addSectionItem(listItems, title)
                (group.elements as List<Order>).forEach { order ->
                    listItemFactory.addOrderItem(listItems, order)
                }
            }
        }

        setListItems(listItems)
    }

    fun getGrouper(): OrderGrouper {
        // Throws if called before setGrouper, because grouper starts out null.
        return grouper!!
    }

    fun setGrouper(grouper: OrderGrouper) {
        this.grouper = grouper
        // Rebuilds right away from the orders already held, so changing the grouping needs no
        // reload.
        update()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view = _items[position].getView(convertView, parent)
        // Reapplied on every bind, because convertView may carry the enabled state of a recycled
        // row.
        view.isEnabled = isEnabled(position)
        return view
    }

    override fun setListItems(listItems: List<ListItem>) {
        // Collects each distinct item class; its index in viewTypes becomes the view type. For
        // example, section and order items give types 0 and 1, in whatever order the set yields
        // them.
        val viewTypesSet = HashSet<Class<*>>()
        listItems.forEach { item ->
            viewTypesSet.add(item.javaClass)
        }
        viewTypes = viewTypesSet.toList()
        super.setListItems(listItems)
    }

    override fun getItemViewType(position: Int): Int {
        return viewTypes.indexOf(getItem(position).javaClass)
    }

    override fun getViewTypeCount(): Int {
        // Fixed count: one list may hold at most 10 distinct item classes, since the indices must
        // stay below it.
        return 10
    }
}
