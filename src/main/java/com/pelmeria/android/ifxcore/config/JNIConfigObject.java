/*
 * Native-backed object node; named-child lookup and the no-follow child map both come from native
 * code.
 */
package com.pelmeria.android.ifxcore.config;

import com.pelmeria.android.ifxcore.jni.Proxy;

import java.util.Map;

@Proxy
public class JNIConfigObject extends JNIConfigNode implements ConfigObject {
    protected JNIConfigObject(long handle) {
        super(handle);
    }

    public native Map<String,ConfigNode> getChildrenNoFollow();
    public native ConfigNode getChildWithName(String name) throws PathEvaluationException;
}
