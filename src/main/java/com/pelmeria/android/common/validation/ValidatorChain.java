/*
 * Runs its validators in insertion order and stops at the first failed result, returning it. If
 * none fails it returns the last validator's result, and an empty chain returns a new OK result.
 */
package com.pelmeria.android.common.validation;

import java.util.ArrayList;
import java.util.List;

/**
 * ## ValidatorChain class
 */
public class ValidatorChain<T> implements Validator<T> {

    /**
     * ## properties
     */
    private List<Validator<T>> _validators = new ArrayList<>();

    /**
     * ## implementation of Validator
     */
    @Override
    public ValidationResult validate(T value) {
        ValidationResult result;
        if (!_validators.isEmpty()) {
            result = null;
            for (Validator<T> validator : _validators) {
                result = validator.validate(value);
                if (result.isFailed()) {
                    break;
                }
            }
        } else {
            result = new ValidationResult(ValidationResult.OK);
        }
        return result;
    }

    /**
     * ## public methods
     */
    public void add(Validator<T> validator) {
        // Null validators are ignored, so the list never holds null entries.
        if (validator != null) {
            _validators.add(validator);
        }
    }

    public void addAll(ValidatorChain<T> other) {
        // Adds the other chain's validator objects through add, so nulls are skipped and the other
        // chain is left unchanged.
        for (Validator<T> validator : other.getValidators()) {
            add(validator);
        }
    }

    public List<Validator<T>> getValidators() {
        // Returns the list itself rather than a copy, so changes made by callers change this
        // chain.
        return _validators;
    }

}
