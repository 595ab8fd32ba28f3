package com.pelmeria.android.ifxcore.remoting;

import com.pelmeria.android.ifxcore.jni.JNIObject;
import com.pelmeria.android.ifxcore.jni.Proxy;

/**
 * The serialized arguments of a remote call, as built by JNIRPCArgumentsBuilder.
 */
@Proxy
public class JNIRPCArguments extends JNIObject {
    /**
     * Comes from JNIRPCArgumentsBuilder.build and is passed on to JNIRPCRequest.init.
     */
    protected JNIRPCArguments(long handle) {
        super(handle);
    }
}
