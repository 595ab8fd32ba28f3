/*
 * Business exception thrown by the remote login service. Its display message is filled by the
 * serializer from an optional field, so getDisplayMessage can return null.
 */
package com.pelmeria.android.service.login.remoting;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.remoting.RPCBusinessException;
import com.pelmeria.utils.reflect.NamedResource;

@NamedResource
public class LoginException extends RPCBusinessException {

  @SerializableField(
      position = 0,
      type = 13,
      optional = true
  )
  private String _displayMessage;

  public String getDisplayMessage() {
    return _displayMessage;
  }
}
