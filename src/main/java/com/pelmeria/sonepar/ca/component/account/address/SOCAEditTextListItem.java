/*
 * A list row holding one text field bound to an EditTextModel, with a label, optional helper text,
 * a mandatory marker and validation. The constructor builds the view at once: createView loads the
 * model value into the field and registers this item as listener. From then on, every input change
 * writes the text back into the model, with empty text stored as null. validate checks the model
 * value against the extra validators, against the text shown, and for mandatory rows against
 * emptiness. updateModel rebinds the row to another key-value model and reports whether the shown
 * value changed, which the changed-indicator methods can then display.
 */
package com.pelmeria.sonepar.ca.component.account.address;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.widget.LinearLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.pelmeria.android.common.lists.items.ListItem;
import com.pelmeria.android.common.lists.items.edittext.EditTextModel;
import com.pelmeria.android.common.lists.items.edittext.KeyValueEditTextModel;
import com.pelmeria.android.common.validation.StringNotEmptyValidator;
import com.pelmeria.android.common.validation.Validatable;
import com.pelmeria.android.common.validation.ValidationResult;
import com.pelmeria.android.common.validation.Validator;
import com.pelmeria.android.common.validation.ValidatorChain;
import com.pelmeria.android.component.account.address.validation.ChangeableFormField;
import com.pelmeria.android.component.form.ui.text.MultiLineTextFormUI;
import com.pelmeria.android.component.form.ui.text.SingleLineTextFormUI;
import com.pelmeria.android.component.form.ui.text.TextFormUI;
import com.pelmeria.android.model.keyvalue.KeyValueModel;
import com.pelmeria.android.ui.divider.ViewUI;
import com.pelmeria.android.ui.input.edittext.EditTextListener;
import com.pelmeria.android.ui.input.edittext.EditTextUI;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.layout.linear.LinearLayoutUI;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.common.StringUtil;
import com.pelmeria.utils.componentfactory.Factory;

import java.util.Objects;

public class SOCAEditTextListItem extends ListItem implements EditTextListener, Validatable, ChangeableFormField {
    private String _label;
    private CharSequence _hint;
    private boolean _mandatory;
    private TextFormUI _editText;
    private EditTextModel _model;
    private int _maxLength;
    private boolean _singleLine;
    private int _inputType;
    private boolean _selectAllOnFocus;
    private ValidatorChain<String> _validators;

    /**
     * Private, so items are made only through Builder. setEnabled runs here while _editText is
     * still null, so it sets only the base state; createView applies it to the field.
     */
    private SOCAEditTextListItem(Context context, String label, boolean mandatory, int inputType, EditTextModel model, boolean singleLine, CharSequence hint, boolean enabled, int maxLength, boolean selectAllOnFocus, ValidatorChain<String> validators) {
        super(context);
        _label = label;
        _mandatory = mandatory;
        _inputType = inputType;
        _model = model;
        _singleLine = singleLine;
        _hint = hint;
        setEnabled(enabled);
        _maxLength = maxLength;
        _selectAllOnFocus = selectAllOnFocus;
        _validators = validators;

        createView(context);
    }

    @Override
    public void onInputChanged(EditTextUI editTextUi, CharSequence text) {
        // Each keystroke-level change is pushed to the model immediately.
        writeData();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        if (_editText != null) {
            _editText.setReadOnly(!enabled);
        }
    }

    @Override
    public ValidationResult validate() {
        // The chain checks the model value, not the text. Builder validators come first, then the
        // match against the shown text, then the mandatory check.
        String currentValue = _model.getValue();
        String newValue = _editText.getText().toString();

        ValidatorChain<String> validatorChain = new ValidatorChain<>();
        validatorChain.addAll(_validators);
        // Fails when the model value differs from the shown text, for example after writeData's
        // setValue threw. The message is the label, ": " and the invalid-input string.
        validatorChain.add(new ExpectedValueValidator(newValue, _label + ": " + getContext().getString(R.string.invalid_input)));

        if (isMandatory()) {
            String errorMessage = getContext().getString(R.string.please_enter, _label);
            Validator<String> mandatoryValidator = new StringNotEmptyValidator(errorMessage);
            validatorChain.add(mandatoryValidator);
        }

        return validatorChain.validate(currentValue);
    }

    @Override
    public boolean updateModel(KeyValueModel userInfo) {
        // Only key-path models can be rebound; any other model returns false unchanged. The old
        // value is read before the model is replaced, and readData then shows the new value.
        // Example: old null, new "" gives true, since TextUtils.equals treats them as different.
        if (_model instanceof KeyValueEditTextModel) {
            String keyPath = ((KeyValueEditTextModel) _model).getKeyPath();
            String originalValue = _model.getValue();
            _model = new KeyValueEditTextModel(userInfo, keyPath);
            readData();
            return !TextUtils.equals(originalValue, _model.getValue());
        } else {
            return false;
        }
    }

    @Override
    public void showChangedIndicator() {
        _editText.setShowWarningIndicator(true);
    }

    @Override
    public void hideChangedIndicator() {
        _editText.setShowWarningIndicator(false);
    }

    @Override
    protected void onClick() {
        _editText.getRoot().requestFocus();
    }

