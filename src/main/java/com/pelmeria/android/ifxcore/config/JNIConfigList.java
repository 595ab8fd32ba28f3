/*
 * Native-backed list node; both child accessors and the node operations inherited from
 * JNIConfigNode run in native code.
 */
package com.pelmeria.android.ifxcore.config;

import com.pelmeria.android.ifxcore.jni.Proxy;

import java.util.List;

@Proxy
public class JNIConfigList extends JNIConfigNode implements ConfigList {
    protected JNIConfigList(long handle) {
        super(handle);
    }

    public native List<ConfigNode> getChildrenNoFollow();
    public native List<ConfigNode> getChildren() throws PathEvaluationException;
}
