/*
 * Root criterion type with no methods; every criterion interface here extends it.
 */
package com.pelmeria.android.ifxcore.search.criteria;

public interface SearchCriterion {
}
