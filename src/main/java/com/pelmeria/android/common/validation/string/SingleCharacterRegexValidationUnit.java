/*
 * Validation unit that accepts any one character matching a caller-supplied regex at its position.
 * Matching is delegated to SingleCharacterValidator. Since no single character is known, the unit
 * offers no fixed characters, and StringValidator skips it when looking for a hint.
 */
package com.pelmeria.android.common.validation.string;

/**
 * # SingleCharacterRegexValidationUnit class
 *
 * ## see also
 * [StringValidationUnit](fully://com.pelmeria.android.common.validation.string.StringValidationUnit)
 *
 */
public class SingleCharacterRegexValidationUnit implements StringValidationUnit {

    /**
     * ## properties
     */
    private final SingleCharacterValidator _singleCharacterValidator;

    /**
     * ## constructors
     */
    public SingleCharacterRegexValidationUnit(String singleCharacterRegex) {
        // The regex is used as given, with no escaping; for example [0-9] accepts one digit.
        _singleCharacterValidator = new SingleCharacterValidator(singleCharacterRegex);
    }

    /**
     * ## override Object
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SingleCharacterRegexValidationUnit that = (SingleCharacterRegexValidationUnit) o;

        // Equality rests only on the regex string, so textually different but equivalent regexes
        // make unequal units.
        return _singleCharacterValidator.equals(that._singleCharacterValidator);
    }

    @Override
    public String toString() {
        return "SingleCharacterRegexValidationUnit{" +
                "regex='" + _singleCharacterValidator.getRegex() + '\'' +
                '}';
    }

    /**
     * ## implementation of StringValidationUnit
     */
    @Override
    public StringValidationState validateInput(String text, String regexOfPreviousUnits) {
        return _singleCharacterValidator.validateInput(text, regexOfPreviousUnits);
    }

    @Override
    public boolean hasFixedCharacters() {
        // False makes StringValidator leave fixedCharacters unset when this unit is the first
        // partially valid one.
        return false;
    }

    @Override
    public String getFollowingFixedCharacters(String text, String regexOfPreviousUnits) {
        // No fixed characters for this unit.
        return "";
    }

    @Override
    public String getRegex() {
        return _singleCharacterValidator.getRegex();
    }

    @Override
    public int hashCode() {
        // Uses the same single field as equals.
        return _singleCharacterValidator.hashCode();
    }
}
