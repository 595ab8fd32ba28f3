/*
 * Shows a list row with a label and the current value, and edits that value in a modal dialog
 * instead of inline. Construction inflates a two-line row, masks the second line for password
 * input types, and fills it from the model. A click builds the dialog once (which also creates the
 * EditText), copies the shown text into it and forces the soft keyboard up. Save copies the dialog
 * text to the row and then writes the row text back to the model, and validate runs the validator
 * chain on the model value. setLines only affects a dialog not yet built, because the dialog
 * constructor applies the line count once.
 */
package com.pelmeria.android.common.lists.items.edittext;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Rect;
import android.text.InputType;
import android.text.method.TransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.pelmeria.android.common.lists.items.ListItem;
import com.pelmeria.android.common.validation.StringNotEmptyValidator;
import com.pelmeria.android.common.validation.Validatable;
import com.pelmeria.android.common.validation.ValidationResult;
import com.pelmeria.android.common.validation.ValidatorChain;
import com.pelmeria.ifxshop.R;

public class EditTextDialogListItem extends ListItem implements Validatable
{

	private String _label;
	private boolean _mandatory;
	private int _inputType;
	private ValidatorChain<String> _validators;
	private TextView _text1, _text2;
	private EditText _editText;
	private EditTextDialog _editDialog;
	private EditTextModel _model;

	public EditTextDialogListItem(Context iContext, String iLabel, boolean iMandatory, int iInputType, EditTextModel model, ValidatorChain<String> validators)
	{
		super(iContext);
		_label = iLabel;
		_mandatory = iMandatory;
		_inputType = iInputType;
		_model = model;
		_validators = validators;

		// The not-empty validator is appended to the chain object that was passed in, so any other
		// holder of that chain sees it too.
		if (iMandatory)
		{
			String message = iContext.getString(R.string.please_enter, iLabel);
			_validators.add(new StringNotEmptyValidator(message));
		}
		createView(iContext);
	}

	@Override
	public ValidationResult validate()
	{
		// A missing model is validated as a null value.
		String value = _model != null ? _model.getValue() : null;
		return _validators.validate(value);
	}

	@Override
	protected void onClick()
	{
		// The dialog is built on the first click and then reused; _editText only exists after this
		// point, so the keyboard helpers rely on it.
		if (_editDialog == null)
		{
			_editDialog = new EditTextDialog(_context);
		}
		// The dialog is seeded from the row's displayed text, not from the model, so it opens with
		// whatever the row last showed.
		_editText.setText(_text2.getText());

		_editDialog.show();

		showKeyboard();
	}

	public void createView(Context iContext)
	{
		View view = LayoutInflater.from(iContext).inflate(R.layout.list_item_text_two_lines, null);
		_text1 = (TextView) view.findViewById(R.id.text1);
		_text1.setText(_label);

		_text2 = (TextView)view.findViewById(R.id.text2);
		// Masks the displayed value for text and web password variations and numeric passwords.
		int inputClass = _inputType & InputType.TYPE_MASK_CLASS;
		// For example, TYPE_CLASS_TEXT | TYPE_TEXT_VARIATION_PASSWORD splits into class TEXT and
		// variation PASSWORD, so the row is masked; plain TYPE_CLASS_NUMBER has no password
		// variation and stays visible.
		int variation = _inputType & InputType.TYPE_MASK_VARIATION;
		if ((inputClass == InputType.TYPE_CLASS_TEXT
				&& (variation == InputType.TYPE_TEXT_VARIATION_PASSWORD || variation == InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD))
				|| (inputClass == InputType.TYPE_CLASS_NUMBER && variation == InputType.TYPE_NUMBER_VARIATION_PASSWORD))
		{
			_text2.setTransformationMethod(new StaticPasswordTransformationMethod());
		}
		readData();

		setView(view);
	}

	private static char DOT = '\u2022';

	/**
	 * Replaces every character with a bullet whether or not the view has focus, keeping the
	 * length, so "abc" shows as three bullets.
	 */
	private class StaticPasswordTransformationMethod implements TransformationMethod
	{

		@Override
		public CharSequence getTransformation(CharSequence source, View view)
		{
			int length = source.length();
			char[] dots = new char[length];
			for (int i = 0; i < length; i++)
			{
				dots[i] = DOT;
			}
			return new String(dots);
		}

		@Override
		public void onFocusChanged(View view, CharSequence sourceText, boolean focused, int direction, Rect previouslyFocusedRect)
		{
			// Do nothing.
		}
	}

	private class EditTextDialog extends AlertDialog
	{

		protected EditTextDialog(Context iContext)
		{
			super(iContext);

			// The title comes from the label view, which createView filled before any click could
			// happen.
			setTitle(_text1.getText());
			View view = LayoutInflater.from(iContext).inflate(
					R.layout.edit_text_dialog, null);
			setView(view);
			_editText = (EditText) view.findViewById(R.id.edit_text);
			_editText.setInputType(_inputType);

			// Read once here, so later setLines calls do not reach an already built dialog.
			_editText.setLines(_lines);

			// The row text must be set before writeData, because writeData reads from _text2
			// rather than from the EditText.
			setButton(AlertDialog.BUTTON_POSITIVE,
					iContext.getResources().getString(R.string.Save),
					(dialog, which) -> {
						_text2.setText(_editText.getText());
						writeData();
						hideKeyboard();
						dialog.dismiss();
					});

			setButton(AlertDialog.BUTTON_NEGATIVE,
					iContext.getResources().getString(R.string.cancel),
					(dialog, which) -> {
						hideKeyboard();
						dialog.dismiss();
					});
		}
	}

	private int _lines = 1;
	public void setLines(int lines)
	{
		_lines = lines;
	}

	/**
	 * Uses the dialog EditText's window token; it is only reached from the dialog buttons, after
	 * _editText has been created.
	 */
	private void hideKeyboard()
	{
		((InputMethodManager) _context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
				_editText.getWindowToken(), 0);
	}

	/**
	 * A null model value is shown as an empty row.
	 */
	private void readData()
	{
		String value = _model.getValue();

		if (value != null)
		{
			_text2.setText(value);
		}
		else
		{
			_text2.setText("");
		}
	}

	private void showKeyboard()
	{
		((InputMethodManager) _context.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(
				InputMethodManager.SHOW_FORCED, 0);
	}

	private void writeData()
	{
		String textValue = _text2.getText().toString();
		_model.setValue(textValue);
	}

}
