/*
 * Adds a readable and writable match-unspecified flag to SearchCriterion.
 */
package com.pelmeria.android.ifxcore.search.criteria;

public interface AttributeSearchCriterion extends SearchCriterion  {
    boolean isMatchUnspecified();
    void setMatchUnspecified(boolean value);
}
