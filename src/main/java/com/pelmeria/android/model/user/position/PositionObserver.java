package com.pelmeria.android.model.user.position;

import com.pelmeria.android.ifxcore.identifier.Ident;

/**
 * Told when a position is loaded or changes, and when it cannot be loaded.
 */
public interface PositionObserver {

  void onPositionUpdated(Position position);

  /**
   * The state and error values give the reason the position with this id cannot be loaded.
   */
  void onPositionUnavailable(Ident positionId, int state, int error);
}
