package com.pelmeria.android.ifxcore.config;

import com.pelmeria.android.ifxcore.CoreError;

/**
 * Exception thrown by the configuration service when syntax errors such as
 * invalid JSON are detected.
 */
public abstract class ConfigurationSyntaxException extends ConfigurationServiceException {

    /**
     * Shared base for syntax errors such as invalid JSON or invalid paths.
     */
    ConfigurationSyntaxException(CoreError error) {
        super(error);
    }
}
