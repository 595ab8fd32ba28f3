package com.pelmeria.android.common.validation;

import java.util.ArrayList;
import java.util.List;

/**
 * ## ValidationResult class
 *
 * The outcome of a validation, {@link #OK} or {@link #FAILED}, with the messages that explain a
 * failure.
 */
public class ValidationResult {

    public static final int OK = 0;
    public static final int FAILED = 1;

    /**
     * ## properties
     */
    private final int _result;
    /**
     * Messages are kept in the order they were added. A result can have none, even when it failed.
     */
    private final List<String> _messages = new ArrayList<>();

    /**
     * ## constructors
     */
    public ValidationResult(int result) {
        _result = result;
    }

    /**
     * ## public methods
     */
    public void addMessage(String message) {
        _messages.add(message);
    }

    public boolean isFailed() {
        // Any code other than FAILED counts as passed, including codes other than OK.
        return _result == FAILED;
    }

}
