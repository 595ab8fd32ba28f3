/*
 * Validation unit that expects one exact character at its position. The character is escaped into
 * a regex by RegexUtil and checked by a SingleCharacterValidator. Because the character is fixed,
 * the unit returns it when StringValidator asks for the characters that should follow a partially
 * valid input.
 */
package com.pelmeria.android.common.validation.string;

/**
 * # FixedCharacterValidationUnit class
 */
public class FixedCharacterValidationUnit implements StringValidationUnit {

    /**
     * ## properties
     */
    private final String _fixedCharacter;
    private final SingleCharacterValidator _singleCharacterValidator;

    /**
     * ## constructors
     */
    public FixedCharacterValidationUnit(char character) {
        _fixedCharacter = String.valueOf(character);
        // Escaping keeps metacharacters literal: '.' becomes the regex \. matching only a dot,
        // while 'a' stays 'a'.
        String regex = RegexUtil.escapeCharacter(character);
        _singleCharacterValidator = new SingleCharacterValidator(regex);
    }

    /**
     * ## override Object
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        FixedCharacterValidationUnit that = (FixedCharacterValidationUnit) o;

        // Both fields are compared, even though the regex is derived from the character.
        if (!_fixedCharacter.equals(that._fixedCharacter)) return false;
        return _singleCharacterValidator.equals(that._singleCharacterValidator);
    }

    @Override
    public String toString() {
        return "FixedCharacterValidationUnit{" +
                "regex='" + _singleCharacterValidator.getRegex() + '\'' +
                '}';
    }

    /**
     * ## implementations of StringValidationUnit
     */
    @Override
    public StringValidationState validateInput(String text, String regexOfPreviousUnits) {
        return _singleCharacterValidator.validateInput(text, regexOfPreviousUnits);
    }

    @Override
    public boolean hasFixedCharacters() {
        return true;
    }

    @Override
    public String getFollowingFixedCharacters(String text, String regexOfPreviousUnits) {
        // Ignores both arguments; the following fixed text is always this unit's own character.
        return _fixedCharacter;
    }

    @Override
    public String getRegex() {
        return _singleCharacterValidator.getRegex();
    }

    @Override
    public int hashCode() {
        // Combines the same two fields that equals compares, so equal units get equal hashes.
        int result = _fixedCharacter.hashCode();
        result = 31 * result + _singleCharacterValidator.hashCode();
        return result;
    }
}
