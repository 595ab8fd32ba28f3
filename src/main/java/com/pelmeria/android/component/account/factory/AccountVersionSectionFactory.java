package com.pelmeria.android.component.account.factory;

import com.pelmeria.android.ui.recycler.adapter.item.ItemModel;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Builds the version row shown in the last, untitled section of the account screen.
 */
@ProductId
public interface AccountVersionSectionFactory {

    /**
     * Returns the single version row; this section has no title.
     */
    ItemModel create();
}
