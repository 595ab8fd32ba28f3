package com.pelmeria.android.model.user.lists;

/**
 * Told when a position list (basket, shopping list, order) is loaded or changes, and when it cannot be loaded.
 */
public interface ListObserver {

  void onListUpdated(PositionList list);

  /**
   * The state and error values give the reason the list with this id cannot be loaded.
   */
  void onListUnavailable(byte[] listId, int state, int error);
}
