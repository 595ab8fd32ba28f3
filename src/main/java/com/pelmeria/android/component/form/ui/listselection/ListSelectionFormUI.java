/*
 * Contract for a list selection form field. Positions are zero-based indexes into the options
 * list. Changes reach a ListSelectionListener, and styling comes from a ListSelectionFormStyle.
 */
package com.pelmeria.android.component.form.ui.listselection;

import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ComponentUI;

import java.util.List;

@ProductId
public interface ListSelectionFormUI extends ComponentUI {

    /**
     * Returned by getSelectedPosition when the prompt entry is selected in
     * DefaultListSelectionFormUI.
     */
    int NO_SELECTION = -1;

    void applyStyle(ListSelectionFormStyle style);

    void setOptions(List<CharSequence> options);

    void setOptions(List<CharSequence> options, CharSequence prompt);

    void setReadOnly(boolean readOnly);

    void setSelectedPosition(int position);

    int getSelectedPosition();

    void setName(CharSequence name);

    void setHelperText(CharSequence helperText);

    void setListener(ListSelectionListener listener);

    void setName(int resId);
}
