/*
 * Turns the shop's about data into rows of the account screen, one for each information type whose
 * getter returns a non-null value for that data. Each row gets a title from the type's string
 * resource and an event that opens that page. The context is injected, so it must be set before
 * create runs. Subclasses can override createItem to change a row without touching the filtering.
 */
package com.pelmeria.android.component.account.factory;

import android.content.Context;

import com.pelmeria.android.component.account.item.TwoLinesItemModel;
import com.pelmeria.android.event.events.OpenAboutPageEvent;
import com.pelmeria.android.model.shop.about.About;
import com.pelmeria.android.ui.recycler.adapter.item.ItemModel;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds one row per information page of the shop's about data (contact, terms, delivery costs,
 * company details, privacy policy); pages the shop has no information for are left out.
 */
@Product(path = "commerce", productId = AccountAboutSectionFactory.class)
public class DefaultAccountAboutSectionFactory implements AccountAboutSectionFactory {

    @Inject
    private Context _context;

    @Override
    public int getSectionTitle() {
        return R.string.information;
    }

    @Override
    public List<ItemModel> create(final About about) {
        final List<ItemModel> items = new ArrayList<>();
        // A null about yields an empty list rather than null, so the section simply has no rows.
        if (about == null) {
            return items;
        }
        // Rows follow the declaration order of About.InformationType; a type is kept only when its
        // getter returns non-null, so a shop without privacy data gets no privacy row.
        for (final About.InformationType type : About.InformationType.values()) {
            if (type.getGetInformation().invoke(about) != null) {
                items.add(createItem(type));
            }
        }
        return items;
    }

    protected ItemModel createItem(final About.InformationType type) {
        // The title string is resolved now through the injected context, and every about row
        // shares the same info icon.
        final TwoLinesItemModel itemModel = new TwoLinesItemModel(_context.getString(type.getNameId()), R.drawable.ic_info);
        itemModel.addEvent(new OpenAboutPageEvent(type));
        return itemModel;
    }
}
