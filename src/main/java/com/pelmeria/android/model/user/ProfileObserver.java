package com.pelmeria.android.model.user;

/**
 * Told when the user's profile is loaded or changes.
 */
public interface ProfileObserver {

  /**
   * Receives the profile object each time it is loaded or updated.
   */
  void onProfileUpdated(Profile profile);
}
