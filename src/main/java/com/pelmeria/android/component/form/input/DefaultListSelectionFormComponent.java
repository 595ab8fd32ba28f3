/*
 * List-selection component for fields whose options are id/text pairs in the configuration. Row
 * positions match indexes in selectionOptions. createSelectionOptions shows each option's text in
 * list order, and getFieldValueFromSelection turns a position back into that option's id. setValue
 * and getIndexOfPreselectedOption work in the other direction, searching for the option with a
 * matching id. The shared base handles init, the completeness check and listener notification.
 */
package com.pelmeria.android.component.form.input;

import com.pelmeria.android.component.form.configuration.ListSelectionFormField;
import com.pelmeria.android.component.form.configuration.SelectionOption;
import com.pelmeria.android.component.form.result.FormFieldValue;
import com.pelmeria.android.component.form.result.SelectionFormFieldValue;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.identifier.IdentByteArray;
import com.pelmeria.utils.componentfactory.Product;

import java.util.ArrayList;
import java.util.List;

@Product(path = "commerce", productId = ListSelectionFormComponent.class)
public class DefaultListSelectionFormComponent extends SelectionFormComponentBase<ListSelectionFormField> implements ListSelectionFormComponent {

    @Override
    public void setValue(FormFieldValue value) {
        // Other value types are ignored, and if no option carries the stored id the current
        // selection is left unchanged.
        if (value instanceof SelectionFormFieldValue) {
            List<SelectionOption> options = getFormField().selectionOptions;
            int index = 0;
            for (SelectionOption option : options) {
                IdentByteArray valueIdent = ((SelectionFormFieldValue) value).value;
                if (option.optionId.equals(valueIdent)) {
                    _listSelectionForm.setSelectedPosition(index);
                    break;
                }
                index++;
            }
        }
    }

    @Override
    protected FormFieldValue getFieldValueFromSelection(int selectedPosition) {
        ListSelectionFormField formField = getFormField();
        // A position outside the option list throws IndexOutOfBoundsException.
        SelectionOption selectedOption = formField.selectionOptions.get(selectedPosition);
        return new SelectionFormFieldValue(formField.id, selectedOption.optionId);
    }

    @Override
    protected int getIndexOfPreselectedOption() {
        ListSelectionFormField formField = getFormField();
        // Stays -1 when selectedOption is null or matches no option, which means nothing is
        // preselected; with options [a, b, c] and selectedOption b, the loop stops at i = 1.
        int selectionOptionIndex = -1;
        for (int i = 0; i < formField.selectionOptions.size(); i++) {
            SelectionOption option = formField.selectionOptions.get(i);
            Ident presentedOptionId = option.optionId;
            // ListSelectionFormField sets selectedOption to the first option's id when its flag is
            // set, so in that case the match is at index 0.
            if (presentedOptionId.equals(formField.selectedOption)) {
                selectionOptionIndex = i;
                break;
            }
        }
        return selectionOptionIndex;
    }

    @Override
    protected boolean isMandatory() {
        return getFormField().mandatory;
    }

    @Override
    protected List<CharSequence> createSelectionOptions(ListSelectionFormField formField) {
        int optionAmount = formField.selectionOptions.size();
        List<CharSequence> options = new ArrayList<>(optionAmount);
        for (SelectionOption selectionOption : formField.selectionOptions) {
            // Only the text is displayed; the ids stay in the field configuration so that
            // positions can be mapped back.
            options.add(selectionOption.text);
        }
        return options;
    }
}
