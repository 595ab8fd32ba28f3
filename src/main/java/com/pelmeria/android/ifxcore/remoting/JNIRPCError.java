package com.pelmeria.android.ifxcore.remoting;

import com.pelmeria.android.ifxcore.jni.JNIObject;
import com.pelmeria.android.ifxcore.jni.JNIReader;
import com.pelmeria.android.ifxcore.jni.Proxy;

/**
 * Business error of a response: the registered name of its exception class and, if any, the
 * serialized fields of the exception.
 */
@Proxy
public class JNIRPCError extends JNIObject {
    protected JNIRPCError(long handle) {
        super(handle);
    }

    /**
     * The name under which the exception class was registered, which selects the
     * RPCBusinessException subclass.
     */
    public native String getErrorType();

    /**
     * Null when the error carries no data.
     */
    public native JNIReader getErrorData();
}
