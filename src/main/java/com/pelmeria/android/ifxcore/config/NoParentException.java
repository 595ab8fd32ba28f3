package com.pelmeria.android.ifxcore.config;

import com.pelmeria.android.ifxcore.CoreError;
import com.pelmeria.android.ifxcore.exceptions.ErrorCode;

/**
 * Exception that indicates that the current node has no parent and therefore
 * the requested path cannot be followed.
 */
@ErrorCode(ConfigurationServiceErrors.NoParent)
public class NoParentException extends PathEvaluationException {
    /**
     * Raised when a path tries to go above the root node.
     */
    NoParentException(CoreError error) {
        super(error);
    }
}
