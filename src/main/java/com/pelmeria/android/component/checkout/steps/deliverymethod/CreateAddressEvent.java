package com.pelmeria.android.component.checkout.steps.deliverymethod;

import com.pelmeria.android.event.Event;

/**
 * Raised by the delivery address screen's add button: the delivery method step then starts the
 * create-address sub-step.
 */
public class CreateAddressEvent implements Event {
}
