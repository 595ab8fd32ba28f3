package com.pelmeria.android.component.account.factory;

import com.pelmeria.android.model.shop.about.About;
import com.pelmeria.android.ui.recycler.adapter.item.ItemModel;
import com.pelmeria.utils.componentfactory.ProductId;

import java.util.List;

/**
 * Builds the about section of the account screen from the shop's about data.
 */
@ProductId
public interface AccountAboutSectionFactory {

    /**
     * @return string resource of the section title
     */
    int getSectionTitle();

    /**
     * @param about the shop's about data; null when it is not loaded or unavailable
     */
    List<ItemModel> create(About about);
}
