/*
 * Shared base for native configuration nodes. getConcreteNode is declared native here, so
 * ConfigNode's default returning this is not used.
 */
package com.pelmeria.android.ifxcore.config;

import com.pelmeria.android.ifxcore.jni.JNIObject;

public abstract class JNIConfigNode extends JNIObject implements ConfigNode {
    protected JNIConfigNode(long handle) {
        super(handle);
    }

    public native ConfigNode getConcreteNode() throws PathEvaluationException;
    public native String getPath();
    public native ConfigNode eval(String configPath) throws InvalidPathException, PathEvaluationException;
}
