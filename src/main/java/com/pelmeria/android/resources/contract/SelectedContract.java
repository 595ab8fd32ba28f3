package com.pelmeria.android.resources.contract;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.identifier.IdentByteArray;

/**
 * The id of the contract the user selected, stored locally; none is selected when absent.
 */
public class SelectedContract
{
	/**
	 * Optional so that no selection, a null id, can be stored.
	 */
	@SerializableField(position = 0, type = 22, optional = true)
	private IdentByteArray _selectedContractId;

	public SelectedContract()
	{
	}

	public IdentByteArray getSelectedContractId()
	{
		return _selectedContractId;
	}

	/**
	 * Passing null clears the selection.
	 */
	public void setSelectedContractId(IdentByteArray selectedContractId)
	{
		_selectedContractId = selectedContractId;
	}

	@Override
	public String toString()
	{
		return "SelectedContract [" + _selectedContractId + "]";
	}
}
