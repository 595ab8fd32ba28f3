package com.pelmeria.android.papercatalog.event;

import com.pelmeria.android.event.Event;

/**
 * Shows the assortment together with the paper catalogs.
 */
public class ShowAllCatalogsEvent implements Event {

	/**
	 * Carries no data, so toString only names the event for logs.
	 */
	@Override
	public String toString() {
		return "ShowAllCatalogsEvent";
	}
}
