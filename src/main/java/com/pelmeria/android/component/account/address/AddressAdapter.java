/*
 * Keeps a list adapter in step with an entity list of addresses, with one AddressListItem per
 * entity in the list's order, so a row position maps directly to an address. Each update from the
 * observed list replaces every item with new ones. release() unregisters the adapter, after which
 * it is no longer rebuilt.
 */
package com.pelmeria.android.component.account.address;

import android.content.Context;

import com.pelmeria.android.common.lists.EntityAdapter;
import com.pelmeria.android.common.lists.ListItemAdapter;
import com.pelmeria.android.common.lists.items.ListItem;
import com.pelmeria.android.model.entitylist.EntityList;
import com.pelmeria.android.model.entitylist.EntityListObserver;
import com.pelmeria.android.model.user.address.Address;

import java.util.ArrayList;
import java.util.List;

/**
 * One {@link AddressListItem} per address of an entity list; rebuilt whenever the list (its
 * filter or sort order included) changes.
 */
public class AddressAdapter extends ListItemAdapter implements EntityAdapter<Address>, EntityListObserver<Address> {

  private final EntityList<Address> _addressList;

  public AddressAdapter(Context context, EntityList<Address> addressList) {
    // Starts with no items; the observer registration below is what fills it.
    super(context, new ArrayList<ListItem>());
    _addressList = addressList;
    // The true flag requests an immediate notification (the false passed for role observers
    // elsewhere means "not now"), which builds the first items.
    _addressList.addObserver(this, true);
  }

  @Override
  public Address getEntity(int position) {
    // Positions outside the items return null instead of failing on the cast, so callers must
    // check for null.
    if (position < 0 || position >= getCount()) {
      return null;
    }
    return ((AddressListItem) getItem(position)).getAddress();
  }

  @Override
  public void onEntityListUpdated(EntityList<Address> addressList) {
    // Builds a fresh item list rather than editing the old one, then hands the whole list over at
    // once.
    List<ListItem> listItems = new ArrayList<ListItem>();
    for (Address address : addressList.getEntities()) {
      AddressListItem item = new AddressListItem(getContext());
      item.setAddress(address);
      listItems.add(item);
    }
    setListItems(listItems);
  }

  /**
   * Stops following the address list.
   */
  public void release() {
    _addressList.removeObserver(this);
  }
}
