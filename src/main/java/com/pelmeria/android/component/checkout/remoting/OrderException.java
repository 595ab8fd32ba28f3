/*
 * Business error from the remote call with an optional display text.
 */
package com.pelmeria.android.component.checkout.remoting;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.remoting.RPCBusinessException;
import com.pelmeria.utils.reflect.NamedResource;

@NamedResource
public class OrderException extends RPCBusinessException
{
   /**
    * Optional serialized field; getDisplayMessage returns null when it is absent.
    */
   @SerializableField(position = 0, optional = true,
                      type = 13)
   private String _displayMessage;

   public String getDisplayMessage()
   {
      return _displayMessage;
   }
}
