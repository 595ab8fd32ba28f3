package com.pelmeria.android.component.checkout.steps.deliverymethod.viewcontroller;

import android.content.Context;

import com.pelmeria.android.common.lists.items.CheckableListItem;
import com.pelmeria.android.component.checkout.steps.deliverymethod.model.DeliveryMethodGroup;

/**
 * A list row for one delivery category, with the group filled in only for custom rows.
 */
public class DeliveryMethodGroupListItem extends CheckableListItem {

    /**
     * Hold the delivery category type. Types are NO_CATEGORY_SELECTED, CATEGORY_DELIVERY,
     * CATEGORY_PICKUP, CATEGORY_CUSTOM.
     */
    private int _deliveryCategoryType;

    /**
     * Holds the delivery method group.
     */
    private DeliveryMethodGroup _deliveryMethodGroup;

    /**
     * Constructor for a category list item.
     *
     * @param context context.
     * @param name Item name.
     * @param deliveryCategoryType Category type.
     */
    public DeliveryMethodGroupListItem(Context context, String name, int deliveryCategoryType) {
        // No group is attached, so getDeliveryMethodGroup returns null for this row.
        this(context, name, deliveryCategoryType, null);
    }

    /**
     * Constructor for a custom category list item.
     *
     * @param context context.
     * @param group Delivery method group.
     */
    public DeliveryMethodGroupListItem(Context context, DeliveryMethodGroup group) {
        // The row takes its label from the group name, and the group must not be null.
        this(context, group.name, DeliveryCategoryViewController.CATEGORY_CUSTOM, group);
    }

    private DeliveryMethodGroupListItem(Context context, String name,
                                       int deliveryCategoryType, DeliveryMethodGroup group) {
        // Created as checkable (true) so the list can show which row is selected.
        super(context, name, true);
        _deliveryCategoryType = deliveryCategoryType;
        _deliveryMethodGroup = group;
    }

    /**
     * Gets the delivery type.
     * @return Delivery method type.
     */
    public int getDeliveryCategoryType() {
        return _deliveryCategoryType;
    }

    /**
     * Gets the delivery method group.
     * @return Delivery method group. This field is set for group list items.
     */
    public DeliveryMethodGroup getDeliveryMethodGroup() {
        return _deliveryMethodGroup;
    }
}
