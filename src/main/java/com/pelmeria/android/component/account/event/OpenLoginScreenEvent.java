package com.pelmeria.android.component.account.event;

import com.pelmeria.android.event.Event;

/**
 * Asks to open the login screen; the account screen sends it when no user is logged in.
 */
public class OpenLoginScreenEvent implements Event {
}
