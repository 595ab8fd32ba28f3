/*
 * Presents every ADDRESS model known to the ResourceModelManager as one observable list. The
 * constructor subscribes to the manager's model list. Each update of that list is then rebroadcast
 * to AddressListObservers, and each of them receives the current full list of addresses.
 */
package com.pelmeria.android.model.user.address;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.identifier.IdentByteArray;
import com.pelmeria.android.ifxcore.model.Observable;
import com.pelmeria.android.ifxcore.model.ResourceModelList;
import com.pelmeria.android.ifxcore.model.ResourceModelManager;
import com.pelmeria.android.model.entitylist.EntityList;
import com.pelmeria.android.model.entitylist.ResourceModelListEntityList;
import com.pelmeria.android.resources.ResourceId;

import java.util.List;

public class AddressList implements ResourceModelList.Observer, Observable.Notifier<AddressListObserver> {

    public AddressList() {
        ResourceModelManager rm = App.getInstance().getResourceModelManager();

        // Created before subscribing to _addresses, so an update arriving right after subscription
        // already has an observable to notify.
        _observable = new Observable<AddressListObserver>(this);
        _addresses = rm.getAllModels(ResourceId.ADDRESS);
        _addresses.addObserver(this);
    }

    @Override
    public void notifyObserver(AddressListObserver observer, int code, Object param) {
        // The code and param are ignored; every notification passes the complete current list.
        observer.onAddressesUpdated(getAddresses());
    }

    @Override
    public void onModelListUpdated(ResourceModelList<?> list) {
        _observable.notifyObservers(0);
    }

    /**
     * The immediate callback happens only if requested and only once the underlying list reports
     * it is loaded.
     */
    public void addObserver(AddressListObserver observer, boolean notifyIfListIsLoaded) {
        _observable.addObserver(observer);

        if (notifyIfListIsLoaded && _addresses.isLoaded()) {
            _observable.notifyObserver(observer, 0);
        }
    }

    public void deleteAll() {
        _addresses.deleteAll();
    }

    /**
     * Scans the list in order and returns the first address whose id equals addressId, or null if
     * none matches. addressId must not be null, since equals is called on it.
     */
    public Address getAddress(IdentByteArray addressId) {
        Address address = null;

        for (Address a : getAddresses()) {
            if (addressId.equals(a.getId())) {
                address = a;
                break;
            }
        }
        return address;
    }

    public List<Address> getAddresses() {
        return _addresses.getModels();
    }

    public EntityList<Address> getEntityList() {
        // Builds a new wrapper on each call, but every wrapper reads the same underlying model
        // list.
        return new ResourceModelListEntityList<Address>(_addresses);
    }

    public void removeObserver(AddressListObserver observer) {
        _observable.removeObserver(observer);
    }

    private ResourceModelList<Address> _addresses;

    private Observable<AddressListObserver> _observable;

}
