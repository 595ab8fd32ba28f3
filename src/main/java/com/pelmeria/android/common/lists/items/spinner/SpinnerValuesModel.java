package com.pelmeria.android.common.lists.items.spinner;

import java.util.List;

/**
 * The choices of a spinner item: the texts shown, in order, and the value behind each text.
 */
public interface SpinnerValuesModel {

    /**
     * Every listed text should map through getValue and back through getString to itself.
     */
    List<String> getStrings();

    /**
     * @return the text shown for the value
     */
    String getString(Object value);

    /**
     * @return the value behind the shown text
     */
    Object getValue(String text);
}
