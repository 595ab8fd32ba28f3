/*
 * Adapts one entry of a KeyValueModel at a fixed path to the EditTextModel interface, with reads
 * and writes going through the model's string conversion. setValue writes first, then notifies the
 * single listener if one is set. getKeyPath lets EditTextListItem rebuild this adapter on a new
 * KeyValueModel.
 */
package com.pelmeria.android.common.lists.items.edittext;

import com.pelmeria.android.model.keyvalue.KeyValueModel;

public class KeyValueEditTextModel implements EditTextModel
{
	private KeyValueModel _keyValueModel;
	private String _path;
	private EditTextChangedListener _listener;

	public KeyValueEditTextModel(KeyValueModel keyValueModel, String path)
	{
		_keyValueModel = keyValueModel;
		_path = path;
	}
	
	@Override
	public String getValue()
	{
		return _keyValueModel.getValueAsString(_path);  
	}

	@Override
	public void setListener(EditTextChangedListener listener)
	{
		_listener = listener;
	}

	@Override
	public void setValue(String value)
	{
		_keyValueModel.setValueFromString(_path, value);
		// The listener is called after the write, so it can read back the stored value.
		if (_listener != null)
		{
			_listener.onEditTextChanged(this, value);
		}
	}

	public String getKeyPath()
	{
		return _path;
	}
}
