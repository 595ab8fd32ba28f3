package com.pelmeria.android.component.account.address;

import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * The user's delivery addresses, opened from the account screen: create, edit and delete them.
 */
@ProductId
public interface DeliveryAddressViewController extends ViewController {
}
