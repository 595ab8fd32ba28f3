/*
 * Deletes a position by setting its quantity to zero and saving it, but only when the current
 * account role has the UPDATE_BASKET permission. It then notifies the callback.
 */
package com.pelmeria.android.component.common.positionedit;

import com.pelmeria.android.App;
import com.pelmeria.android.model.authorization.Permission;
import com.pelmeria.android.model.user.position.Position;

public class PositionDeleteHandler {

  private Position _position;

  private Callback _callback;

  public PositionDeleteHandler(Position position, Callback callback) {
    _position = position;
    _callback = callback;
  }

  /**
   * Without the permission this method does nothing and the callback is never called, so the
   * calling dialog stays open.
   */
  public void onDeleted() {
    if (App.getInstance().getAccount().getCurrentRole().hasPermission(Permission.UPDATE_BASKET)) {
      _position.setQuantity(0);
      _position.savePosition();

      _callback.onPositionDeleted(_position);
    }
  }

  /**
   * Called only after the zero quantity has been saved.
   */
  public interface Callback {
    void onPositionDeleted(Position position);
  }
}
