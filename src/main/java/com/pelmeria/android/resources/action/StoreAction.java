/*
 * Action carrying a single store identifier, reported with the STORE_ACTION code. Unlike the other
 * shown actions, it defines value equality.
 */
package com.pelmeria.android.resources.action;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.identifier.Ident32;

import java.util.Objects;

public class StoreAction extends Action {
  private static final long serialVersionUID = 1L;
  @SerializableField(position=0, type=22)
  private Ident32 _storeId;

  public StoreAction() {
    super();
  }

  public StoreAction(Ident32 storeId) {
    _storeId = storeId;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    // Comparing exact classes keeps equality symmetric and rules out subclasses, and through
    // Objects.equals two actions with null identifiers compare equal.
    if (o == null || getClass() != o.getClass()) return false;
    StoreAction that = (StoreAction) o;
    return Objects.equals(_storeId, that._storeId);
  }

  @Override
  public int hashCode() {
    // Hashes the same identifier that equals compares, so equal actions always get the same hash.
    return Objects.hash(_storeId);
  }

  @Override
  public String toString() {
    return "StoreAction: id=" + _storeId;
  }

  public Ident32 getStoreId() {
    return _storeId;
  }

  @Override
  public int getType() {
    return Action.STORE_ACTION;
  }
}
