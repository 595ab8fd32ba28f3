/*
 * Business exception for the business-error ping. It carries an optional display message held as
 * serialized field 0 and read back through getDisplayMessage.
 */
package com.pelmeria.android.component.info.test;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.remoting.RPCBusinessException;
import com.pelmeria.utils.reflect.NamedResource;

@NamedResource
public class PingException extends RPCBusinessException {

    @SerializableField( position = 0, optional = true, type = 13 )
    private String _displayMessage;

    public String getDisplayMessage()
    {
        return _displayMessage;
    }

}
