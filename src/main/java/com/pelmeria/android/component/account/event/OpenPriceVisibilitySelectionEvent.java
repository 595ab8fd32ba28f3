package com.pelmeria.android.component.account.event;

import com.pelmeria.android.event.Event;

/**
 * Asks to open the selection of the price visibility (settings section of the account screen).
 */
public class OpenPriceVisibilitySelectionEvent implements Event {
}
