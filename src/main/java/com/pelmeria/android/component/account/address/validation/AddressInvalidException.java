/*
 * Carries the server's refusal of an address. Its only added state is an optional display message,
 * read at serialized field position 0 and null when the server sent none.
 */
package com.pelmeria.android.component.account.address.validation;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.remoting.RPCBusinessException;
import com.pelmeria.utils.reflect.NamedResource;

/**
 * Thrown by {@link AddressService#validateAddress} when the server refuses an address.
 */
@NamedResource
public class AddressInvalidException extends RPCBusinessException
{
   @SerializableField(position = 0, optional = true,
                      type = 13)
   private String _displayMessage;

   public String getDisplayMessage()
   {
      return _displayMessage;
   }
}
