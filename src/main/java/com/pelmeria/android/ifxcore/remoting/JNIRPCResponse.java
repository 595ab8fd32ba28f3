/*
 * Response to a native RPC whose state is read through native accessors. getResult turns it into a
 * Java outcome in a fixed order: cancellation or technical error via RemotingExceptionFactory,
 * then a business error rebuilt as the exception class registered under its type name, and only
 * then the payload, decoded through DeserializerFactory.
 */
package com.pelmeria.android.ifxcore.remoting;

import com.pelmeria.android.ifxcore.ConfigurationException;
import com.pelmeria.android.ifxcore.CoreError;
import com.pelmeria.android.ifxcore.CoreException;
import com.pelmeria.android.ifxcore.jni.JNIObject;
import com.pelmeria.android.ifxcore.jni.JNIReader;
import com.pelmeria.android.ifxcore.serialization.ObjectSerializer;
import com.pelmeria.android.ifxcore.serialization.ResourceReader;
import com.pelmeria.android.ifxcore.serialization.ResourceSerializer;
import com.pelmeria.android.ifxcore.serialization.SerializationException;
import com.pelmeria.utils.reflect.NamedResourceRegistry;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Objects;

public class JNIRPCResponse extends JNIObject implements RPCResponse {
    private RemotingExceptionFactory _exceptionFactory = new RemotingExceptionFactory();

    protected JNIRPCResponse(long handle) {
        super(handle);
    }

    public native boolean isConnectionEstablished();

    public native boolean isCancelled();

    private native JNIReader getResultReader();

    private native JNIRPCError getBusinessError();

    public native CoreError getTechnicalError();

    public <T> T getResult(Class<T> clazz, Type type, NamedResourceRegistry namedResourceRegistry) throws Exception {
        // Checked first, so a cancelled or failed transport never reaches business-error or
        // payload decoding.
        CoreException remotingException = _exceptionFactory.exceptionForResponse(this);
        if (remotingException != null) {
            throw remotingException;
        }

        Exception businessException = getBusinessException(namedResourceRegistry);
        if (businessException != null) {
            throw businessException;
        }

        T obj = null;

        JNIReader responseReader = getResultReader();
        // Without a result reader nothing is decoded and null is returned.
        if (responseReader != null) {
            try {
                obj = DeserializerFactory.createDeserializerFor(clazz, type).deserialize(responseReader);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }

        return obj;
    }

    @SuppressWarnings("unchecked")
    public Exception getBusinessException(NamedResourceRegistry namedResourceRegistry) {
        JNIRPCError businessError = getBusinessError();
        if (businessError == null) {
            return null;
        }

        String errorTypeName = businessError.getErrorType();
        // The registry maps the error type name to a class; an unknown name ends in
        // NullPointerException carrying that name, and a class that is not an Exception makes
        // asSubclass throw ClassCastException.
        Class<?> errorClazz = namedResourceRegistry.getClassForName(errorTypeName);
        Objects.requireNonNull(errorClazz, "Error class not found for error type " + errorTypeName);
        Class<? extends Exception> exceptionClazz = errorClazz.asSubclass(Exception.class);

        Exception businessException = null;

        ResourceReader businessErrorData = businessError.getErrorData();
        // An error without data is built with the exception type's no-argument constructor, so
        // the caller still sees the business error.
        if (businessErrorData != null) {
            ObjectSerializer errorDataReader;
            try {
                // With data present, the exception instance itself is built from the error data by
                // ResourceSerializer.
                errorDataReader = new ResourceSerializer(exceptionClazz, null);
            } catch (ConfigurationException e) {
                throw new RuntimeException(e);
            }

            try {
                businessException = (Exception)errorDataReader.createInstance(businessErrorData);
            } catch (IOException | SerializationException e) {
                throw new RuntimeException(e);
            }
        } else {
            try {
                // Reflection failures, such as a missing no-argument constructor, surface wrapped
                // in RuntimeException.
                businessException = exceptionClazz.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
        }

        return businessException;
    }
}
