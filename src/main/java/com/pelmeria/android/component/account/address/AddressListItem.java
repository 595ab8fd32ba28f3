/*
 * List row that shows a formatted address and observes both that address and the current role.
 * Each change recomputes the row's enabled state and its trailing accessory. Address changes also
 * update the text and read-only flag; role changes update the edit and delete permission flags.
 */
package com.pelmeria.android.component.account.address;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmeria.android.common.lists.items.ListItem;
import com.pelmeria.android.model.authorization.Permission;
import com.pelmeria.android.model.authorization.Role;
import com.pelmeria.android.model.authorization.RoleObserver;
import com.pelmeria.android.model.user.address.Address;
import com.pelmeria.android.model.user.address.AddressObserver;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Factory;

public class AddressListItem extends ListItem implements AddressObserver, RoleObserver {

  /**
   * Field initializers run after the superclass constructor, so this uses the _context left by
   * ListItem's constructor.
   */
  private LayoutInflater _layoutInflater = LayoutInflater.from(_context);
  private TextView _textView;
  private Address _address;
  private boolean _hasEditPermission, _hasDeletePermission, _readOnly;
  private ViewGroup _accessoryFrame;


  public AddressListItem(Context context) {
    super(context);

    final View view = _layoutInflater.inflate(R.layout.list_item_checkable_text_multiline, null);
    _textView = view.findViewById(R.id.text);
    _accessoryFrame = view.findViewById(R.id.widget_frame);
    setView(view);
    // Passing true gets an immediate role callback, so the permission flags are set before any
    // address is bound.
    getApp().getAccount().addRoleObserver(this, true);
  }

  /*
    Implements AddressObserver interface.
    */
  @Override
  public void onAddressUpdated(final Address address) {
    final CharSequence text = addressToString(address);
    setText(text);
    // The read-only flag comes from the updated address itself, not from the role.
    _readOnly = address.isReadOnly();
    updateEnabled();
    updateAccessoryView();
  }

  /*
    Implements RoleObserver interface.
   */
  @Override
  public void onRoleUpdated(final Role role) {
    _hasEditPermission = role.hasPermission(Permission.UPDATE_ADDRESS);
    _hasDeletePermission = role.hasPermission(Permission.DELETE_ADDRESS);
    updateEnabled();
    updateAccessoryView();
  }

  public Address getAddress() {
    return _address;
  }

  /**
   * Stops observing the previous address so its updates no longer overwrite this row. The new
   * address must not be null, and registering with true triggers an immediate onAddressUpdated
   * that fills in the text.
   */
  public void setAddress(Address address) {
    if (_address != null) {
      _address.removeObserver(this);
    }
    _address = address;
    address.addObserver(this, true);
  }

  /**
   * A formatter is created from the global factory on each call, using this row's context.
   */
  protected CharSequence addressToString(Address address) {
    ComponentFactory factory = Factory.instance;
    AddressFormatter f = factory.create(AddressFormatter.class, _context);
    return f.format(address);
  }

  private void setText(CharSequence text) {
    _textView.setText(text);
  }

  private void updateAccessoryView() {
    // Without an address there is nothing to decorate. Otherwise the frame is cleared, then filled
    // with a lock for read-only addresses or a caret for writable ones, and left empty when the
    // role lacks edit permission.
    if (_address != null) {
      _accessoryFrame.removeAllViews();
      if (_hasEditPermission) {
        if (_readOnly) {
          _layoutInflater.inflate(R.layout.list_locked, _accessoryFrame);
        } else {
          _layoutInflater.inflate(R.layout.caret, _accessoryFrame);
        }
      }
    }
  }

  private void updateEnabled() {
    // For example, a writable address with a role that can only delete is enabled, while a
    // read-only address is disabled whatever the role allows.
    setEnabled(_address != null && !_readOnly && (_hasEditPermission || _hasDeletePermission));
  }
}
