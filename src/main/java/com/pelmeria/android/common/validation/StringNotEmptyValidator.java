package com.pelmeria.android.common.validation;

import com.pelmeria.utils.common.StringUtil;

/**
 * ## StringNotEmptyValidator class
 *
 * Fails for a null or empty string, with the given message.
 */
public class StringNotEmptyValidator implements Validator<String> {

    /**
     * ## properties
     */
    private final String _message;

    /**
     * ## constructors
     */
    public StringNotEmptyValidator(String message) {
        // Kept as given; it becomes the only message of a failed result.
        _message = message;
    }

    /**
     * ## implementation of Validator
     */
    @Override
    public ValidationResult validate(String value) {
        ValidationResult result;
        if (StringUtil.isEmpty(value)) {
            result = new ValidationResult(ValidationResult.FAILED);
            // Only a failing result carries the message; a passing result has none.
            result.addMessage(_message);
        } else {
            result = new ValidationResult(ValidationResult.OK);
        }
        return result;
    }

}
