package com.pelmeria.sonepar.ca.component.account.event;

import com.pelmeria.android.event.Event;

/**
 * Event to request to open account selector.
 */
public class OpenAccountSwitchEvent implements Event {
}
