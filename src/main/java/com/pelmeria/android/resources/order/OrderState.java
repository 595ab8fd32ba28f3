package com.pelmeria.android.resources.order;

/**
 * State of an order; serialized as its ordinal.
 */
public enum OrderState {
	/**
	 * Stored by ordinal, so reordering or inserting changes what saved orders read.
	 */
	PENDING,
	CLOSED,
	CANCELLED,
	PARTIALLY_DELIVERED
}
