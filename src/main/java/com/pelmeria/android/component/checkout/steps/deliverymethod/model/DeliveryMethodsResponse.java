package com.pelmeria.android.component.checkout.steps.deliverymethod.model;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.identifier.IdentByteArray;
import com.pelmeria.android.ifxcore.serialization.SerializationListener;
import com.pelmeria.android.model.shop.store.Store;
import com.pelmeria.android.model.user.address.Address;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Delivery methods response object: which delivery categories the checkout offers (address
 * delivery, store pick-up, custom groups), the addresses and stores to choose from and their
 * defaults. Only ever read from the wire; onPostDeserialize turns the resources into models.
 */
public class DeliveryMethodsResponse implements SerializationListener {

    // hasAddressDelivery

    @SerializableField(position = 0, type = 0)
    public boolean hasAddressDelivery;

    // hasStorePickup

    @SerializableField(position = 1, type = 0)
    public boolean hasStorePickup;

    // deliveryAddresses

    @SerializableField(position = 2, type = 29)
    private Map<IdentByteArray, com.pelmeria.android.resources.address.Address> _deliveryAddresses;

    // defaultDeliveryAddressId

    @SerializableField(optional = true, position = 3, type = 22)
    public IdentByteArray defaultDeliveryAddressId;

    // pickupStores

    @SerializableField(position = 4, type = 29)
    private Map<Ident32, com.pelmeria.android.resources.store.Store> _pickupStores;

    // defaultPickupStoreId

    @SerializableField(optional = true, position = 5, type = 22)
    public Ident32 defaultPickupStoreId;

    // deliveryMethodGroups

    @SerializableField(position = 6, type = 24)
    public List<DeliveryMethodGroup> deliveryMethodGroups;

    /**
     * Built by onPostDeserialize from the private resource maps; null until that has run.
     */
    public List<Address> deliveryAddresses;
    public List<Store> pickupStores;

    // implementing SerializationListener

    @Override
    public void onPreSerialize() {
        // This model is only ever read from the wire, so serializing it is refused.
        throw new UnsupportedOperationException();
    }

    @Override
    public void onPostDeserialize() {
        // The address and store maps are non-optional fields, unlike the two default ids.
        deliveryAddresses = new ArrayList<>(_deliveryAddresses.size());
        // The list follows the map's iteration order, not any sorting done here.
        for (Map.Entry<IdentByteArray, com.pelmeria.android.resources.address.Address> entry : _deliveryAddresses.entrySet()) {
            // Registered under the address id, so a selection is found again by id.
            deliveryAddresses.add(Address.create(entry.getKey(), entry.getValue()));
        }

        pickupStores = new ArrayList<>(_pickupStores.size());
        for (Map.Entry<Ident32, com.pelmeria.android.resources.store.Store> entry : _pickupStores.entrySet()) {
            // Each store takes its map key as id and its resource as instance, matching how
            // addresses are created by id.
            Store store = new Store();
            store.setResourceId(8);
            store.setId(entry.getKey());
            store.setResourceInstance(entry.getValue(), false);
            pickupStores.add(store);
        }
    }
}
