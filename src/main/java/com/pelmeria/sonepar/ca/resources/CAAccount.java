/*
 * Holds one customer account read and written through the annotated-field serializer: customer
 * number, ship-to, account name, shop ids and permissions. Callers work with the permissions as a
 * Set, but the annotated field is a String array. The two listener hooks therefore copy between
 * _permissions and _permissionSet around each serialization pass.
 */
package com.pelmeria.sonepar.ca.resources;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.serialization.SerializationListener;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CAAccount implements SerializationListener {

    @SerializableField(position = 0, type = 13)
    private String _customerNo;

    @SerializableField(position = 1, type = 13)
    private String _shipTo;

    @SerializableField(position = 2, type = 13)
    private String _accountName;

    @SerializableField(position = 3, type = 18)
    private int[] _shopIds;

    /**
     * Array form of the permissions; onPreSerialize fills it and onPostDeserialize reads it, and
     * nothing else uses it.
     */
    @SerializableField(position = 4, type = 19)
    private String[] _permissions;

    /**
     * Not annotated, so it is never written directly; getPermissions and toString read it.
     */
    private Set<String> _permissionSet;


    public CAAccount() {

    }

    /**
     * Sets only _permissionSet, so _permissions stays null until onPreSerialize copies the set
     * into it.
     */
    public CAAccount(String customerNo, String shipTo, String accountName, int[] shopIds, Set<String> permissions) {
        this._customerNo = customerNo;
        this._shipTo = shipTo;
        this._accountName = accountName;
        this._shopIds = shopIds;
        this._permissionSet = permissions;
    }


    @Override
    public String toString() {
        return String.format("CAAccount{_customerNo='%s'_shipTo='%s'_accountName='%s'_shopIds='%s'_permissions='%s'}", _customerNo, _shipTo, _accountName, Arrays.toString(_shopIds), _permissionSet);
    }


    public String getCustomerNo() {
        return _customerNo;
    }

    public String getShipTo() {
        return _shipTo;
    }

    public String getAccountName() {
        return _accountName;
    }


    public int[] getShopIds() {
        return _shopIds;
    }

    public Set<String> getPermissions() {
        return _permissionSet;
    }

    @Override
    public void onPreSerialize() {
        // Needs _permissionSet to be non-null, as set by the five-argument constructor or a prior
        // deserialization; the empty array argument lets toArray allocate an array of the right
        // size.
        this._permissions = _permissionSet.toArray(new String[0]);
    }

    @Override
    public void onPostDeserialize() {
        List<String> permissions = Arrays.asList(this._permissions);
        // Duplicates in the array collapse, e.g. {"a", "a", "b"} gives a two-element set, and the
        // wrapped result cannot be modified by callers.
        _permissionSet = Collections.unmodifiableSet(new HashSet<>(permissions));
    }
}
