/*
 * Told of the form and its new position, or -1 for none.
 */
package com.pelmeria.android.component.form.ui.listselection;

public interface ListSelectionListener {

    void onInputChanged(ListSelectionFormUI target, int selectedPosition);
}
