/*
 * Registered as the IdGenerator product for the wholesale ca path. Each shopping list id comes
 * from one random int, which the inherited generate8ByteId turns into an eight-byte id.
 */
package com.pelmeria.sonepar.ca.model;

import com.pelmeria.android.ifxcore.identifier.IdentByteArray;
import com.pelmeria.android.model.IdGenerator;
import com.pelmeria.android.model.MultiPositionIdGenerator;
import com.pelmeria.utils.componentfactory.Product;

import java.util.Random;

@Product(path = "commerce/wholesale/ca", productId = IdGenerator.class)
public class SOCAMultiPositionIdGenerator extends MultiPositionIdGenerator {
    @Override
    public IdentByteArray generateShoppingListId() {
        int intId = new Random().nextInt();
        byte[] bytes = generate8ByteId(intId);
        return new IdentByteArray(bytes);
    }
}
