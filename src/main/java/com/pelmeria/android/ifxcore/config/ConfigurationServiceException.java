package com.pelmeria.android.ifxcore.config;

import com.pelmeria.android.ifxcore.CoreError;
import com.pelmeria.android.ifxcore.CoreException;
import com.pelmeria.android.ifxcore.exceptions.ErrorDomain;

/**
 * Generic exception thrown by on error in the configuration service.
 */

@ErrorDomain(ConfigurationServiceErrors.Domain)
public abstract class ConfigurationServiceException extends CoreException {

    /**
     * The ErrorDomain on this class together with ErrorCode on each subclass lets the core map an
     * error to its concrete exception.
     */
    ConfigurationServiceException(CoreError error) {
        super(error);
    }
}
