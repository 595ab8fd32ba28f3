package com.pelmeria.android.component.checkout.steps.deliverydate;

/**
 * First choice of the delivery date step: as soon as possible, or a day picked in the date picker.
 */
public enum DeliveryDateSelectionType {
    /**
     * ASAP needs no date; only CUSTOM uses a day from the picker.
     */
    ASAP,
    CUSTOM
}
