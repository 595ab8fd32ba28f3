package com.pelmeria.android.model.user.position.validation;

/**
 * Told when a position's validity changes.
 */
public interface ValidationObserver {

  /**
   * Receives the validity the position has now.
   */
  void onValidationChanged(PositionValidity validity);
}
