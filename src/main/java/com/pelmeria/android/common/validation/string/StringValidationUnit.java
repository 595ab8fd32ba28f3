package com.pelmeria.android.common.validation.string;

/**
 * # StringValidationUnit interface
 *
 * StringValidationUnit is one part of the validation done by a {@link StringValidator}.
 *
 * The StringValidator passes each unit the whole input text together with the regex combined
 * from all the validation units before it.
 *
 * ## see also
 * [StringValidator](fully://com.pelmeria.android.common.validation.string.StringValidator)
 *
 */
public interface StringValidationUnit {

    /**
     * ## interface of StringValidationUnit
     *
     * `validateInput` returns a `StringValidationState` describing the input with respect to the
     * regex of the previous units and this unit.
     */
    StringValidationState validateInput(String text, String regexOfPreviousUnits);

    /**
     * When true, StringValidator may ask this unit for getFollowingFixedCharacters as a hint.
     */
    boolean hasFixedCharacters();

    /**
     * Fixed characters of this unit which follow the given input.
     *
     * @return a String with the fixed characters
     */
    String getFollowingFixedCharacters(String text, String regexOfPreviousUnits);

    /**
     * Regex for this validation unit
     *
     * ## see also
     * [SingleCharacterRegexValidationUnit](fully://com.pelmeria.android.common.validation.string.SingleCharacterRegexValidationUnit)
     *
     * @return a String with the regex
     */
    String getRegex();

}
