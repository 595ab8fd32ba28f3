package com.pelmeria.android.common.validation;

/**
 * ## Validatable interface
 *
 * A form field that validates its own current value.
 */
public interface Validatable {

    /**
     * Checks the value as it is now, so call it again after edits.
     */
    ValidationResult validate();

}
