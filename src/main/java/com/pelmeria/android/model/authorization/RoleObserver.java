package com.pelmeria.android.model.authorization;

/**
 * Told when the account's current role changes.
 */
public interface RoleObserver {

  /**
   * Called with the role that is now in effect.
   */
  void onRoleUpdated(Role role);
}
