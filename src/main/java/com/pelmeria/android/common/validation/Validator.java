package com.pelmeria.android.common.validation;

/**
 * ## Validator interface
 *
 * Checks a value and tells in a {@link ValidationResult} whether it passed.
 */
public interface Validator<T> {

    /**
     * value may be null; StringNotEmptyValidator treats null as a failure.
     */
    ValidationResult validate(T value);

}
