/*
 * Base for search criteria, holding the attribute id and a flag for matching unspecified
 * attributes. Subclasses report their kind through getType using the TYPE_ constants. The static
 * buildSearchCriterion overloads choose the concrete subclass from the argument shape. A
 * SetMatchType with values gives a multi-value criterion and a MatchType with an int gives a
 * single-value one. Two ints with a flag give a range, and a string with a StringMatchType gives a
 * string criterion.
 */
package com.pelmeria.android.ifxcore.search.attribute.criteria;

import com.pelmeria.android.ifxcore.search.attribute.values.AttributeValues;

public abstract class SearchCriterion
{
    private int _attributeId;
    private boolean _matchUnspecified;

    /**
     * Leaves the attribute id at 0 and the unspecified-match flag false.
     */
    protected SearchCriterion() {}

    public SearchCriterion(int attributeId)
    {
        _attributeId = attributeId;
    }

    public int getAttributeId()
    {
        return _attributeId;
    }

    public boolean isMatchUnspecified()
    {
        return _matchUnspecified;
    }

    /** If true, this criterion will match an unspecified attribute in the searched index */
    public void setMatchUnspecified(boolean matchUnspecified)
    {
        this._matchUnspecified = matchUnspecified;
    }

    /**
     * These are the numbers getType returns, so changing one changes what every reader of getType
     * sees.
     */
    public static final int TYPE_SINGLE_VALUE = 0;
    public static final int TYPE_MULTI_VALUE = 1;
    public static final int TYPE_RANGE_VALUE = 2;
    public static final int TYPE_STRING_VALUE = 3;

    /** NOT criteria */
    public static final int TYPE_NOT = 4;

    /** OR criteria */
    public static final int TYPE_OR = 5;

    /** KeysIn criteria */
    public static final int TYPE_KEYS_IN = 6;

    /** This should be overridden to return one of the TYPE_* final value defined here. */
    public abstract int getType();

    public static SearchCriterion buildSearchCriterion(int attributeId, SetMatchType matchType, AttributeValues values)
    {
        return new MultiValueSearchCriterion(attributeId, matchType, values);
    }

    public static SearchCriterion buildSearchCriterion(int attributeId, MatchType matchType, int value)
    {
        return new AttributeSearchCriterion(attributeId, matchType, value);
    }

    public static SearchCriterion buildSearchCriterion(int attributeId, int minValue, int maxValue, boolean inclusive)
    {
        return new RangeValueSearchCriterion(attributeId, minValue, maxValue, inclusive);
    }

    public static SearchCriterion buildSearchCriterion(int attributeId, String value, StringMatchType matchType)
    {
        return new StringValueSearchCriterion(attributeId, value, matchType);
    }
}
