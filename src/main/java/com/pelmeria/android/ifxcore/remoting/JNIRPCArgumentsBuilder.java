package com.pelmeria.android.ifxcore.remoting;

import com.pelmeria.android.ifxcore.jni.JNIObject;
import com.pelmeria.android.ifxcore.jni.Proxy;
import com.pelmeria.android.ifxcore.serialization.SerializableResource;

/**
 * Collects the arguments of a remote call in order; each is serialized when added.
 */
@Proxy
public class JNIRPCArgumentsBuilder extends JNIObject {
    protected JNIRPCArgumentsBuilder(long handle) {
        super(handle);
    }

    public static native JNIRPCArgumentsBuilder init();

    /**
     * Keeps a null argument's position, since arguments are matched by order.
     */
    public native void addNull();

    /**
     * Serialized at once, so later changes to the argument are not sent.
     */
    public native void addArgument(SerializableResource argument);

    public native JNIRPCArguments build();
}
