/*
 * Action carrying a single information identifier, reported with the INFORMATION_ACTION code.
 */
package com.pelmeria.android.resources.action;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.utils.common.HashCodeUtil;

public class InformationAction extends Action {
  private static final long serialVersionUID = 1L;
  @SerializableField(position=0, type=22)
  private Ident32 _informationId;

  /**
   * Leaves the identifier null, so getInformationId then returns null.
   */
  public InformationAction() {
    super();
  }

  public InformationAction(Ident32 informationId) {
    _informationId = informationId;
  }

  @Override
  public int hashCode() {
    // Seeds the hash with 23 and folds in the identifier through HashCodeUtil.
    return HashCodeUtil.hash(23, _informationId);
  }

  @Override
  public String toString() {
    // Labels the value identifier= rather than the id= that the other identifier actions print.
    return "InformationAction: identifier=" + _informationId;
  }

  public Ident32 getInformationId() {
    return _informationId;
  }

  @Override
  public int getType() {
    return Action.INFORMATION_ACTION;
  }
}
