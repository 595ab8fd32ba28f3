/*
 * Native-backed reference node. Because a class method overrides an interface default,
 * getConcreteNode comes from JNIConfigNode rather than ConfigRef's follow-based default.
 */
package com.pelmeria.android.ifxcore.config;

import com.pelmeria.android.ifxcore.jni.Proxy;

@Proxy
public class JNIConfigRef extends JNIConfigNode implements ConfigRef {
    protected JNIConfigRef(long handle) {
        super(handle);
    }

    public native String getReferencePathString();
    public native ConfigNode follow() throws PathEvaluationException;
}
