/*
 * Reference node whose concrete node is whatever follow() yields, so resolution can throw
 * PathEvaluationException.
 */
package com.pelmeria.android.ifxcore.config;

public interface ConfigRef extends ConfigNode {
    String getReferencePathString();
    @Override
    default ConfigNode getConcreteNode() throws PathEvaluationException {
        return follow();
    }
    ConfigNode follow() throws PathEvaluationException;
}
