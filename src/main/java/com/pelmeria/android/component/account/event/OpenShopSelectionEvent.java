package com.pelmeria.android.component.account.event;

import com.pelmeria.android.event.Event;

/**
 * Asks to open the shop selection; a changed shop restarts the app.
 */
public class OpenShopSelectionEvent implements Event {
}
