package com.pelmeria.android.component.checkout.remoting;

import com.pelmeria.android.ifxcore.remoting.RPCBusinessException;
import com.pelmeria.utils.reflect.NamedResource;

/**
 * Thrown by placeOrder when the server cannot tell whether the order was placed; the order must not
 * be sent again.
 */
@NamedResource
public class UnknownStateException extends RPCBusinessException
{
}
