package com.pelmeria.android.component.account.event;

import com.pelmeria.android.event.Event;

/**
 * Asks to log the current user out; handlers ask for a confirmation first.
 */
public class PerformLogoutEvent implements Event {
}
