/*
 * Factory key for the tile view bound to FastAccessItemModel, which sets this key as its product
 * id.
 */
package com.pelmeria.wholesale.component.world.fastaccess;

import com.pelmeria.android.ui.recycler.adapter.item.Item;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface FastAccessItem extends Item<FastAccessItemModel> {
}
