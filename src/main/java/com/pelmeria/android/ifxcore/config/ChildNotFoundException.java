package com.pelmeria.android.ifxcore.config;

import com.pelmeria.android.ifxcore.CoreError;
import com.pelmeria.android.ifxcore.exceptions.ErrorCode;

/**
 * Exception that indicates that the child of a node could not be found.
 */
@ErrorCode(ConfigurationServiceErrors.ChildNotFound)
public class ChildNotFoundException extends PathEvaluationException {

    /**
     * Package-private so that only the exception factory inside this package builds it.
     */
    ChildNotFoundException(CoreError error) {
        super(error);
    }
}
