/*
 * Keeps the user's addresses sorted so that one chosen address comes first, and sorts them again
 * when user or contract data changes. It observes the current user and their contract list. Each
 * callback stores its data and calls update, which waits until both have arrived, then picks the
 * first address id and hands it to the factory-created AddressComparator before the entities are
 * refreshed.
 */
package com.pelmeria.wholesale.component.account.address;

import android.util.Log;

import com.pelmeria.android.App;
import com.pelmeria.android.component.account.address.AddressComparator;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.identifier.IdentByteArray;
import com.pelmeria.android.model.entitylist.EntityList;
import com.pelmeria.android.model.user.User;
import com.pelmeria.android.model.user.UserObserver;
import com.pelmeria.android.model.user.address.Address;
import com.pelmeria.android.model.user.contract.Contract;
import com.pelmeria.android.model.user.contract.ContractListObserver;
import com.pelmeria.utils.componentfactory.Factory;

import java.util.ArrayList;
import java.util.List;

public class WHSortedAddressList extends EntityList<Address> implements UserObserver, ContractListObserver {
    private static final boolean LOG_DEBUG = false;

    private List<Contract> _contracts;
    private IdentByteArray _defaultDeliveryAddressId;
    private IdentByteArray _selectedContractId;
    /**
     * Set on the first user update, so that update can tell a user that has not loaded from a
     * loaded user whose ids are null.
     */
    private boolean _userLoaded;

    private AddressComparator _sorter;

    public WHSortedAddressList(EntityList<Address> addressList) {
        super(addressList);

        App app = App.getInstance();
        // The comparator is also kept in _sorter, because update later changes which address it
        // puts first.
        _sorter = Factory.instance.create(AddressComparator.class, app.getBaseContext());
        setComparator(_sorter);

        User user = App.getInstance().getUser_2();
        user.addObserver(this, true);
        user.getContractList().addObserver(this, true);
    }

    @Override
    public void onContractsUpdated(List<Contract> contracts) {
        if (LOG_DEBUG) Log.d("IFXUser", "onContractsUpdated");
        _contracts = contracts;
        update();
    }

    @Override
    public void onUserUpdated(User user) {
        if (LOG_DEBUG) Log.d("IFXUser", "onUserUpdated");
        _userLoaded = true;
        _defaultDeliveryAddressId = user.getDefaultDeliveryAddressId();
        _selectedContractId = user.getSelectedContractId();
        update();
    }

    protected IdentByteArray getFirstAddressId(List<Address> addresses) {
        List<Ident> addressIds = new ArrayList<>();
        for (Address a : addresses) {
            addressIds.add(a.getId());
        }

        // prefer the delivery address of the selected contract
        IdentByteArray selectedDeliveryAddressId = null;
        // The selected contract's delivery address is used only if it is one of the listed
        // addresses; otherwise the fallback below decides.
        if (_contracts != null && _selectedContractId != null) {
            Contract contract = findContract(_contracts, _selectedContractId);
            if (contract != null) {
                if (isValidAddressId(contract.getDeliveryAddressId(), addressIds)) {
                    selectedDeliveryAddressId = contract.getDeliveryAddressId();
                    if (LOG_DEBUG) {
                        Log.d("IFXUser", "Sorting by contract delivery address (id=" + selectedDeliveryAddressId + ")");
                    }
                }
            }
        }

        // The default is taken without checking it and may be null: if contract address X is not
        // listed, default D is returned even when D is not listed either.
        if (!isValidAddressId(selectedDeliveryAddressId, addressIds)) {
            selectedDeliveryAddressId = _defaultDeliveryAddressId;
            if (LOG_DEBUG) {
                Log.d("IFXUser", "Sorting by user default delivery address (id=" + selectedDeliveryAddressId + ")");
            }
        }

        return selectedDeliveryAddressId;
    }

    protected boolean isValidAddressId(Ident addressId, List<Ident> addressIds) {
        // A null id is never valid; any other id is compared with equals against each listed id.
        boolean result = (addressId != null);
        if (result) {
            result = false;
            for (Ident a : addressIds) {
                if (addressId.equals(a)) {
                    result = true;
                    break;
                }
            }
        }

        return result;
    }

    protected void update() {
        if (LOG_DEBUG) Log.d("IFXUser", "AddressList::update");
        // Nothing is sorted until both callbacks have delivered data; an empty contract list
        // counts as delivered, but null does not.
        if (_contracts == null || !_userLoaded) {
            return;
        }

        IdentByteArray firstAddressId = getFirstAddressId(getEntities());
        if (LOG_DEBUG) Log.d("IFXUser", "AddressList::firstAddressId = " + firstAddressId);
        // The id is set before updateEntitiesAndNotify, so the refresh that follows sees the new
        // choice.
        _sorter.setFirstAddressId(firstAddressId);
        updateEntitiesAndNotify();
    }

    private Contract findContract(List<Contract> contracts, IdentByteArray contractId) {
        Contract res = null;
        for (Contract contract : contracts) {
            // The first contract with an equal id wins, and the result is null if none matches;
            // each contract id must be non-null.
            if (contract.getId().equals(contractId)) {
                res = contract;
                break;
            }
        }

        return res;
    }

}
