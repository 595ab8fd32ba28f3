/*
 * Turns the filter editor into a single-choice picker. After each selection change it leaves one
 * of the attribute's values selected, reports the change through the parent and navigates back.
 * The first selected value is remembered at construction. On a change, if more than one value is
 * now selected the remembered one is deselected, and if none is selected it is selected again. The
 * current first selection is then remembered. Numeric attributes are handled through their values
 * attribute.
 */
package com.pelmeria.android.component.search.attribute;

import com.pelmeria.android.component.search.attribute.model.Attribute;
import com.pelmeria.android.component.search.attribute.model.AttributeSearchModel;
import com.pelmeria.android.component.search.attribute.model.NumericAttribute;
import com.pelmeria.android.component.search.attribute.model.Value;
import com.pelmeria.android.component.search.attribute.model.ValuesAttribute;

import java.util.List;

public class SingleSelectionEditFilterViewController extends EditFilterViewController
{
    private Attribute _attribute;
    private Value _originalValue;

    public SingleSelectionEditFilterViewController(Attribute attribute)
    {
        this(null, attribute);
    }

    public SingleSelectionEditFilterViewController(AttributeSearchModel attributeSearchModel, Attribute attribute)
    {
        // Forces list mode, which the parent passes on to the numeric view.
        super(attributeSearchModel, attribute, true);
        _attribute = attribute;
        storeOriginalValue();
    }

    @Override
    public void onSelectionChanged(Attribute attribute)
    {
        _attribute.setSelectionChangedListener(null); // prevent recursive calls
        selectOnlyNewValue();
        _attribute.setSelectionChangedListener(this);
        // The listener is restored before reporting, so later taps are handled again.
        super.onSelectionChanged(attribute);

        // back navigation
        getNavigationController().back();
    }

    /**
     * Keeps only the first selected value. It stays as before if nothing is selected, so a picker
     * that opened empty has nothing to restore.
     */
    private void storeOriginalValue()
    {
        ValuesAttribute attribute = getValuesAttribute();
        if (attribute != null) {
            List<Value> selectedValues = attribute.getSelectedValues();
            if (selectedValues.size() >= 1) {
                _originalValue = selectedValues.get(0);
            }
        }
    }

    private void selectOnlyNewValue()
    {
        ValuesAttribute attribute = getValuesAttribute();
        if (attribute != null) {
            // handle select/deselect
            List<Value> selectedValues = attribute.getSelectedValues();
            int count = selectedValues.size();

            // Example: with A remembered, tapping B selects {A, B}, and the count of 2 deselects
            // A, leaving B. Tapping the selected A instead leaves a count of 0, so A is reselected
            // and the selection cannot be emptied.
            if (_originalValue != null) {
                if (count > 1) {
                    // deselect original value
                    Value value = attribute.getValue(_originalValue.getValueId());
                    value.setSelected(false, true);
                } else if (count == 0) {
                    // select original value
                    Value value = attribute.getValue(_originalValue.getValueId());
                    value.setSelected(true, true);
                }
            }
            // Re-read after the adjustment, so the next change compares against the value that is
            // now selected.
            storeOriginalValue();
        }
    }

    /**
     * Returns null for other attribute types, which makes both selection helpers do nothing.
     */
    private ValuesAttribute getValuesAttribute()
    {
        if (_attribute instanceof ValuesAttribute) {
            return (ValuesAttribute) _attribute;
        } else if (_attribute instanceof NumericAttribute) {
            return ((NumericAttribute) _attribute).getValuesAttribute();
        } else {
            return null;
        }
    }
}
