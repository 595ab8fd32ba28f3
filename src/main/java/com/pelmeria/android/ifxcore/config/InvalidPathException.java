/*
 * Syntax-category exception bound to the InvalidPath code. Its package-private constructor lets
 * only this package build it from a CoreError.
 */
package com.pelmeria.android.ifxcore.config;

import com.pelmeria.android.ifxcore.CoreError;
import com.pelmeria.android.ifxcore.exceptions.ErrorCode;

@ErrorCode(ConfigurationServiceErrors.InvalidPath)
public class InvalidPathException extends ConfigurationSyntaxException {
    InvalidPathException(CoreError error) {
        super(error);
    }
}
