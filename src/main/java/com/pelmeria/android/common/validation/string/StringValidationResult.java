package com.pelmeria.android.common.validation.string;

/**
 * # StringValidationResult class
 *
 * Represents a validation result. Calling `validate(String)` from {@link StringValidator} results in
 * such an object reflecting information on the validated string.
 *
 * The validation state is usually simply read from `getValidationState()`.
 *
 * That said, if `StringValidationState.PartiallyValid` is returned, `getFollowingFixedCharacters` can provide
 * characters which should get appended to the partially valid string. These characters could either be
 * immediately appended or offered to the user as a suggestion.
 *
 * ## see also
 * [StringValidator](fully://com.pelmeria.android.common.validation.string.StringValidator)
 *
 */
public class StringValidationResult {

    /**
     * ## properties
     */
    private final String _followingFixedCharacters;
    private final StringValidationState _validationState;

    /**
     * ## constructors
     */
    StringValidationResult(StringValidationState validationState) {
        // With no fixed characters the hint is an empty string, not null.
        this(validationState, "");
    }

    StringValidationResult(StringValidationState validationState, String followingFixedCharacters) {
        _validationState = validationState;
        _followingFixedCharacters = followingFixedCharacters;
    }

    /**
     * ## override Object
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        StringValidationResult that = (StringValidationResult) o;

        // Null-aware because StringValidator builds results with null fixed characters.
        if (_followingFixedCharacters != null ? !_followingFixedCharacters.equals(that._followingFixedCharacters) : that._followingFixedCharacters != null)
            return false;
        return _validationState == that._validationState;
    }

    @Override
    public int hashCode() {
        int result = _followingFixedCharacters != null ? _followingFixedCharacters.hashCode() : 0;
        result = 31 * result + (_validationState != null ? _validationState.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "StringValidationResult{" +
                "_followingFixedCharacters='" + _followingFixedCharacters + '\'' +
                ", _validationState=" + _validationState +
                '}';
    }

    /**
     * ## public methods
     */
    public String getFollowingFixedCharacters() {
        // May be null, for results built by StringValidator without a hint.
        return _followingFixedCharacters;
    }

    public StringValidationState getValidationState() {
        return _validationState;
    }

}
