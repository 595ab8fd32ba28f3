package com.pelmeria.android.component.checkout.steps;

/**
 * Names of the checkout screens as the tracker records them (trackAppView in the checkout context).
 */
public enum CheckoutStepName {
    DELIVERY_CATEGORY("DeliveryCategory"),
    DELIVERY_METHOD("DeliveryMethod"),
    DELIVERY_ADDRESS("DeliveryAddress"),
    ONE_OFF_ADDRESS("OneOffAddress"),
    PICKUP_STORE("PickupStore"),
    DELIVERY_DATE("DeliveryDate"),
    DELIVERY_DATE_PICKER("DeliveryDatePicker"),
    DELIVERY_OPTION("DeliveryOption"),
    REMARK("Remark"),
    SUMMARY("Summary"),
    ORDER_ACKNOWLEDGE("OrderAcknowledge");

    private final String _name;

    CheckoutStepName(String name) {
        _name = name;
    }

    /**
     * Tracking records this string, not name(): renaming a constant keeps the data, changing the
     * string changes it.
     */
    public String getName() {
        return _name;
    }
}
