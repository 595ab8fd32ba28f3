/*
 * Action carrying a telephone number as text, reported with the TELEPHONE_ACTION code.
 */
package com.pelmeria.android.resources.action;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.utils.common.HashCodeUtil;

public class TelephoneAction extends Action {
  private static final long serialVersionUID = 1L;
  /**
   * Kept as a string, so any formatting such as spaces or a leading plus stays exactly as given.
   */
  @SerializableField(position=0, type=13)
  private String _number;

  public TelephoneAction() {
    super();
  }

  public TelephoneAction(String number) {
    _number = number;
  }

  @Override
  public int hashCode() {
    // The hash is based on the number text alone.
    return HashCodeUtil.hash(23, _number);
  }

  @Override
  public String toString() {
    return "TelephoneAction: number=" + _number;
  }

  public String getNumber() {
    return _number;
  }

  @Override
  public int getType() {
    return Action.TELEPHONE_ACTION;
  }
}
