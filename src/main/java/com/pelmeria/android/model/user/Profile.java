/*
 * Wraps the stored user profile resource as a ResourceModel kept by the app's model manager under
 * the PROFILE resource id and a fixed identifier. create builds a new resource instance with a
 * fresh ProfileFields attached and registers it, while loadSynchronously fetches the model already
 * held there. The getters pass straight through to the wrapped resource instance. Observers added
 * through the lazily created nested Observable receive onProfileUpdated when the model's state
 * changes, which is how DefaultUser learns of profile updates.
 */
package com.pelmeria.android.model.user;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.Resource;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.identifier.IdentByteArray;
import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.ifxcore.model.ResourceModelObservable;
import com.pelmeria.android.ifxcore.model.ResourceModelState;
import com.pelmeria.android.resources.ResourceId;
import com.pelmeria.android.resources.person.Person;
import com.pelmeria.android.resources.user.ProfileFields;
import com.pelmeria.android.service.core.CoreService;

/**
 * Implements ResourceModel interface for the user profile name and preferences
 */
public class Profile extends ResourceModel<com.pelmeria.android.resources.user.Profile> {

//  Members
    protected Observable _observable;

//  TODO: Implement
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("User: ");
        return builder.toString();
    }

//  Override ResourceModel

    @Override
    protected void onStateChanged(ResourceModelState state) {
        // Every state change reported by the base model is passed to the profile observers.
        getObservable().notifyOnStateChanged(state);
    }

//  Class API

    public static Profile create() {
        App app = App.getInstance();
        Resource resource = CoreService.getResource(ResourceId.PROFILE);
        // The cast relies on the PROFILE resource producing the resource-profile type.
        com.pelmeria.android.resources.user.Profile resourceProfile = (com.pelmeria.android.resources.user.Profile) resource.createInstance();
        ProfileFields fields = resource.createInstance(ProfileFields.class);
        // Fields are attached before the model is registered, so getFields on the new model
        // returns this instance.
        resourceProfile.setFields(fields);
        // create and loadSynchronously use the same resource id and identifier, so both address
        // the same profile model.
        return (Profile) app.getResourceModelManager().createModel(ResourceId.PROFILE, Ident32.zero(), resourceProfile);
    }

    public static Profile loadSynchronously() {
        App app = App.getInstance();
        return (Profile) app.getResourceModelManager().getModelSynchronously(ResourceId.PROFILE, Ident32.zero());
    }

//  Model interface

    public void addObserver(ProfileObserver observer, boolean initialUpdate) {
        getObservable().addObserver(observer, initialUpdate);
    }

    public IdentByteArray getDefaultDeliveryAddressId() {
        // These getters read from the wrapped resource instance returned by getInstance.
        return getInstance().getDefaultDeliveryAddressId();
    }

    public IdentByteArray getDefaultInvoiceAddressId() {
        return getInstance().getDefaultInvoiceAddressId();
    }

    public Ident32 getSelectedStoreId() {
        return getInstance().getSelectedStoreId();
    }

    public Ident32 getSelectedDeliveryAreaId() {
        return getInstance().getSelectedDeliveryAreaId();
    }

    public boolean isPreferredMethodDelivery() {
        return getInstance().isPreferredMethodDelivery();
    }

    public ProfileFields getFields() {
        return getInstance().getFields();
    }

    public String getName() {
        Person person = getInstance().getPerson();
        // Null is returned when the profile has no person.
        return person != null ? person.getName() : null;
    }

    public synchronized Observable getObservable() {
        // The method is synchronized, so concurrent first calls share one observable and no
        // observer list is lost.
        if (_observable == null) _observable = new Observable(this);
        return _observable;
    }

    public Person getPerson() {
        return getInstance().getPerson();
    }

    public Ident32[] getPreferredStoreIds() {
        return getInstance().getPreferredStoreIds();
    }

    public void removeObserver(ProfileObserver observer) {
        getObservable().removeObserver(observer);
    }

    protected void notifyObservers() {
        // Re-sends the current state, letting observers refresh without an actual state change.
        getObservable().notifyOnStateChanged(getState());
    }

//  Class

    public static class Observable extends ResourceModelObservable<Profile, ProfileObserver> {

    //  Construction

        public Observable(Profile model) {
            super(model);
        }

    //  ResourceModelObservable

        @Override
        public void notifyModelUpdated(ProfileObserver observer, Profile model) {
            // Maps the generic model update onto onProfileUpdated, the callback DefaultUser
            // implements.
            observer.onProfileUpdated(model);
        }
    }
}
