/*
 * Base of configuration nodes. By default a node is its own concrete node; ConfigRef overrides
 * this.
 */
package com.pelmeria.android.ifxcore.config;

/**
 * Generic configuration node.
 */
public interface ConfigNode {
    default ConfigNode getConcreteNode() throws PathEvaluationException {
        return this;
    }
    String getPath();
    ConfigNode eval(String path) throws InvalidPathException, PathEvaluationException;
}
