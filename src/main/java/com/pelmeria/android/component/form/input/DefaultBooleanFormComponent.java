/*
 * Switch-based implementation of the boolean form field component. assemble must run first so that
 * init has a BooleanFormUI to configure. init then copies the name, default state, read-only flag
 * and helper text into that UI and registers this object as its switch listener. After that,
 * getValue reads the live checked state, setValue pushes a stored value back, and each toggle is
 * forwarded to the FormComponentListener when one is set. Calling getFieldId or getValue before
 * init throws IllegalStateException.
 */
package com.pelmeria.android.component.form.input;

import com.pelmeria.android.component.form.configuration.BooleanFormField;
import com.pelmeria.android.component.form.result.BooleanFormFieldValue;
import com.pelmeria.android.component.form.result.FormFieldValue;
import com.pelmeria.android.component.form.ui.bool.BooleanFormUI;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ui.input.switch_control.SwitchListener;
import com.pelmeria.android.ui.input.switch_control.SwitchUI;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.ui.ComponentUI;

@Product(path = "commerce", productId = BooleanFormComponent.class)
public class DefaultBooleanFormComponent implements BooleanFormComponent, ComponentAssembly, SwitchListener {
    private BooleanFormUI _booleanForm;
    private BooleanFormField _formField;
    /**
     * Optional; switch changes are dropped while this is null.
     */
    private FormComponentListener _listener;

    @Override
    public ComponentUI getComponent() {
        return _booleanForm;
    }

    @Override
    public boolean isInputComplete() {
        // A switch always has a definite state, so this field never blocks completion, even when
        // it is left at its default.
        return true;
    }

    @Override
    public void assemble(ComponentFactory componentFactory, AssemblyContext assemblyContext) {
        _booleanForm = componentFactory.create(BooleanFormUI.class);
    }

    @Override
    public void init(BooleanFormField formField) {
        _formField = formField;
        _booleanForm.setName(formField.name);
        _booleanForm.setChecked(formField.isEnabledByDefault);
        _booleanForm.setReadOnly(formField.isReadOnly);
        _booleanForm.setUserInfo(formField.userInfo);
        // On the first init this is registered after the default state is applied, so that
        // setChecked call cannot reach this component's onInputChanged.
        _booleanForm.setListener(this);
    }

    @Override
    public void setListener(FormComponentListener listener) {
        _listener = listener;
    }

    @Override
    public Ident getFieldId() {
        return getFormField().id;
    }

    @Override
    public FormFieldValue getValue() {
        BooleanFormField formField = getFormField();
        // Builds a new value object on every call from the switch's current state, not from the
        // configured default.
        return new BooleanFormFieldValue(formField.id, _booleanForm.isChecked());
    }

    @Override
    public void setValue(FormFieldValue value) {
        // Values of any other type are ignored and the switch stays as it is.
        if (value instanceof BooleanFormFieldValue) {
            BooleanFormFieldValue fieldValue = (BooleanFormFieldValue) value;
            _booleanForm.setChecked(fieldValue.value);
        }
    }

    @Override
    public void onInputChanged(SwitchUI ui, boolean isChecked) {
        if (_listener != null) {
            _listener.onFormValueChanges(this);
        }
    }

    private BooleanFormField getFormField() {
        if (_formField == null) {
            throw new IllegalStateException("BooleanFormComponent has not been initialized.");
        }
        return _formField;
    }
}
