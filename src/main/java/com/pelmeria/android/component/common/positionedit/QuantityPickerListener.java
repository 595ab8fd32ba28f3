/*
 * Receives the position once a picker dialog finishes saving, adding or deleting it.
 */
package com.pelmeria.android.component.common.positionedit;

import com.pelmeria.android.model.user.position.Position;

public interface QuantityPickerListener {
  void onPositionSaved(Position position);
}
