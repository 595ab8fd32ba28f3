/*
 * Outcome of one remote call: transport state, technical error, and getResult, which throws
 * failures or decodes the payload into the requested class and generic type.
 */
package com.pelmeria.android.ifxcore.remoting;

import com.pelmeria.android.ifxcore.CoreError;
import com.pelmeria.utils.reflect.NamedResourceRegistry;

import java.lang.reflect.Type;

public interface RPCResponse {
    boolean isConnectionEstablished();

    boolean isCancelled();

    CoreError getTechnicalError();

    <T> T getResult(Class<T> clazz, Type type, NamedResourceRegistry namedResourceRegistry) throws Exception;

    Exception getBusinessException(NamedResourceRegistry namedResourceRegistry);
}
