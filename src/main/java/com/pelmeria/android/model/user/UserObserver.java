package com.pelmeria.android.model.user;

/**
 * Told when the user changes.
 */
public interface UserObserver {

  /**
   * Receives the user object each time it changes.
   */
  void onUserUpdated(User user);
}
