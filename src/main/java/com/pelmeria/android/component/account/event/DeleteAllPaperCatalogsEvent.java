package com.pelmeria.android.component.account.event;

import com.pelmeria.android.event.Event;

/**
 * Asks to delete every downloaded paper catalog after the user confirmed it.
 */
public class DeleteAllPaperCatalogsEvent implements Event {
}
