package com.pelmeria.android.component.account.event;

import com.pelmeria.android.event.Event;

/**
 * Asks to open the selection of the barcode scanner (settings section of the account screen).
 */
public class OpenScannerSelectionEvent implements Event {
}
