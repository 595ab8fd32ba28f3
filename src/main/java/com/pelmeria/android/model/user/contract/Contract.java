/*
 * Model of a locally kept contract, found in the resource model manager by a byte-array id. Name,
 * number and delivery address are read and written straight on the loaded resource instance. State
 * changes reach ContractObserver listeners through one lazily created Observable. Contracts enter
 * the manager either through create, which registers a fresh resource object under an id, or as a
 * temporary model from createTemp, which is built without an id argument.
 */
package com.pelmeria.android.model.user.contract;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.identifier.IdentByteArray;
import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.ifxcore.model.ResourceModelManager;
import com.pelmeria.android.ifxcore.model.ResourceModelObservable;
import com.pelmeria.android.ifxcore.model.ResourceModelState;
import com.pelmeria.android.resources.ResourceId;
import com.pelmeria.android.resources.contract.ContractFields;

/**
 * Model of a contract (resource 112, stored locally). The edit form binds to its "name" and
 * "number" properties.
 */
public class Contract extends ResourceModel<com.pelmeria.android.resources.contract.Contract> {

    /**
     * Created on the first getObservable call and reused, so load returns the same observable
     * every time for a given model.
     */
    private Observable _observable;

    // static

    public static Observable load(IdentByteArray contractId) {
        ResourceModelManager manager = App.getInstance().getResourceModelManager();
        // Returns the observable rather than the model; getModel may hand back a model whose data
        // is still loading.
        return ((Contract) manager.getModel(ResourceId.CONTRACT, contractId)).getObservable();
    }

    /**
     * Creates and registers a new contract under the id; if one exists already, that one is
     * returned.
     */
    public static Contract create(IdentByteArray contractId) {
        ResourceModelManager manager = App.getInstance().getResourceModelManager();
        // A fresh resource object is built from the app's resource factory on every call, even
        // when the id turns out to be taken.
        com.pelmeria.android.resources.contract.Contract contract = App.getInstance().getResourceFactory().createContract();
        Contract result = (Contract) manager.createModel(ResourceId.CONTRACT, contractId, contract);
        // A null from createModel is treated as the id being in use, so the registered model is
        // fetched instead and the fresh object goes unused.
        if (result == null) {
            result = (Contract) manager.getModel(ResourceId.CONTRACT, contractId);
        }
        return result;
    }

    /**
     * A contract that is not stored, e.g. the "no contract" entry of a selection.
     */
    public static Contract createTemp() {
        ResourceModelManager manager = App.getInstance().getResourceModelManager();
        // The temporary model gets its own fresh factory-built resource and, unlike create, no id
        // argument.
        return (Contract) manager.createTempModel(ResourceId.CONTRACT, App.getInstance().getResourceFactory().createContract());
    }

    // ResourceModel

    @Override
    protected void onStateChanged(ResourceModelState state) {
        // Every state change of the base model is passed to the observable, which notifies the
        // registered ContractObserver instances.
        getObservable().notifyOnStateChanged(state);
    }

    // public

    public void addObserver(ContractObserver observer, boolean notifyCurrentValue) {
        getObservable().addObserver(observer, notifyCurrentValue);
    }

    public void removeObserver(ContractObserver observer) {
        getObservable().removeObserver(observer);
    }

    /**
     * Synchronized so concurrent first calls share one observable and no observer is lost.
     */
    public synchronized Observable getObservable() {
        if (_observable == null) {
            _observable = new Observable(this);
        }
        return _observable;
    }

    public String getName() {
        // These getters and setters go straight to the loaded instance without a null check, so
        // they need a model that already holds data; the setters only change the instance in
        // memory, with no save or notification here.
        return getInstance().getName();
    }

    public void setName(String name) {
        getInstance().setName(name);
    }

    public String getNumber() {
        return getInstance().getNumber();
    }

    public void setNumber(String number) {
        getInstance().setNumber(number);
    }

    public IdentByteArray getDeliveryAddressId() {
        return getInstance().getDeliveryAddressId();
    }

    public void setDeliveryAddressId(IdentByteArray deliveryAddressId) {
        getInstance().setDeliveryAddressId(deliveryAddressId);
    }

    public ContractFields getFields() {
        return getInstance().getFields();
    }

    @Override
    public String toString() {
        return "Contract: id=" + getId() + ", " + getInstance();
    }

    // Observable

    public static class Observable extends ResourceModelObservable<Contract, ContractObserver> {

        public Observable(Contract model) {
            super(model);
        }

        @Override
        protected void notifyModelUpdated(ContractObserver observer, Contract model) {
            observer.onContractUpdated(model);
        }

        /**
         * Empty, so ContractObserver listeners never hear that a contract is unavailable.
         */
        @Override
        protected void notifyModelUnavailable(ContractObserver observer, Ident id, int state, int error) {
        }
    }
}
