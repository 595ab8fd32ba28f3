package com.pelmeria.android.common.lists.items.edittext;

/**
 * The text behind an edit text item; setting it tells the listener.
 */
public interface EditTextModel
{
	String getValue();

	/**
	 * This listener is told whenever setValue is called.
	 */
	void setListener(EditTextChangedListener listener);

	void setValue(String value);
}
