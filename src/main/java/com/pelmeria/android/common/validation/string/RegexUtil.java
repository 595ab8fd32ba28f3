/*
 * Escapes one character for literal use inside a Java regex by putting a backslash in front when
 * it appears in a set of metacharacters.
 */
package com.pelmeria.android.common.validation.string;

/**
 * ## RegexUtil class
 */
class RegexUtil {

    /**
     * ## constants
     */
    private static final String charsThatNeedEscaping =
            "." +
            "\\" +
            "+" +
            "*" +
            "?" +
            "^" +
            "$" +
            "[" +
            "]" +
            "{" +
            "}" +
            "(" +
            ")" +
            "|" +
            "/";

    /**
     * ## package-private methods
     */
    static String escapeCharacter(char character) {
        String asString = String.valueOf(character);
        // For example '$' returns \$, while '-' is returned unchanged because it is not in the
        // set.
        if (charsThatNeedEscaping.contains(asString)) {
            return "\\" + asString;
        }
        return asString;
    }

}
