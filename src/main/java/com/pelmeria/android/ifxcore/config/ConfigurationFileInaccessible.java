package com.pelmeria.android.ifxcore.config;

import com.pelmeria.android.ifxcore.CoreError;
import com.pelmeria.android.ifxcore.exceptions.ErrorCode;

/**
 * Exception thrown when the service fails to access an imported configuration file.
 */


@ErrorCode(ConfigurationServiceErrors.FileInaccessible)
public class ConfigurationFileInaccessible extends ConfigurationServiceException {

    /**
     * Raised when an imported configuration file cannot be accessed.
     */
    ConfigurationFileInaccessible(CoreError error) {
        super(error);
    }
}