    public void createView(Context context) {
        LinearLayoutUI layout = Factory.instance.create(LinearLayoutUI.class, context);

        LinearLayoutStyle style = Factory.instance.create(LinearLayoutStyle.class);
        style.setOrientation(LinearLayout.VERTICAL);
        layout.applyStyle(style);

        // The input type is applied only to the single-line field; a multi-line row ignores
        // _inputType.
        if (_singleLine) {
            SingleLineTextFormUI editText = Factory.instance.create(SingleLineTextFormUI.class, context);
            editText.setInputType(_inputType);
            _editText = editText;
        }
        else {
            _editText = Factory.instance.create(MultiLineTextFormUI.class, context);
        }

        // Re-applies the enabled state now that the field exists, making it read-only when
        // disabled.
        setEnabled(isEnabled());

        createUserInfoIfExists();

        // The inner TextInputEditText is looked up by id; if the layout lacks it,
        // select-all-on-focus is skipped.
        TextInputEditText editText = (TextInputEditText) _editText.getRoot().findViewById(R.id.edittext);

        if (editText != null) {
            editText.setSelectAllOnFocus(_selectAllOnFocus);
        }

        // A negative value, the builder default of -1, leaves the field without a length limit.
        if (_maxLength >= 0) {
            _editText.setMaxLength(_maxLength);
        }

        updateLabelView();
        // The initial text is loaded before the listener is registered, so loading it cannot reach
        // onInputChanged and write it back.
        readData();
        _editText.setListener(this);

        ViewUI separator = Factory.instance.create(ViewUI.class, context);
        layout.addElement(_editText);
        layout.addElement(separator);
        // The row's view is a vertical layout holding the field with a separator below it.
        this.setView(layout.getRoot());
    }

    public boolean isMandatory() {
        return _mandatory;
    }

    public void setMandatory(boolean mandatory) {
        _mandatory = mandatory;
        // Changing the flag relabels the field at once, and it also changes what validate checks.
        updateLabelView();
    }

    private void createUserInfoIfExists() {
        if (_hint != null) {
            _editText.setHasUserInfo(true);
            _editText.setHelperText(_hint);
        }
    }

    private void readData() {
        String value = _model.getValue();
        if (value != null) {
            _editText.setText(value);
        }
        else {
            _editText.setText("");
        }
    }

    /**
     * Example: label "Zip" on a mandatory row is shown as "Zip *".
     */
    private void updateLabelView() {
        if (_editText != null) {
            String label = _label;
            if (_mandatory) {
                label += " *";
            }

            _editText.setName(label);
        }
    }

    private void writeData() {
        String text = _editText.getText().toString();

        try {
            // A failing setValue is logged under tag "IFXShop" and swallowed. The model keeps its
            // earlier value, and validate then reports the mismatch with the shown text.
            _model.setValue(text.isEmpty() ? null : text);
        }
        catch (Exception ex) {
            Log.w("IFXShop", "Error while setting value: " + text + " " + ex, ex);
        }
    }
    /**
     * Collects settings for one row. The defaults are enabled, single line, TYPE_CLASS_TEXT, no
     * length limit and select-all on focus, with an empty validator chain. setModel must be called
     * before build, since createView reads the model right away.
     */
    public static class Builder {
        private Context _context;
        private String _label;
        private boolean _mandatory;
        private boolean _enabled = true;
        private int _inputType = InputType.TYPE_CLASS_TEXT;
        private EditTextModel _model;
        private boolean _singleLine = true;
        private CharSequence _hint;
        private int _maxLength = -1;
        private ValidatorChain<String> _validators;
        private boolean _selectAllOnFocus = true;

        public Builder(Context context) {
            _context = context;
            _validators = new ValidatorChain<>();
        }

        public void addValidator(Validator<String> validator) {
            _validators.add(validator);
        }

        public SOCAEditTextListItem build() {
            return new SOCAEditTextListItem(_context, _label, _mandatory, _inputType, _model, _singleLine, _hint, _enabled, _maxLength, _selectAllOnFocus, _validators);
        }

        public void setEnabled(boolean enabled) {
            _enabled = enabled;
        }

        public void setHint(CharSequence hint) {
            _hint = hint;
        }

        public void setInputType(int inputType) {
            _inputType = inputType;
        }

        public void setLabel(String label) {
            _label = label;
        }

        public void setLabel(int labelResId) {
            // The label resource is resolved at once with the builder's context.
            _label = _context.getString(labelResId);
        }

        public void setSingleLine() {
            _singleLine = true;
        }

        public void setMultiLine() {
            _singleLine = false;
        }

        public void setMandatory(boolean mandatory) {
            _mandatory = mandatory;
        }

        public void setMaxLength(int maxLength) {
            _maxLength = maxLength;
        }

        public void setModel(KeyValueModel model, String keyPath) {
            _model = new KeyValueEditTextModel(model, keyPath);
        }

        public void setModel(EditTextModel model) {
            _model = model;
        }

        public void setSelectAllOnFocus(boolean selectAllOnFocus) {
            _selectAllOnFocus = selectAllOnFocus;
        }
    }

    private static class ExpectedValueValidator implements Validator<String> {
        private String _expectedValue;
        private String _message;

        public ExpectedValueValidator(String expectedValue, String message) {
            _expectedValue = expectedValue;
            _message = message;
        }

        @Override
        public ValidationResult validate(String string) {
            ValidationResult result;
            // Equal strings pass, and so do two empties by StringUtil.isEmpty: a model value of
            // null against shown text "" is OK, matching writeData storing empty text as null.
            if (Objects.equals(string, _expectedValue) || (StringUtil.isEmpty(string) && StringUtil.isEmpty(_expectedValue))) {
                result = new ValidationResult(ValidationResult.OK);
            }
            else {
                result = new ValidationResult(ValidationResult.FAILED);
                result.addMessage(_message);
            }

            return result;
        }
    }
}
