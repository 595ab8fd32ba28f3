/*
 * Factory product id for the personal code row: a list item fed a PersonalCodeItemModel that is
 * also an event source.
 */
package com.pelmeria.sonepar.ca.component.catalog.articledetail.personal_code;

import com.pelmeria.android.event.EventSource;
import com.pelmeria.android.ui.recycler.adapter.item.Item;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface PersonalCodeItem extends Item<PersonalCodeItemModel>, EventSource {
}
