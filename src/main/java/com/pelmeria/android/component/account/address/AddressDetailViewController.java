package com.pelmeria.android.component.account.address;

import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Creates or edits one delivery address; the intent's "addressId" extra names the address to
 * edit, without it a new address is created.
 */
@ProductId
public interface AddressDetailViewController extends ViewController {
}
