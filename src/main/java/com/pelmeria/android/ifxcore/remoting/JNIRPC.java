/*
 * Runs RPC requests through native code behind a handle; each accepted request is added to a
 * JNIObjectPool, and replacing the pool calls closeAll on everything the old one held.
 */
package com.pelmeria.android.ifxcore.remoting;

import com.pelmeria.android.ifxcore.jni.JNIObject;
import com.pelmeria.android.ifxcore.jni.JNIObjectPool;

public class JNIRPC extends JNIObject implements RPC {
    private JNIObjectPool _proxyPool = new JNIObjectPool();

    protected JNIRPC(long handle) {
        super(handle);
    }

    public void setProxyPool(JNIObjectPool proxyPool) {
        // closeAll runs on the replaced pool first, including on requests that may still be
        // executing.
        _proxyPool.closeAll();
        _proxyPool = proxyPool;
    }

    public void executeRequest(RPCRequest request, RPCCompletionHandler completionHandler) {
        if (!(request instanceof JNIRPCRequest)) {
            throw new IllegalArgumentException("only native requests are supported");
        }

        // Added before the native call, so the request is in the pool even if execution fails.
        _proxyPool.add((JNIRPCRequest)request);

        executeRequest((JNIRPCRequest)request, completionHandler);
    }

    private native void executeRequest(JNIRPCRequest request, RPCCompletionHandler handler);

    @Override
    public native void cancelRequest(RPCRequest request);

    @Override
    public native void quit();
}
