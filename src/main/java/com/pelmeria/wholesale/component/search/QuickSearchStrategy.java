/*
 * Extends SearchStrategy with the length rules and keyboard type that quick search needs;
 * TRUNCATION_DISABLED is the truncate length that switches input truncation off.
 */
package com.pelmeria.wholesale.component.search;

import com.pelmeria.android.component.search.SearchStrategy;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface QuickSearchStrategy extends SearchStrategy {
    int TRUNCATION_DISABLED = -1;

    int getTruncateLength();
    boolean shouldDismissKeyboardForSearchWithText(String query);
    boolean shouldSearchWithText(String query);
    KeyboardType getKeyboardType();
}
