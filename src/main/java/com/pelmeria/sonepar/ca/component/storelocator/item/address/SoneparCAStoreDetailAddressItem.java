/*
 * Builds the multi-line address text for a store detail cell in the "commerce/wholesale/ca"
 * product by overriding the default item. Each present part gets its own line: first the street
 * attribute, then the street with an optional number, then the town and zip.
 */
package com.pelmeria.sonepar.ca.component.storelocator.item.address;

import android.text.TextUtils;

import com.pelmeria.android.component.storelocator.item.address.DefaultStoreDetailAddressItem;
import com.pelmeria.android.component.storelocator.item.address.StoreDetailAddressItem;
import com.pelmeria.android.model.shop.store.Store;
import com.pelmeria.android.resources.address.PostalAddress;
import com.pelmeria.utils.componentfactory.Product;

/**
 * Store detail address cell item.
 */
@Product(productId = StoreDetailAddressItem.class, path = "commerce/wholesale/ca")
public class SoneparCAStoreDetailAddressItem extends DefaultStoreDetailAddressItem {

    @Override
    protected String createAddressText(Store store) {
        // The store must have a postal address, because it is used with no null check.
        PostalAddress postalAddress = store.getPostalAddress();
        // Starting from an empty string lets each optional part be appended only when it has text.
        String addressText = "";

        // Attribute.
        String attribute = postalAddress.getStreetAttribute();
        if (!TextUtils.isEmpty(attribute)) {
            addressText += attribute + "\n";
        }

        // Street and number.
        String street = postalAddress.getStreet();
        if (!TextUtils.isEmpty(street)) {
            addressText += street;

            String streetNum = postalAddress.getStreetNumber();
            if (!TextUtils.isEmpty(streetNum)) {
                addressText += " " + streetNum;
            }

            // The newline is added only inside the street branch, so an address with no street
            // produces no blank line.
            addressText += "\n";
        }

        // Town & zip code.
        addressText += postalAddress.getTown() + " " + postalAddress.getZip();

        // Town and zip are always appended, with no trailing newline. For example, attribute "Unit
        // 3", street "King St", number "10", town "Ottawa" and zip "K1A" give "Unit 3\nKing St
        // 10\nOttawa K1A".
        return addressText;
    }

}
