package com.pelmeria.android.ifxcore.config;

import com.pelmeria.android.ifxcore.CoreError;
import com.pelmeria.android.ifxcore.exceptions.ErrorCode;

/**
 * Exception thrown when the parser for a configuration file detects a
 * syntax error.
 */


@ErrorCode(ConfigurationServiceErrors.InvalidJSON)
public class ConfigurationParseException extends ConfigurationSyntaxException {

    /**
     * Raised for invalid JSON in a configuration file.
     */
    ConfigurationParseException(CoreError error) {
        super(error);
    }
}
