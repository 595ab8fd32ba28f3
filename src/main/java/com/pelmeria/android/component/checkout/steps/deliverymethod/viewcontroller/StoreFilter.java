/*
 * A TextFilter over pick-up stores that builds each store's searchable text from its name and,
 * when present, its postal address.
 */
package com.pelmeria.android.component.checkout.steps.deliverymethod.viewcontroller;

import com.pelmeria.android.model.filter.TextFilter;
import com.pelmeria.android.model.shop.store.Store;
import com.pelmeria.android.resources.address.PostalAddress;
import com.pelmeria.utils.common.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A TextFilter for pick-up stores: matches the store's name and postal address.
 */
public class StoreFilter extends TextFilter<Store> {

    public StoreFilter(String filterText) {
        super(filterText);
    }

    @Override
    protected String extractText(Store store) {
        // The tokens are gathered in the order name, street, street number, zip and town, and are
        // joined in that order.
        List<String> tokens = new ArrayList<String>();
        tokens.add(store.getName());
        PostalAddress postalAddress = store.getPostalAddress();
        // A store without a postal address is matched on its name alone.
        if (postalAddress != null) {
            tokens.add(postalAddress.getStreet());
            tokens.add(postalAddress.getStreetNumber());
            tokens.add(postalAddress.getZip());
            tokens.add(postalAddress.getTown());
        }
        // Tokens are joined with single spaces. For example, the name Central with Main St, 5,
        // 1000 and Springfield gives "Central Main St 5 1000 Springfield".
        return StringUtil.joinNonEmpty(tokens, " ");
    }
}
