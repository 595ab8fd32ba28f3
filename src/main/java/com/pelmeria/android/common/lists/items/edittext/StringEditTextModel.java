/*
 * Holds the edit value in memory, starting as null. setValue stores the new value and then
 * notifies the single registered listener, if there is one.
 */
package com.pelmeria.android.common.lists.items.edittext;

public class StringEditTextModel implements EditTextModel
{
	private EditTextChangedListener _listener;
	private String _value;

	@Override
	public String getValue()
	{
		return _value;
	}

	@Override
	public void setListener(EditTextChangedListener listener)
	{
		_listener = listener;
	}

	@Override
	public void setValue(String value)
	{
		_value = value;
		if (_listener != null)
		{
			_listener.onEditTextChanged(this, value);
		}
	}
}
