/*
 * Action carrying an e-mail address string, reported with the EMAIL_ACTION code.
 */
package com.pelmeria.android.resources.action;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.utils.common.HashCodeUtil;

public class EMailAction extends Action {
  private static final long serialVersionUID = 1L;
  /**
   * Stored without any format check, so getEmailAddress returns whatever string was given, null
   * included.
   */
  @SerializableField(position=0, type=13)
  private String _address;

  public EMailAction() {
    super();
  }

  public EMailAction(String address) {
    _address = address;
  }

  @Override
  public int hashCode() {
    // The hash is based on the address text alone.
    return HashCodeUtil.hash(23, _address);
  }

  @Override
  public String toString() {
    return "EMailAction: address=" + _address;
  }

  public String getEmailAddress() {
    return _address;
  }

  @Override
  public int getType() {
    return Action.EMAIL_ACTION;
  }
}
