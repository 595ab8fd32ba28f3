package com.pelmeria.android.ui.recycler;

import com.pelmeria.android.event.Event;
import com.pelmeria.android.ui.recycler.adapter.item.ItemModelBase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Extension of {@link ItemModelBase} that provides support for items
 * that hold/manage events.
 */
public abstract class EventsItemModel
    extends ItemModelBase {

  private final List<Event> _events;

  /**
   * Constructor.
   *
   * @param events The set of events that handle logic for this item. May be null.
   */
  public EventsItemModel(Event... events) {
    // A null varargs array becomes an empty list, so getEvents never returns null.
    List<Event> eventsList = (events == null) ? Collections.emptyList() : Arrays.asList(events);
    // Copied into an ArrayList because Arrays.asList has a fixed size, so addEvent would fail on
    // it.
    _events = new ArrayList<>(eventsList);
  }
  /*
    |--------------------------------------------------------------------------
    | APIs
    |--------------------------------------------------------------------------
   */

  /**
   * Return the list of events that handle logic for the item. May return an empty list, but
   * will never return <tt>null</tt>.
   */
  public List<Event> getEvents() {
    // The live internal list is returned, so changes made by callers alter this item's events.
    return _events;
  }

  /**
   * Return <tt>true</tt> if there are events that handle logic for the item.
   */
  public boolean hasEvents() {
    return !_events.isEmpty();
  }

  /**
   * Add an event to the list of handlers for this item.
   */
  public void addEvent(Event event) {
    // Neither null nor duplicate events are checked for; each is appended as given.
    _events.add(event);
  }
}
