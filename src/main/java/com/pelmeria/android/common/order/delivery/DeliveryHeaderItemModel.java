/*
 * Immutable model for a delivery header row: a title, an optional text, and the events handed to
 * the EventsItemModel base. DefaultDeliveryHeaderItem enables the row only when that event list is
 * non-empty.
 */
package com.pelmeria.android.common.order.delivery;

import com.pelmeria.android.event.Event;
import com.pelmeria.android.ui.recycler.EventsItemModel;

public class DeliveryHeaderItemModel extends EventsItemModel {

	public final String title;
	public final String text;

	public DeliveryHeaderItemModel(String title, String text, Event... events) {
		super(events);
		this.title = title;
		this.text = text;
	}

}
