/*
 * Feeds the position list from an order detail it loads itself. setOrder removes this adapter as
 * observer of any previous load and starts OrderDetail.load for the new order's id with this
 * adapter as ListObserver; onListUpdated stores the delivered detail and calls
 * notifyDataSetChanged, which rebuilds the rows through the item factory before the base class
 * notifies the view. Every row query reads that cached row list, which stays empty until the first
 * rebuild.
 */
package com.pelmeria.android.component.order.orderdetail.edit;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.pelmeria.android.common.lists.items.ListItem;
import com.pelmeria.android.component.common.positionlists.PositionAdapter;
import com.pelmeria.android.component.common.positionlists.PositionListItem;
import com.pelmeria.android.component.common.positionlists.PositionListSelectionModel;
import com.pelmeria.android.model.user.lists.ListObserver;
import com.pelmeria.android.model.user.lists.PositionList;
import com.pelmeria.android.model.user.order.Order;
import com.pelmeria.android.model.user.order.OrderDetail;
import com.pelmeria.android.model.user.position.Position;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailPositionAdapter extends BaseAdapter implements ListObserver, PositionAdapter {

    /**
     * Handle of the current load, kept only to remove this observer when the order changes.
     */
    private OrderDetail.Observable _observable;
    private OrderDetail _orderDetail;
    private PositionListSelectionModel _selectionModel;
    private OrderDetailListItemFactory _listItemFactory;
    /**
     * Starts empty, so the list shows no rows until a detail arrives.
     */
    private List<ListItem> _listItems;
    private Order _order;

    public OrderDetailPositionAdapter(PositionListSelectionModel selectionModel,
                                      OrderDetailListItemFactory listItemFactory) {

        _selectionModel = selectionModel;
        _listItemFactory = listItemFactory;

        _listItems = new ArrayList<>();
    }

    // Adapter implementation

    @Override
    public int getCount() {
        return _listItems.size();
    }

    @Override
    public Object getItem(int position) {
        if (isIndexValid(_listItems, position)) {
            return _listItems.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return _listItems.get(position).getId();
    }

    @Override
    public Position getPosition(int index)
    {
        Position position = null;

        // Out-of-range indexes and rows that are not position rows both yield null.
        if (isIndexValid(_listItems, index))
        {
            ListItem listItem = _listItems.get(index);

            if (listItem instanceof PositionListItem)
            {
                position = ((PositionListItem) listItem).getPositionCellModel().getPosition();
            }
        }

        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return _listItems.get(position).getView(convertView, parent);
    }

    @Override
    public boolean isEnabled(int position) {
        return position >= 0 && position < _listItems.size() && _listItems.get(
                position).isEnabled();
    }

    /**
     * Rebuilds before notifying so the view reads the new rows; with no order set the previous
     * rows are kept.
     */
    @Override
    public void notifyDataSetChanged() {
        update();
        super.notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetInvalidated() {
        update();
        super.notifyDataSetInvalidated();
    }

    // ListObserver interface implementation

    @Override
    public void onListUnavailable(byte[] listType, int listId, int requestId)
    {
    }

    @Override
    public void onListUpdated(PositionList positionList)
    {
        // The cast relies on this adapter being registered only through OrderDetail.load in
        // setOrder.
        _orderDetail = (OrderDetail) positionList;
        notifyDataSetChanged();
    }

    public void setOrder(Order order) {
    	
        // Detaches from the previous load so it no longer reports to this adapter.
        if (_observable != null){
            _observable.removeObserver(this);
        }
        _order = order;

        // A null order only detaches; the existing rows stay until the next rebuild.
        if(_order != null) {
            _observable = OrderDetail.load(order.getId(),
                    this, 2);
        }

    }

    protected void update() {
        if(_order != null) {
            _listItems = _listItemFactory.buildOrderDetailListItems(_order, _orderDetail, _selectionModel);
        }
    }

    // Private methods

    private boolean isIndexValid(List<ListItem> listItems, int index) {
        return index >= 0 && index < listItems.size();
    }

}
