package com.pelmeria.android.common.lists.items.edittext;

/**
 * Told whenever an {@link EditTextModel} value is set.
 */
public interface EditTextChangedListener
{
	/**
	 * value is the text that was just set on the model.
	 */
	void onEditTextChanged(EditTextModel model, String value);
}
