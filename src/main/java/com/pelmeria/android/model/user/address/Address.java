/*
 * Wraps a resources.address.Address as a ResourceModel under ResourceId.ADDRESS. The create
 * methods register the model with the app's ResourceModelManager, or return the one it already
 * holds. createAdHocAddress instead builds a model directly under a freshly generated id and only
 * hands it the manager. Both private constructors go through init, which makes sure the resource
 * has AddressFields. State changes reach AddressObservers through a lazily built Observable, and
 * the accessors delegate to the wrapped resource from getInstance().
 */
package com.pelmeria.android.model.user.address;

import android.net.Uri;

import androidx.arch.core.util.Function;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.identifier.IdentByteArray;
import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.ifxcore.model.ResourceModelManager;
import com.pelmeria.android.ifxcore.model.ResourceModelObservable;
import com.pelmeria.android.ifxcore.model.ResourceModelState;
import com.pelmeria.android.resources.ResourceId;
import com.pelmeria.android.resources.address.AddressFields;
import com.pelmeria.android.resources.address.PostalAddress;
import com.pelmeria.android.resources.person.Person;

import java.io.Serializable;

public class Address extends ResourceModel<com.pelmeria.android.resources.address.Address> implements Serializable {

    private static final long serialVersionUID = 20150416L;

    public Address() {
    }

    /**
     * Builds a new resource object and sets the given person and postal address on it. Either may
     * be null, because nothing here checks them.
     */
    private Address(Ident id, Person person, PostalAddress postalAddress) {
        com.pelmeria.android.resources.address.Address address = new com.pelmeria.android.resources.address.Address();
        address.setPerson(person);
        address.setPostalAddress(postalAddress);
        init(id, address);
    }

    private Address(Ident id, com.pelmeria.android.resources.address.Address address) {
        init(id, address);
    }

    /**
     * Creates AddressFields from the address factory when the resource has none. For models built
     * through these constructors, getFields therefore does not return null. The resource id and id
     * are set before the instance is attached.
     */
    private void init(Ident id, com.pelmeria.android.resources.address.Address address) {
        AddressFields fields = address.getFields();

        if (fields == null) {
            fields = App.getInstance().getResourceFactory().getAddressFactory().createAddressFields();
            address.setFields(fields);
        }

        setResourceId(ResourceId.ADDRESS);
        setId(id);
        setResourceInstance(address, false);
    }

    /**
     * Starts from an empty resource address made by the resource factory.
     */
    public static Address create(IdentByteArray addressId) {
        com.pelmeria.android.resources.address.Address address = App.getInstance().getResourceFactory().createAddress();
        return create(addressId, address);
    }

    public static Address create(Ident addressId, com.pelmeria.android.resources.address.Address address) {
        ResourceModelManager resourceModelManager = App.getInstance().getResourceModelManager();
        // When createModel yields null, the model the manager already holds for addressId is
        // returned instead. This method does not apply the passed resource to that existing model.
        Address addr = (Address) resourceModelManager.createModel(ResourceId.ADDRESS, addressId, address);

        if (addr == null) {
            addr = (Address) resourceModelManager.getModel(ResourceId.ADDRESS, addressId);
        }

        return addr;
    }

    public static Address createAdHocAddress(final Person person, final PostalAddress postalAddress) {
        return createAdHocAddress(new Function<IdentByteArray, Address>() {

            @Override
            public Address apply(IdentByteArray id) {
                return new Address(id, person, postalAddress);
            }
        });
    }

    public static Address createAdHocAddress(final com.pelmeria.android.resources.address.Address address) {
        return createAdHocAddress(new Function<IdentByteArray, Address>() {

            @Override
            public Address apply(IdentByteArray id) {
                return new Address(id, address);
            }
        });
    }

    /**
     * The function only has to build the model from an id. The id always comes from
     * generateAddressId, and the manager is attached here without calling createModel, so the
     * model is not registered through the create path.
     */
    private static Address createAdHocAddress(Function<IdentByteArray, Address> function) {
        final App app = App.getInstance();
        final Address address = function.apply(app.getIdGenerator().generateAddressId());
        final ResourceModelManager resourceModelManager = app.getResourceModelManager();

        address.setResourceModelManager(resourceModelManager);

        return address;
    }

    @Override
    protected void onStateChanged(ResourceModelState state) {
        // Every state change is forwarded unchanged to the registered observers.
        getObservable().notifyOnStateChanged(state);
    }

    public void addObserver(AddressObserver observer, boolean notifyIfModelIsAvailable) {
        getObservable().addObserver(observer, notifyIfModelIsAvailable);
    }

    public AddressFields getFields() {
        com.pelmeria.android.resources.address.Address address = getInstance();
        return address.getFields();
    }

    /**
     * Joins the postal parts into a maps query. For example, street "Main", number "5", zip
     * "12345", town "Town" and country "DE" give "geo:0,0?q=Main 5,12345 Town,DE". The street
     * number is only used when a street is present. The space between zip and town is always
     * added, so with all parts null the query is a single space.
     */
    public Uri getGeoUri() {
        PostalAddress postalAddress = getPostalAddress();
        StringBuilder addressField = new StringBuilder();

        String street = postalAddress.getStreet();
        String streetNumber = postalAddress.getStreetNumber();
        String zip = postalAddress.getZip();
        String city = postalAddress.getTown();
        String countryId = postalAddress.getCountryId();
        if (street != null) {
            addressField.append(street);
            if (streetNumber != null) {
                addressField.append(" ");
                addressField.append(streetNumber);
            }
            addressField.append(",");
        }
        if (zip != null) {
            addressField.append(zip);
        }
        addressField.append(" ");
        if (city != null) {
            addressField.append(city);
        }
        if (countryId != null) {
            addressField.append(",");
            addressField.append(countryId);
        }
        Uri uri = Uri.parse("geo:0,0?q=" + addressField.toString());
        return uri;
    }

    /**
     * Created on first use. Because _observable is transient, it is null after deserialization and
     * is rebuilt here.
     */
    public Observable getObservable() {
        if (_observable == null) {
            _observable = new Observable(this);
        }

        return _observable;
    }

    public Person getPerson() {
        return getInstance().getPerson();
    }

    public PostalAddress getPostalAddress() {
        return getInstance().getPostalAddress();
    }

    public boolean isReadOnly() {
        return getInstance().isReadOnly();
    }

    public void removeObserver(AddressObserver observer) {
        getObservable().removeObserver(observer);
    }

    public void setPerson(Person person) {
        getInstance().setPerson(person);
    }

    public void setPostalAddress(PostalAddress postalAddress) {
        getInstance().setPostalAddress(postalAddress);
    }

    public com.pelmeria.android.resources.address.Address getAddress() {
        return getInstance();
    }

    /**
     * Observable class for {@link AddressObserver}.
     *
     */
    public static class Observable extends ResourceModelObservable<Address, AddressObserver> {

        public Observable(Address address) {
            super(address);
        }

        @Override
        public void notifyModelUpdated(AddressObserver observer, Address product) {
            observer.onAddressUpdated(product);
        }

    }

    /**
     * Transient, so observers are not serialized with the address.
     */
    private transient Observable _observable;
}
