package com.pelmeria.android.common.validation.string;

/**
 * # StringValidationState enum
 *
 * How an input string fares against the validation units: not matching (`Invalid`), a prefix of a
 * valid string (`PartiallyValid`), matching (`Valid`), or matching only because it ended
 * (`ValidAtEnd`, e.g. an empty input or an optional unit at the end).
 *
 * ## see also
 * [StringValidator](fully://com.pelmeria.android.common.validation.string.StringValidator)
 */
public enum StringValidationState {
    Invalid,
    /**
     * Not yet a match, but more characters could still make it one.
     */
    PartiallyValid,
    Valid,
    ValidAtEnd
}
