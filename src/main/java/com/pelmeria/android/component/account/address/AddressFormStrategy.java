/*
 * Strategy contract that maps between an Address and a form: it creates a blank address, builds a
 * titled form, reads an address into form values, and writes values back into an address.
 */
package com.pelmeria.android.component.account.address;

import com.pelmeria.android.component.form.configuration.Form;
import com.pelmeria.android.component.form.result.FormValues;
import com.pelmeria.android.model.user.address.Address;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface AddressFormStrategy {

  public Address createEmptyAddress();

  public Form createAddressForm(String title);

  public FormValues formValuesForAddress(Address address);

  public void update(Address address, FormValues values);
}
