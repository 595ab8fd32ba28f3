/*
 * Holds the server's reply to placing an order, filled by deserialization only, since serializing
 * throws. After deserialization, onPostDeserialize turns the raw resource fields into app model
 * objects: an OrderDetail and a list of not-ordered positions. Callers read the public model
 * fields, not the private resource fields.
 */
package com.pelmeria.android.component.checkout.steps.placeorder.model;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.identifier.IdentByteArray;
import com.pelmeria.android.ifxcore.serialization.SerializationListener;
import com.pelmeria.android.model.user.position.DefaultPositionFactory;
import com.pelmeria.android.resources.order.OrderDetail;
import com.pelmeria.android.resources.position.Position;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OrderResponse implements SerializationListener {

    @SerializableField(position = 0, type = 22)
    private OrderDetail _orderDetail;

    @SerializableField(position = 1, optional = true, type = 13)
    public String acceptanceMessage;

    @SerializableField(position = 2, optional = true, type = 13)
    public String orderNumber;

    /**
     * Keyed by position id, and each key is copied onto the converted model position.
     */
    @SerializableField(position = 3, type = 29)
    private Map<IdentByteArray, Position> _notOrderedPositions;

    @SerializableField(position = 4, type = 0)
    private boolean _billable;

    /**
     * Filled in onPostDeserialize in the map's iteration order, and empty when every position was
     * ordered.
     */
    public List<com.pelmeria.android.model.user.position.Position> notOrderedPositions;
    public com.pelmeria.android.model.user.order.OrderDetail orderDetail;

    @Override
    public void onPreSerialize() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void onPostDeserialize() {
        // The resource detail is wrapped in a new model OrderDetail and passed in with false.
        orderDetail = new com.pelmeria.android.model.user.order.OrderDetail();
        orderDetail.setResourceInstance(_orderDetail, false);

        notOrderedPositions = new ArrayList<>(_notOrderedPositions.size());

        for (Map.Entry<IdentByteArray, Position> entry : _notOrderedPositions.entrySet()) {
            DefaultPositionFactory factory = new DefaultPositionFactory();
            com.pelmeria.android.model.user.position.Position position = factory.createPositionFromResource(entry.getValue());
            // The factory builds the position from resource data, and its id is then set from the
            // map key so it matches basket position ids.
            position.setId(entry.getKey());
            notOrderedPositions.add(position);
        }

    }
}
