package com.pelmeria.android.component.account.factory;

import com.pelmeria.android.ui.recycler.adapter.item.ItemModel;
import com.pelmeria.utils.componentfactory.ProductId;

import java.util.List;

/**
 * Builds the settings section of the account screen.
 */
@ProductId
public interface AccountSettingsSectionFactory {

    /**
     * @return string resource of the section title
     */
    int getSectionTitle();

    /**
     * Returns the settings rows top to bottom, shown under the title from getSectionTitle().
     */
    List<ItemModel> create();
}
