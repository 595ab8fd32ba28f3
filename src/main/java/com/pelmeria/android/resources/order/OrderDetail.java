/*
 * Groups the detail data for one order: optional total and grand total prices, lists of action
 * cells, detail cells, info messages and deliveries, and a fields object, each marked with a
 * serialization position from 0 to 6. An instance is created either empty, for the serializer to
 * fill, or with all seven values at once through the full constructor. The class has no setters.
 * Its getters return the stored objects themselves, so a caller that changes a returned list also
 * changes this order detail.
 */
package com.pelmeria.android.resources.order;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.resources.page.ActionCell;
import com.pelmeria.android.resources.page.Cell;
import com.pelmeria.android.resources.price.Price;
import com.pelmeria.android.resources.user.InfoMessage;

import java.util.List;

public class OrderDetail {
    @SerializableField(optional = true, position = 0, type = 22)
    private Price _total;
    @SerializableField(optional = true, position = 1, type = 22)
    private Price _grandTotal;
    @SerializableField(position = 2, type = 24)
    private List<ActionCell> _actionCells;
    @SerializableField(position = 3, type = 24)
    private List<Cell> _detailCells;
    @SerializableField(position = 4, type = 24)
    private List<InfoMessage> _messages;
    @SerializableField(position = 5, type = 24)
    private List<Delivery> _deliveries;
    @SerializableField(position = 6, type = 22)
    private OrderDetailFields _fields;

    public OrderDetail() {
        // Empty constructor for the serialization
    }

    /**
     * Stores each argument as given, with no copying and no null checks, so the caller's lists are
     * shared with this object.
     */
    public OrderDetail(Price total, Price grandTotal, List<ActionCell> actionCells, List<Cell> detailCells, List<InfoMessage> messages,
                       List<Delivery> deliveries, OrderDetailFields fields) {
        this._total = total;
        this._grandTotal = grandTotal;
        this._actionCells = actionCells;
        this._detailCells = detailCells;
        this._messages = messages;
        this._deliveries = deliveries;
        this._fields = fields;
    }

    @Override
    public String toString() {
        return "OrderDetail:" + ", total=" + this._total + ", grandTotal=" + this._grandTotal + ", actionCells=" + this._actionCells
                + ", detailCells=" + this._detailCells + ", messages=" + this._messages + ", deliveries=" + this._deliveries
                + ", fields=" + this._fields;
    }

    public Price getTotal() {
        return _total;
    }

    public Price getGrandTotal() {
        return _grandTotal;
    }

    /**
     * Returns the stored list reference; it is null if the full constructor was given null.
     */
    public List<ActionCell> getActionCells() {
        return _actionCells;
    }

    public List<Cell> getDetailCells() {
        return _detailCells;
    }

    public List<InfoMessage> getMessages() {
        return _messages;
    }

    /**
     * Each Delivery in this list turns its integer state into a DeliveryState by ordinal.
     */
    public List<Delivery> getDeliveries() {
        return _deliveries;
    }

    public OrderDetailFields getFields() {
        return _fields;
    }

}
