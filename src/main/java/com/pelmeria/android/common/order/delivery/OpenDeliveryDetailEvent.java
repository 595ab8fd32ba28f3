/*
 * Event that carries a single Delivery reference, set once at construction and exposed as a final
 * field.
 */
package com.pelmeria.android.common.order.delivery;

import com.pelmeria.android.event.Event;
import com.pelmeria.android.model.user.order.Delivery;

public class OpenDeliveryDetailEvent implements Event {
	public final Delivery delivery;
	
	public OpenDeliveryDetailEvent(Delivery delivery) {
		this.delivery = delivery;
	}
}
