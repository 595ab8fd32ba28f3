/*
 * Declares the component contract that turns an About object, which may be null, into the list of
 * item models for the account screen.
 */
package com.pelmeria.android.component.account;

import com.pelmeria.android.model.shop.about.About;
import com.pelmeria.android.ui.recycler.adapter.item.ItemModel;
import com.pelmeria.utils.componentfactory.ProductId;

import java.util.List;

@ProductId
public interface AccountItemModelsFactory {

  List<ItemModel> create(About about);
}
