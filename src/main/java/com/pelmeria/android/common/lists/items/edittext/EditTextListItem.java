/*
 * Shows a list row with an inline text field that keeps an EditTextModel in step as the user
 * types. The Builder collects options and a validator chain, and build hands them to the private
 * constructor. The constructor stores them and calls createView, which builds a vertical container
 * holding a single- or multi-line form field and a divider, loads the model value and registers
 * the item as the field's listener. Every input change writes the text to the model, with empty
 * text stored as null. validate checks the model value against the field text and the mandatory
 * rule. updateModel swaps the backing KeyValueModel, reloads, and reports whether the value
 * differs; callers can pair that with the changed-indicator methods.
 */
package com.pelmeria.android.common.lists.items.edittext;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.widget.LinearLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.pelmeria.android.common.lists.items.ListItem;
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
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Factory;

import java.util.Objects;

public class EditTextListItem extends ListItem implements EditTextListener, Validatable, ChangeableFormField
{

	public static class Builder
	{
		private Context _context;
		private String _label;
		private boolean _mandatory;
		private CharSequence _hint;
		private int _inputType = InputType.TYPE_CLASS_TEXT;
		private EditTextModel _model;
		private boolean _singleLine = true;
		private boolean _enabled = true;
		/**
		 * A negative value means no limit; createView only applies a max length when it is 0 or
		 * more.
		 */
		private int _maxLength = -1;
		private boolean _selectAllOnFocus = true;
		private ValidatorChain<String> _validators;

		public Builder(Context context)
		{
			_context = context;
			// The chain is handed to the built item as is, so items built twice from one builder
			// share it.
			_validators = new ValidatorChain<String>();
		}

		public void addValidator(Validator<String> validator)
		{
			_validators.add(validator);
		}

		public EditTextListItem build()
		{
			// A model must be set first, because createView calls readData, which dereferences the
			// model; with none set this throws a NullPointerException.
			return new EditTextListItem(_context, _label, _mandatory, _inputType, _model, _singleLine, _hint, _enabled, _maxLength, _selectAllOnFocus, _validators);
		}

		public void setEnabled(boolean enabled)
		{
			_enabled = enabled;
		}

		public void setHint(CharSequence hint)
		{
			_hint = hint;
		}

		public void setInputType(int inputType)
		{
			_inputType = inputType;
		}

		public void setLabel(String label)
		{
			_label = label;
		}

		public void setLabel(int labelId)
		{
			_label = _context.getString(labelId);
		}

		public void setSingleLine()
		{
			_singleLine = true;
		}

		public void setMultiLine()
		{
			_singleLine = false;
		}

		public void setMandatory(boolean mandatory)
		{
			_mandatory = mandatory;
		}

		public void setMaxLength(int maxLength)
		{
			_maxLength = maxLength;
		}

		/**
		 * Only this kind of model carries a key path, so only items built this way can be rebound
		 * by updateModel.
		 */
		public void setModel(KeyValueModel model, String path)
		{
			_model = new KeyValueEditTextModel(model, path);
		}

		public void setModel(EditTextModel model)
		{
			_model = model;
		}

		public void setSelectAllOnFocus(boolean selectAll)
		{
			_selectAllOnFocus = selectAll; 
		}
	}

	private String _label;
	private boolean _mandatory;
	private int _inputType;
	private boolean _singleLine;
	private CharSequence _hint;
	private EditTextModel _model;
	private TextFormUI _editText;
	private int _maxLength;
	private boolean _selectAllOnFocus;
	private ValidatorChain<String> _validators;
	
	private EditTextListItem(Context context, String label, boolean mandatory, int inputType, EditTextModel model, boolean singleLine, CharSequence hint, boolean enabled, int maxLength, boolean selectAll,  ValidatorChain<String> validators)
	{
		super(context);
		_label = label;
		_mandatory = mandatory;
		_inputType = inputType;
		_model = model;
		_singleLine = singleLine;
		_hint = hint;
		// Called before createView, so _editText is still null and only the base state changes;
		// createView applies the read-only flag afterwards.
		setEnabled(enabled);
		_maxLength = maxLength;
		_selectAllOnFocus = selectAll;
		_validators = validators;
		createView(context);
	}
	
	/**
	 * Each keystroke is written straight to the model; there is no separate save step.
	 */
	@Override
	public void onInputChanged (EditTextUI edittext, CharSequence charSequence)
	{
		writeData();
	}

	@Override
	public void setEnabled(boolean enabled)
	{
		super.setEnabled(enabled);
		if (_editText != null)
		{
			_editText.setReadOnly(!enabled);
		}
	}

	@Override
	public ValidationResult validate()
	{
		String value = _model.getValue ();
		String newValue = _editText.getText().toString();
		
		// A fresh chain on each call keeps the expected-value and mandatory validators from piling
		// up in _validators.
		ValidatorChain<String> effectiveValidators = new ValidatorChain<String>();
		effectiveValidators.addAll(_validators);
				
		// Fails when the model no longer holds the field text, for example when writeData's
		// setValue threw and was only logged. Model "abc" with text "abc" passes, and model null
		// with text "" passes through the both-empty rule.
		effectiveValidators.add(new ExpectedValueValidator(newValue, _label + ": " + getContext ().getString (R.string.invalid_input)));
		
		// Mandatory is checked at validation time, so setMandatory after construction still takes
		// effect here.
		if (isMandatory ())
		{
	        String message = getContext().getString(R.string.please_enter, _label);
	        effectiveValidators.add (new StringNotEmptyValidator(message));
		}
		return effectiveValidators.validate (value);
	}

