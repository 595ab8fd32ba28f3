package com.pelmeria.android.component.account.factory;

import com.pelmeria.android.ui.recycler.adapter.item.ItemModel;
import com.pelmeria.utils.componentfactory.ProductId;

import java.util.List;

/**
 * Builds the profile section of the account screen (login or logout and the user's own data).
 */
@ProductId
public interface AccountProfileSectionFactory {

    /**
     * @return string resource of the section title
     */
    int getSectionTitle();

    /**
     * Returns the section's rows top to bottom, shown under the title from getSectionTitle().
     */
    List<ItemModel> create();
}
