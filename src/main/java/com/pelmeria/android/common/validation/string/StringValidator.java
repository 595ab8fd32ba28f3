package com.pelmeria.android.common.validation.string;

import java.util.List;

/**
 * # StringValidator class
 *
 * Validates a string against a sequence of
 * [StringValidationUnit](fully://com.pelmeria.android.common.validation.string.StringValidationUnit)'s
 * supplied by a [StringValidationUnitProvider](fully://com.pelmeria.android.common.validation.string.StringValidationUnitProvider).
 * Each unit is checked against the input together with the combined regex of the units before it.
 *
 * The `validate(String)` method returns a {@link StringValidationResult}.
 *
 */
public class StringValidator {

    /**
     * ## properties
     */
    private StringValidationUnitProvider _validationUnitProvider;

    /**
     * ## constructors
     */
    public StringValidator(StringValidationUnitProvider validationUnitProvider) {
        _validationUnitProvider = validationUnitProvider;
    }

    /**
     * ## primary public method
     */
    public StringValidationResult validate(String value) {
        // The list of units is fetched again each time.
        return validate(_validationUnitProvider.getValidationUnits(), value);
    }

    /**
     * ## private methods
     */
    private String combineRegexes(List<StringValidationUnit> validationUnits) {
        StringBuilder regexBuilder = new StringBuilder();
        for (StringValidationUnit validationUnit : validationUnits) {
            regexBuilder.append(validationUnit.getRegex());
        }
        return regexBuilder.toString();
    }

    private StringValidationResult createPartialValidationResultWithFixedCharacters(String fixedCharacters) {
        return new StringValidationResult(StringValidationState.PartiallyValid, fixedCharacters);
    }

    private StringValidationResult createValidationResult(StringValidationState validState) {
        return new StringValidationResult(validState, null);
    }

    /**
     * The running state is folded with each unit's state in turn. Once it leaves Invalid it only
     * ever becomes Valid or PartiallyValid.
     */
    private StringValidationState nextState(StringValidationState previousState, StringValidationState nextState) {
        // while the previous state is invalid the unit's own state is taken over
        if (previousState == StringValidationState.Invalid) {
            return nextState;
        }

        // an invalid unit after a non-invalid state -> becomes partially valid
        if (nextState == StringValidationState.Invalid) {
            return StringValidationState.PartiallyValid;
        }

        // a partially valid unit -> becomes partially valid
        if (nextState == StringValidationState.PartiallyValid) {
            return StringValidationState.PartiallyValid;
        }

        // the unit is either Valid or ValidAtEnd. Continue as Valid.
        return StringValidationState.Valid;
    }

    private StringValidationState startState(String inputString) {
        // An empty input starts as 'ValidAtEnd', anything else as 'Invalid'.
        if (inputString != null && inputString.length() <= 0) {
            return StringValidationState.ValidAtEnd;
        }

        return StringValidationState.Invalid;
    }

    private StringValidationResult validate(List<StringValidationUnit> validationUnits, String inputString) {
        StringValidationState previousState = startState(inputString);
        boolean validStateReached = false;
        String fixedCharacters = null;
        boolean fixedCharactersIsStillEmpty = true;

        for (int currentIndex = 0; currentIndex < validationUnits.size(); currentIndex++) {

            // The earlier units' regexes are joined again for every unit, so the work grows with
            // the square of the unit count.
            String regexOfPreviousUnits = combineRegexes(validationUnits.subList(0, currentIndex));
            StringValidationUnit validationUnit = validationUnits.get(currentIndex);
            StringValidationState state = validationUnit.validateInput(inputString, regexOfPreviousUnits);
            // With no units at all the start state is returned: ValidAtEnd for "" and Invalid
            // otherwise.
            previousState = nextState(previousState, state);

            if (previousState == StringValidationState.Valid) {
                // input is valid up to this unit; drop any pending fixed characters.
                validStateReached = true;
                fixedCharacters = null;
            } else if (!validStateReached &&
                    previousState == StringValidationState.PartiallyValid) {
                // The first partially valid unit before any valid one can return a hint with the
                // characters that still need to get input.
                if (fixedCharactersIsStillEmpty) {
                    // Only the first partially valid unit is asked for a hint, and only while no
                    // Valid state has been reached; a later Valid clears the hint.
                    if (validationUnit.hasFixedCharacters()) {
                        fixedCharacters = validationUnit.getFollowingFixedCharacters(inputString, regexOfPreviousUnits);
                    }
                    fixedCharactersIsStillEmpty = false;
                }
            }
        }

        // A pending hint always gives PartiallyValid, even if the final state differs.
        if (fixedCharacters != null) {
            return createPartialValidationResultWithFixedCharacters(fixedCharacters);
        } else {
            return createValidationResult(previousState);
        }
    }

}
