package com.pelmeria.android.model.shop.home;

import com.pelmeria.android.ifxcore.identifier.Ident32;

/**
 * Told when the home is loaded or changes, and when it cannot be loaded.
 */
public interface HomeObserver {

  void onHomeUpdated(Home home);

  /**
   * Called instead of the update when loading fails; state comes before error.
   */
  void onHomeUnavailable(Ident32 homeId, int state, int error);
}
