/*
 * ConfigContainer whose methods are all native and work on the handle held by JNIObject.
 */
package com.pelmeria.android.ifxcore.config;

import com.pelmeria.android.ifxcore.jni.JNIObject;
import com.pelmeria.android.ifxcore.jni.Proxy;

@Proxy
public class JNIConfigContainer extends JNIObject implements ConfigContainer {
    /**
     * Wraps an existing native handle; new containers come from create().
     */
    protected JNIConfigContainer(long handle) {
        super(handle);
    }

    /**
     * Static native factory that returns a wrapper around a newly made native container.
     */
    public static native JNIConfigContainer create();

    public native ConfigNode getConfiguration();
    public native String getQualifier();
    public native void setQualifier(String qualifier);
    public native ConfigNode loadConfiguration(String filePath) throws ConfigurationSyntaxException;
    public native ConfigNode importConfiguration(String filePath) throws ConfigurationSyntaxException;
    public native ConfigNode fetchConfiguration(String url) throws ServerUnavailableException;
}
