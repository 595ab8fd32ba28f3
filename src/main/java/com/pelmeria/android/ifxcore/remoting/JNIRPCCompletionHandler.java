package com.pelmeria.android.ifxcore.remoting;

import com.pelmeria.android.ifxcore.jni.JNIObject;
import com.pelmeria.android.ifxcore.jni.Proxy;

/**
 * Native completion handler of one request; the calling thread blocks in awaitResult.
 */
@Proxy
public class JNIRPCCompletionHandler extends JNIObject implements RPCCompletionHandler {
    protected JNIRPCCompletionHandler(long handle) {
        super(handle);
    }

    public static native JNIRPCCompletionHandler init();

    @Override
    public native boolean awaitResult(double timeout);

    /**
     * Only meaningful after awaitResult returned true.
     */
    @Override
    public native JNIRPCResponse getResult();
}
