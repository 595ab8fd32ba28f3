/*
 * Node with named children; only getChildWithName declares PathEvaluationException.
 */
package com.pelmeria.android.ifxcore.config;

import java.util.Map;

public interface ConfigObject extends ConfigNode {
    Map<String,ConfigNode> getChildrenNoFollow();
    ConfigNode getChildWithName(String name) throws PathEvaluationException;
}
