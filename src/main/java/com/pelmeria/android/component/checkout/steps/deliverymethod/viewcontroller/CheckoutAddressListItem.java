/*
 * A selectable list row that shows one address as multiline text next to a radio button. The row
 * observes its Address, so each update is formatted again through an AddressFormatter and written
 * into the text view. A click toggles the selection model, and the radio button controller is
 * given the same model. setSelectionModel must be called before the first click, because onClick
 * uses the model directly.
 */
package com.pelmeria.android.component.checkout.steps.deliverymethod.viewcontroller;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmeria.android.common.lists.items.ListItem;
import com.pelmeria.android.common.lists.items.RadioButtonController;
import com.pelmeria.android.common.lists.items.SelectableListItem;
import com.pelmeria.android.component.account.address.AddressFormatter;
import com.pelmeria.android.model.selection.SelectionModel;
import com.pelmeria.android.model.user.address.Address;
import com.pelmeria.android.model.user.address.AddressObserver;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.Factory;

public class CheckoutAddressListItem extends ListItem implements AddressObserver, SelectableListItem
{
	/**
	 * setAddress moves the observer registration from the previous address to the new one, so only
	 * one address at a time drives this row's text.
	 */
	private Address _address;
	private SelectionModel<Address> _selectionModel;
	private RadioButtonController _radioButtonController;
	private TextView _textView;

	//***** CONSTRUCTORS *****

	public CheckoutAddressListItem(Context context)
	{
		super(context);
		LayoutInflater inflater = LayoutInflater.from(_context);
		// The layout is inflated without a parent, and it must contain the text and widget_frame
		// views looked up below.
		View view = inflater.inflate(R.layout.list_item_checkable_text_multiline, null);
		_textView = view.findViewById(R.id.text);

		ViewGroup widgetContainer = view.findViewById(R.id.widget_frame);
		// The radio button goes inside widget_frame and follows whatever selection model is later
		// passed to setSelectionModel.
		_radioButtonController = new RadioButtonController(context, widgetContainer);
		setView(view);
	}

	//***** ListItem METHODS *****

	@Override
	protected void onClick()
	{
		_selectionModel.toggleSelection();
	}


	//**** PROPERTIES *****

	public Address getAddress()
	{
		return _address;
	}

	public void setAddress(Address address)
	{
		// Unregistering the replaced address stops its updates from overwriting the text. The new
		// address must not be null, because addObserver is called on it unconditionally.
		if (_address != null)
		{
			_address.removeObserver(this);
		}

		_address = address;
		_address.addObserver(this, true);
	}

	//**** UPDATE OBSERVERS *****

	@Override
	public void onAddressUpdated(Address address)
	{
		setText(addressToString(address));
	}

	//***** SelectableListItem METHODS *****

	@Override
	public SelectionModel<Address> getSelectionModel()
	{
		return _selectionModel;
	}

	public void setSelectionModel(SelectionModel<Address> selectionModel)
	{
		_selectionModel = selectionModel;
		_radioButtonController.setSelectionModel(selectionModel);
	}

	//***** OWN METHODS *****

	protected CharSequence addressToString(Address address)
	{
		// A new formatter is created through the factory on every call, using the item's context.
		AddressFormatter formatter = Factory.instance.create(AddressFormatter.class, _context);
		return formatter.format(address);
	}

	private void setText(CharSequence text)
	{
		_textView.setText(text);
	}
}
