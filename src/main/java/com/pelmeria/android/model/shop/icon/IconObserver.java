package com.pelmeria.android.model.shop.icon;

import com.pelmeria.android.ifxcore.identifier.Ident32;

/**
 * Told when an icon is loaded, and when it cannot be loaded.
 */
public interface IconObserver {

  void onIconUpdated(Icon icon);

  /**
   * Called instead of the update when loading fails; state comes before error.
   */
  void onIconUnavailable(Ident32 iconId, int state, int error);
}