	@Override
	public boolean updateModel(KeyValueModel model)
	{
		String propertyName;
		
		// Items backed by any other model return false without changing anything.
		if (_model instanceof KeyValueEditTextModel)
		{
			propertyName = ((KeyValueEditTextModel)_model).getKeyPath(); 
		}
		else
		{
			return false;
		}
		String oldValue = _model.getValue();

		//
		// replace the model with new one
		//
		_model = new KeyValueEditTextModel(model, propertyName);
		readData();

		//
		// check for changes in model
		//
		String newValue = _model.getValue();
		
		// The comparison is null-safe, but null and "" count as different, so a change from a
		// missing value to an empty string reports true.
		return !TextUtils.equals(oldValue, newValue);
	}

	@Override
	public void showChangedIndicator()
	{
		_editText.setShowWarningIndicator(true);
	}

	@Override
	public void hideChangedIndicator()
	{
		_editText.setShowWarningIndicator(false);
	}

	@Override
	protected void onClick()
	{
		// A click anywhere on the row moves focus into the text field.
		_editText.getRoot().requestFocus();
	}

	public void createView(Context context)
	{
		ComponentFactory cf = Factory.instance;
		
		
		LinearLayoutUI edittextContainer = cf.create(LinearLayoutUI.class, context);
		LinearLayoutStyle edittextContainerStyle = cf.create(LinearLayoutStyle.class);
		edittextContainerStyle.setOrientation(LinearLayout.VERTICAL);
		edittextContainer.applyStyle(edittextContainerStyle);

		
		if (_singleLine)
		{
			SingleLineTextFormUI singleLineTextFormUI = cf.create(SingleLineTextFormUI.class, context);
			singleLineTextFormUI.setInputType(_inputType);
			
			_editText = singleLineTextFormUI;
		}
		else
		{
			_editText = cf.create(MultiLineTextFormUI.class, context);
		}
		// Re-applies the enabled state now that _editText exists, which the constructor's earlier
		// call could not do.
		setEnabled(isEnabled());
		
		_editText.setHelperText(_hint);

		// The inner input view is looked up by id and may be absent; in that case
		// select-all-on-focus is not set.
		TextInputEditText textView = (TextInputEditText) _editText.getRoot().findViewById(R.id.edittext);
		if (textView != null)
		{
			textView.setSelectAllOnFocus(_selectAllOnFocus);
		}
		
		if (_maxLength >= 0)
		{
			_editText.setMaxLength(_maxLength);
		}
		
		// Needs _editText, which is why the label is set here and not in the constructor.
		updateLabelView();

		// Text is loaded before the listener is attached, so the initial load is not reported back
		// through onInputChanged.
		readData();
		_editText.setListener(this);

		ViewUI divider = cf.create(ViewUI.class, context);
		
		edittextContainer.addElement(_editText);
		edittextContainer.addElement(divider);

		setView(edittextContainer.getRoot());
	}
	
	public boolean isMandatory()
	{
		return _mandatory;
	}
	
	public void setMandatory(boolean mandatory)
	{
		_mandatory = mandatory;
		updateLabelView();
	}

	private void readData()
	{
		String value = _model.getValue ();
		
		if (value != null)
		{
			_editText.setText(value);
		}
		else
		{
			_editText.setText("");
		}
	}

	private void updateLabelView()
	{
		if (_editText != null)
		{
			// A mandatory field is labelled like "Name *".
			String label = _mandatory ? _label + " *" : _label;
			_editText.setName(label);
		}
	}

	private void writeData()
	{
		String newValue = _editText.getText().toString();
		try
		{
			// Empty text is stored as null. A model exception is logged and swallowed, leaving the
			// field and the model out of step, which validate's expected-value check then reports.
			_model.setValue(newValue.isEmpty() ? null : newValue);
		}
		catch (Exception e)
		{
			Log.w("IFXShop", "Error while setting value: " + newValue + " " + e, e);
		}

	}
	
	private static class ExpectedValueValidator implements Validator<String>
	{
		private String _expectedValue;
		private String _message;

		public ExpectedValueValidator(String expectedValue, String message)
		{
			_expectedValue = expectedValue;
			_message = message;
		}
		
		@Override
		public ValidationResult validate(String value)
		{
			ValidationResult result;
			
			// Passes when the values are equal or when both are empty, whether null or "".
			if (Objects.equals(value, _expectedValue) || (StringUtil.isEmpty(value) && StringUtil.isEmpty(_expectedValue)))
			{
				result = new ValidationResult(ValidationResult.OK);
			}
			else
			{
				result = new ValidationResult(ValidationResult.FAILED);
				result.addMessage(_message);
			}
			return result;
		}
	}
}
