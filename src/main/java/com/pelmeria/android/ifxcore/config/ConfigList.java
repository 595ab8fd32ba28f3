/*
 * List node with two child accessors; only getChildren declares PathEvaluationException.
 */
package com.pelmeria.android.ifxcore.config;

import java.util.List;

public interface ConfigList extends ConfigNode {
    List<ConfigNode> getChildrenNoFollow();
    List<ConfigNode> getChildren() throws PathEvaluationException;
}
