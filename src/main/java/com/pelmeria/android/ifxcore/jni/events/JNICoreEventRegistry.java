/*
 * Wraps a native event registry behind the CoreEventRegistry interface, with the native pointer
 * held by JNIObject.
 */
package com.pelmeria.android.ifxcore.jni.events;

import com.pelmeria.android.ifxcore.events.CoreEventRegistry;
import com.pelmeria.android.ifxcore.events.FatalDataErrorListener;
import com.pelmeria.android.ifxcore.jni.JNIObject;
import com.pelmeria.android.ifxcore.jni.Proxy;

@Proxy
public class JNICoreEventRegistry extends JNIObject implements CoreEventRegistry {

    protected JNICoreEventRegistry(long ptr) {
        super(ptr);
    }

    /**
     * Registration happens in native code, and this class has no fields of its own in which to
     * keep the listener.
     */
    @Override
    public native void observeFatalDataErrors(FatalDataErrorListener listener);
}
