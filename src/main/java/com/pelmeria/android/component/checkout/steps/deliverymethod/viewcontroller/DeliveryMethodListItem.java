/*
 * A checkable list row that keeps the id of the delivery method it shows.
 */
package com.pelmeria.android.component.checkout.steps.deliverymethod.viewcontroller;

import android.content.Context;

import com.pelmeria.android.common.lists.items.CheckableListItem;
import com.pelmeria.android.ifxcore.identifier.Ident;

/**
 * A checkable list row for one delivery method of a group.
 */
public class DeliveryMethodListItem extends CheckableListItem {

    /**
     * Kept alongside the label so that a caller can map a checked row back to its method.
     */
    private final Ident _deliveryMethodId;

    public DeliveryMethodListItem(Context context, Ident deliveryMethodId, String name) {
        super(context, name, true);
        _deliveryMethodId = deliveryMethodId;
    }

    public Ident getDeliveryMethodId() {
        return _deliveryMethodId;
    }
}
