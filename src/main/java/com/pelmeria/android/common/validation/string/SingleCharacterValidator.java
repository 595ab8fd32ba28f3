/*
 * Holds a one-character regex and classifies an input by two whole-string matches: against the
 * regex of the preceding units alone, and against that regex followed by this one. The four
 * combinations of the two results map to the four StringValidationState values. Validation units
 * delegate to this class and compare it by its regex.
 */
package com.pelmeria.android.common.validation.string;

/**
 * # SingleCharacterValidator
 *
 */
class SingleCharacterValidator {

    /**
     * ## properties
     */
    private final String _singleCharacterRegex;

    /**
     * ## constructor
     */
    public SingleCharacterValidator(String singleCharacterRegex) {
        _singleCharacterRegex = singleCharacterRegex;
    }

    /**
     * ## override Object
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SingleCharacterValidator that = (SingleCharacterValidator) o;

        return _singleCharacterRegex.equals(that._singleCharacterRegex);
    }

    @Override
    public int hashCode() {
        return _singleCharacterRegex.hashCode();
    }

    /**
     * ## private methods
     */
    private static StringValidationState determineState(boolean matchPrefix, boolean matchPrefixAppendingValidCharacter) {
        // With previous regex \d\d and this regex -, input "12" matches only the prefix, giving
        // PartiallyValid; "12-" matches only the longer regex, giving ValidAtEnd; "1" matches
        // neither, giving Invalid.
        if (matchPrefix) {
            if (matchPrefixAppendingValidCharacter) {
                return StringValidationState.Valid;
            } else {
                return StringValidationState.PartiallyValid;
            }
        } else {
            if (matchPrefixAppendingValidCharacter) {
                return StringValidationState.ValidAtEnd;
            } else {
                return StringValidationState.Invalid;
            }
        }
    }

    /**
     * ## public methods
     */
    public String getRegex() {
        return _singleCharacterRegex;
    }

    public StringValidationState validateInput(String text, String regexOfPreviousUnits) {
        // Combined regex of all previous validation units.
        String regexPrefix = regexOfPreviousUnits;
        // Additionally, in this unit, should be a single character matching `_singleCharacterRegex`.
        String regexPrefixAppendingValidCharacter = regexPrefix + _singleCharacterRegex;
        // String.matches tests the entire text, so characters left over beyond both regexes make
        // both matches false.
        return determineState(text.matches(regexPrefix), text.matches(regexPrefixAppendingValidCharacter));
    }

}
