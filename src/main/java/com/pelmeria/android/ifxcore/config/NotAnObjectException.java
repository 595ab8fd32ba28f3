package com.pelmeria.android.ifxcore.config;

import com.pelmeria.android.ifxcore.CoreError;
import com.pelmeria.android.ifxcore.exceptions.ErrorCode;

/**
 * Exception that indicates that an object with child nodes was expected but
 * not found.
 */
@ErrorCode(ConfigurationServiceErrors.NotAnObject)
public class NotAnObjectException extends PathEvaluationException {
    /**
     * Raised when a path steps into a node that has no named children.
     */
    NotAnObjectException(CoreError error) {
        super(error);
    }
}
