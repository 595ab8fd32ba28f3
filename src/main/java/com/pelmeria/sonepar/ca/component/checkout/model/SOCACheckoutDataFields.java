/*
 * Holds extra checkout data on top of the base checkout data fields: a saved cart's id and name, a
 * quote id and a warehouse number for in-store checkout. Each value is a private field with a
 * plain getter and setter and no checks, so null may be stored and is returned as is. The fields
 * carry serialization annotations with positions 0 to 3, and each is marked optional.
 */
package com.pelmeria.sonepar.ca.component.checkout.model;

import com.pelmeria.android.component.checkout.model.CheckoutDataFields;
import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.identifier.IdentByteArray;

public class SOCACheckoutDataFields extends CheckoutDataFields {
	
	/**
	 * The two id fields use IdentByteArray and the name and warehouse fields use String, which
	 * matches the two type codes used in the annotations.
	 */
	@SerializableField(position=0, type=22, optional = true)
	private IdentByteArray _savedCartId;

	@SerializableField(position=1, type=13, optional = true)
	private String _savedCartName;

	@SerializableField(position=2, type=22, optional = true)
	private IdentByteArray _quoteId;

	@SerializableField(position=3, type=13, optional = true)
	private String _inStoreCheckoutWarehouseNumber;

	public SOCACheckoutDataFields() {
	}

	public IdentByteArray getSavedCartId() {
		return _savedCartId;
	}

	public String getSavedCartName() {
		return _savedCartName;
	}

	public IdentByteArray getQuoteId() {
		return _quoteId;
	}

	public String getInStoreCheckoutWarehouseNumber() {
		return _inStoreCheckoutWarehouseNumber;
	}

	public void setSavedCartId(IdentByteArray savedCartId) {
		_savedCartId = savedCartId;
	}

	public void setSavedCartName(String savedCartName) {
		_savedCartName = savedCartName;
	}

	public void setQuoteId(IdentByteArray quoteId) {
		_quoteId = quoteId;
	}

	public void setInStoreCheckoutWarehouseNumber(String warehouseNumber) {
		_inStoreCheckoutWarehouseNumber = warehouseNumber;
	}
}
