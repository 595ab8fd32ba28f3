package com.pelmeria.android.component.search.attribute.model;

import com.pelmeria.android.ifxcore.search.attribute.meta.AttributeScaleEntry;

import java.util.Comparator;
import java.util.Locale;

/**
 * Orders scale entries so that the first one shows _baseValue most readably. Entries giving whole
 * numbers come first, then fewer significant digits, then values of at least 1, then values closer
 * to 1.
 */
public class NumericAttributeUnitComparator implements Comparator<AttributeScaleEntry> {

    private final long _baseValue;

    public NumericAttributeUnitComparator(long baseValue) {
        _baseValue = baseValue;
    }

    @Override
    public int compare(AttributeScaleEntry lhs, AttributeScaleEntry rhs) {
        // A scale of 0 gives infinity or NaN here.
        double x = (double) _baseValue / lhs.getScale();
        double y = (double) _baseValue / rhs.getScale();

        // If both values are integers, sort them naturally.
        Integer next = compareIfBothAreIntegers(x, y);
        if (next != null) {
            return next;
        }

        // Value with fewer number of significant digits is preferred.
        int result = compareSignificantDigits(x, y);
        // If two values have the same number of significant digits, we prefer whichever value is
        // 1.0 or greater. Eg: If comparing 1.5 and 0.001, we favor 1.5. If both values are 1.0 or
        // greater, or both are below 1.0, this comparison yields no preference.
        result = result != 0 ? result : compareIfExactlyOneValueIsAboveOne(x, y);
        // When both values end up the same number of significant digits, and are both over 1.0, or
        // both under 1.0, we favor whichever value is closer to one. Eg: If we compare 1.1 and 2.1,
        // we prefer the former. If we compare 0.9 and 0.8, we prefer the former.
        return (result != 0) ? result : compareDistanceToOne(x, y);
    }

    /**
     * If both values sorted are integers, we may as well just sort them naturally.
     */
    private static Integer compareIfBothAreIntegers(double lhs, double rhs) {
        // When both quotients are integers, the smaller one wins. For example, 5000 with scales 1
        // and 1000 gives 5000 against 5, so the second entry comes first.
        return (lhs == (int) lhs) && (rhs == (int) rhs) ? Double.compare(lhs, rhs) : null;
    }

    /**
     * We prefer whichever double has fewer number of significant digits.
     */
    private static int compareSignificantDigits(double x, double y) {
        return Integer.compare(calculateSignificantDigits(x), calculateSignificantDigits(y));
    }

    /**
     * If exactly one double is above one, we always favor that value.
     */
    private static int compareIfExactlyOneValueIsAboveOne(double x, double y) {
        if ((x >= 1 && y >= 1) || (x < 1 && y < 1)) {
            // Both are at least one, or both are below one.
            return 0;
        } else {
            return Double.compare(y, x);
        }
    }

    /**
     * Whichever double is closer to 1 is favored, assuming both are on the same side of 1.
     */
    private static int compareDistanceToOne(double x, double y) {
        if (x >= 1) {
            return Double.compare(x, y);
        } else {
            return Double.compare(y, x);
        }
    }

    /**
     * Returns the number of significant digits in a number, ignoring leading zeroes which are
     * only used for padding numbers into meaningful digits.
     */
    private static int calculateSignificantDigits(double x) {
        // Format the number as a decimal.
        final String formattedNumber = String.format(Locale.US, "%f", x);

        // Remove decimal and replace 0s inside the formatted decimal with spaces.
        final String transformedNumber = formattedNumber.replace(".", "").replace("0", " ").trim();

        // The significant digits of the number is the remaining characters, which should be
        // numbers without padding zeroes.
        return transformedNumber.length();
    }
}
