/*
 * Native request that the core executes. init binds the service name, the method name and the
 * arguments from JNIRPCArgumentsBuilder.build into one request; the three native setters change
 * only that request's options.
 */
package com.pelmeria.android.ifxcore.remoting;

import com.pelmeria.android.ifxcore.jni.JNIObject;
import com.pelmeria.android.ifxcore.jni.Proxy;

/**
 * Native request of a remote call; created per call by the remoting proxy.
 */
@Proxy
public class JNIRPCRequest extends JNIObject implements RPCRequest {
    protected JNIRPCRequest(long handle) {
        super(handle);
    }

    public static native JNIRPCRequest init(String serviceName, String methodName, JNIRPCArguments arguments);

    @Override
    public native void setTimeout(double timeout);

    @Override
    public native void setAutoRetryMaxDuration(double maxDuration);

    @Override
    public native void setNoAuthentication(boolean noAuthentication);
}
