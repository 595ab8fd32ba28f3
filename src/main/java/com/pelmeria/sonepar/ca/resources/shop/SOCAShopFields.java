/*
 * Adds one optional serialized identifier, the anonymous warehouse id, to the shop fields;
 * SOCACoreServiceConfig registers this class in place of ShopFields.
 */
package com.pelmeria.sonepar.ca.resources.shop;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.resources.shop.ShopFields;

public class SOCAShopFields extends ShopFields {
    @SerializableField(position = 0, optional = true, type = 22)
    protected Ident32 _anonymousWarehouseId;

    public Ident32 getAnonymousWarehouseId() {
        return _anonymousWarehouseId;
    }
}
