package com.pelmeria.android.event;

/**
 * Marks an object that components pass to an {@link com.pelmeria.android.event.handler.EventHandler};
 * handlers tell events apart by their type.
 */
public interface Event {
}
