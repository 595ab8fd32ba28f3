/*
 * Delivery states, looked up by ordinal, so their order matters.
 */
package com.pelmeria.android.resources.order;

public enum DeliveryState {
	OPEN,
	SCHEDULED,
	READY_FOR_DELIVERY,
	IN_TRANSIT,
	DELIVERED,
	CANCELLED,
	PICKUP_READY,
}
