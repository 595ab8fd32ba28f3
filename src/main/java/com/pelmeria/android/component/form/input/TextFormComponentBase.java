/*
 * Binds a text form field definition to a text input UI and reports its current value. A subclass
 * first supplies the UI through setTextFormUI and then calls init, which sets the label, prefilled
 * text, length limit, hint and read-only state, and registers this object as the change and
 * info-click listener. Later, getValue and isInputComplete read the live text from that same UI
 * and check it against the field's mandatory and length rules. Text changes are passed to a single
 * FormComponentListener. Tapping the info control opens a dialog with the field's user info.
 * Calling any UI accessor before setTextFormUI throws IllegalStateException.
 */
package com.pelmeria.android.component.form.input;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.pelmeria.android.component.form.configuration.TextFormField;
import com.pelmeria.android.component.form.result.FormFieldValue;
import com.pelmeria.android.component.form.result.TextFormFieldValue;
import com.pelmeria.android.component.form.ui.text.TextFormUI;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ui.input.edittext.EditTextListener;
import com.pelmeria.android.ui.input.edittext.EditTextUI;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.annotations.Inject;
import com.pelmeria.utils.ui.ComponentUI;

/**
 * Base implementation of a text input form component.
 *
 * Manages the appearance, behaviour and value retrieval of a text based input field.
 */
abstract class TextFormComponentBase implements FormComponent, EditTextListener, View.OnClickListener {

    /**
     * Injected, and used only to build the info dialog in onClick.
     */
    @Inject
    private Context _context;

    private TextFormField  _formField;
    private TextFormUI _textFormUI;

    private FormComponentListener _listener;

    protected TextFormComponentBase(){
        super();
    }

    @Override
    public void setValue(FormFieldValue value) {
        // A value of any other type is ignored, and the displayed text stays as it was.
        if (value instanceof TextFormFieldValue) {
            TextFormFieldValue textFieldValue = (TextFormFieldValue) value;
            getTextFormUI().setText(textFieldValue.value);
        }
    }

    @Override
    public void setListener(FormComponentListener listener) {
        this._listener = listener;
    }

    @Override
    public ComponentUI getComponent() {
        return getTextFormUI();
    }

    @Override
    public Ident getFieldId() {
        // Throws until init has stored the field definition.
        if (_formField == null) {
            throw new IllegalStateException("TextFormComponent has not been initialized.");
        }
        return _formField.id;
    }

    @Override
    public FormFieldValue getValue() {
        TextFormField formField = getFormField();
        String value = getTextFormUI().getText().toString();
        boolean isEmpty = value.isEmpty();
        // Blank text gives null rather than a value holding an empty string, so callers see an
        // empty field as having no answer.
        if (isEmpty) {
            return null; // No value
        } else {
            return new TextFormFieldValue(formField.id, value);
        }
    }

    @Override
    public boolean isInputComplete() {
        TextFormField formField = getFormField();
        final int valueLength = getTextFormUI().getText().length();
        // Each bound is optional, where null means no limit, and both are inclusive. With
        // minLength 3 and maxLength 5, a length of 2 or 6 breaks the rules and a length of 3 to 5
        // passes.
        boolean lengthRulesViolated = (formField.minLength != null && formField.minLength > valueLength)
                || (formField.maxLength != null && valueLength > formField.maxLength);
        // A mandatory field needs non-empty text that keeps the length rules. An optional field is
        // complete when it is empty or when its text keeps the rules. For example, an optional
        // field with minLength 3 is complete at length 0, incomplete at 2 and complete at 3.
        return (formField.mandatory && valueLength > 0 && !lengthRulesViolated) ||
                (!formField.mandatory && (valueLength == 0 || !lengthRulesViolated));
    }

    @Override
    public void onInputChanged(EditTextUI view, CharSequence s) {
        // Only one listener is held, and while it is null, change events are dropped.
        if (this._listener != null) {
            this._listener.onFormValueChanges(this);
        }
    }

    @Override
    public void onClick(View view) {
        // Shows the field name as the title and its userInfo as the message; the OK button only
        // dismisses the dialog.
        final AlertDialog.Builder builder = new AlertDialog.Builder(_context);
        builder.setTitle(_formField.name);
        builder.setMessage(_formField.userInfo);
        builder.setPositiveButton(R.string.ok, (d, w) -> d.dismiss());
        builder.create().show();
    }

    public void showWarningIndicator() {
        // The warning indicator methods do nothing when no UI is set, whereas getTextFormUI throws
        // in that case.
        if (this._textFormUI != null) {
            this._textFormUI.setShowWarningIndicator(true);
        }
    }

    public void hideWarningIndicator() {
        if (this._textFormUI != null) {
            this._textFormUI.setShowWarningIndicator(false);
        }
    }

    protected void init(TextFormField formField) {
        this._formField   = formField;

        String fieldName = formField.name;
        // Mandatory fields get a marker on their label, so "Email" becomes "Email *".
        if (formField.mandatory) {
            fieldName += " *";
        }

        TextFormUI textFormComponentUI = getTextFormUI();
        textFormComponentUI.setName(fieldName);
        textFormComponentUI.setText(formField.prefilledValue);
        // The UI gets a length limit only when the field defines maxLength.
        if (formField.maxLength != null) {
            textFormComponentUI.setMaxLength(formField.maxLength);
        }
        textFormComponentUI.setHelperText(formField.hint);
        textFormComponentUI.setUserInfoListener(this);
        // The info affordance is shown only when userInfo is non-empty; TextUtils.isEmpty treats
        // null as empty.
        textFormComponentUI.setHasUserInfo(!TextUtils.isEmpty(formField.userInfo));
        textFormComponentUI.setReadOnly(formField.isReadOnly);
        textFormComponentUI.setListener(this);
    }

    /**
     * Every UI-dependent method goes through this check, apart from the warning-indicator methods.
     */
    protected TextFormUI getTextFormUI() {
        if (this._textFormUI == null) {
            throw new IllegalStateException("TextFormUI must be set.");
        }
        return _textFormUI;
    }

    protected void setTextFormUI(TextFormUI textFormUI) {
        this._textFormUI = textFormUI;
    }

    protected TextFormField getFormField() {
        if (_formField == null) {
            throw new IllegalStateException("TextFormComponent has not been initialized.");
        }
        return _formField;
    }
}
