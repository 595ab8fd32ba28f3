package com.pelmeria.android.component.form.input;

import com.pelmeria.android.component.form.configuration.FormField;
import com.pelmeria.android.component.form.result.FormFieldValue;
import com.pelmeria.android.component.form.ui.listselection.ListSelectionFormUI;
import com.pelmeria.android.component.form.ui.listselection.ListSelectionListener;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.ui.ComponentUI;

import java.util.List;

/**
 * Base for list selection components; position -1 means no selection.
 */
public abstract class SelectionFormComponentBase<T extends FormField> implements ComponentAssembly, ListSelectionListener, FormComponent {
    protected ListSelectionFormUI _listSelectionForm;

    private FormComponentListener _listener;
    private T _formField;

    @Override
    public ComponentUI getComponent() {
        return _listSelectionForm;
    }

    @Override
    public Ident getFieldId() {
        return getFormField().id;
    }

    @Override
    public boolean isInputComplete() {
        // An optional field is always complete; a mandatory one needs a selection.
        return !isMandatory() || _listSelectionForm.getSelectedPosition() != -1;
    }

    @Override
    public void assemble(ComponentFactory componentFactory, AssemblyContext assemblyContext) {
        _listSelectionForm = componentFactory.create(ListSelectionFormUI.class);
    }

    /**
     * The field must be stored first, because isMandatory and getIndexOfPreselectedOption read it
     * through getFormField.
     */
    public void init(T formField) {
        _formField = formField;
        String name = formField.name;
        // Mandatory fields get a trailing asterisk, for example "Country *".
        String title = isMandatory() ? name + " *" : name;
        List<CharSequence> options = createSelectionOptions(formField);
        int preselectedIndex = getIndexOfPreselectedOption();

        // Options are set before the position so the index refers to the new list.
        _listSelectionForm.setOptions(options);
        _listSelectionForm.setSelectedPosition(preselectedIndex);
        _listSelectionForm.setName(title);
        _listSelectionForm.setReadOnly(formField.isReadOnly);
        _listSelectionForm.setHelperText(formField.userInfo);
        // The listener is attached last so the setup steps above do not trigger change callbacks.
        _listSelectionForm.setListener(this);
    }

    @Override
    public void setListener(FormComponentListener listener) {
        _listener = listener;
    }

    @Override
    public FormFieldValue getValue() {
        int selectedPosition = _listSelectionForm.getSelectedPosition();
        // Returns null when nothing is selected.
        if (selectedPosition != -1) {
            return getFieldValueFromSelection(selectedPosition);
        }
        else return null;
    }

    @Override
    public void onInputChanged(ListSelectionFormUI ui, int position) {
        // Changes made before a listener is set are dropped.
        if (_listener != null) {
            _listener.onFormValueChanges(this);
        }
    }

    /**
     * Converts the currently selected position to a FormFieldValue suited to the
     * concrete type inheriting SelectionFormComponentBase
     * @param selectedPosition Index of the currently selected form position
     * @return The FormFieldValue object that represents the currently selected position
     */
    protected abstract FormFieldValue getFieldValueFromSelection(int selectedPosition);

    /**
     * Get the index of the (optional) preselected option. If there is no preselection, this
     * method has to return -1 to indicate that no option should be selected.
     * @return Index of the preselected position or -1 in case there is no preselection.
     */
    protected abstract int getIndexOfPreselectedOption();

    /**
     * The concrete form component class has to indicate if the selection is mandatory.
     * 'True' in case it is mandatory. 'False' otherwise. This is crucial to determine if the
     * currently selected option is valid
     */
    protected abstract boolean isMandatory();

    /**
     * Labels in display order; each index must match the one getFieldValueFromSelection uses.
     */
    protected abstract List<CharSequence> createSelectionOptions(T formField);

    /**
     * Throws IllegalStateException if called before init.
     */
    protected T getFormField() {
        if (_formField == null) {
            throw new IllegalStateException(getClass().getSimpleName() + " has not been initialized.");
        }
        return _formField;
    }
}
