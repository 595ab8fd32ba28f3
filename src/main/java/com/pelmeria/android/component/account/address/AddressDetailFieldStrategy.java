/*
 * Strategy contract for the address detail screen. It turns an Address into list items, returns
 * the changeable form fields for it, and holds two key-value models, one for address values and
 * one for countries, through setter and getter pairs.
 */
package com.pelmeria.android.component.account.address;

import com.pelmeria.android.common.lists.items.ListItem;
import com.pelmeria.android.component.account.address.validation.ChangeableFormField;
import com.pelmeria.android.model.keyvalue.KeyValueModel;
import com.pelmeria.android.model.user.address.Address;
import com.pelmeria.utils.componentfactory.ProductId;

import java.util.List;

@ProductId
public interface AddressDetailFieldStrategy {

  public List<ListItem> buildAddressDetailFields(Address address);

  public List<ChangeableFormField> updateAddressDetailFields(Address address);

  public void setAddressValuesModel(KeyValueModel addressValuesModel);

  public KeyValueModel getAddressValuesModel();

  public void setCountryModel(KeyValueModel countryModel);

  public KeyValueModel getCountryModel();
}
