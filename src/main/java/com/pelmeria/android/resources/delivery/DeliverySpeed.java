package com.pelmeria.android.resources.delivery;

/**
 * How fast a delivery category delivers, fastest first (categories sort by this order); serialized
 * as its ordinal.
 */
public enum DeliverySpeed {
	/**
	 * Stored by ordinal: reordering or inserting changes saved values and the sort order.
	 */
	EXPRESS,
	FAST,
	STANDARD,
	UNKNOWN
}
