/*
 * Common parent for path-resolution errors; it has no @ErrorCode itself.
 */
package com.pelmeria.android.ifxcore.config;

import com.pelmeria.android.ifxcore.CoreError;

public class PathEvaluationException extends ConfigurationServiceException {
    PathEvaluationException(CoreError error) {
        super(error);
    }
}
