/*
 * Stores which contract the user has selected as a single resource model under one fixed
 * identifier, and tells SelectedContractObserver instances about saves and state changes. create
 * and loadSynchronously build or fetch that one model through the resource model manager. The
 * selected contract id is read from and written to the wrapped resource instance, and getContract
 * turns it into a loaded Contract.Observable.
 */
package com.pelmeria.android.model.user.contract;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.identifier.IdentByteArray;
import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.ifxcore.model.ResourceModelManager;
import com.pelmeria.android.ifxcore.model.ResourceModelObservable;
import com.pelmeria.android.ifxcore.model.ResourceModelState;
import com.pelmeria.android.resources.ResourceId;

public class SelectedContract extends ResourceModel<com.pelmeria.android.resources.contract.SelectedContract> {
    // Observable

    public static class Observable extends ResourceModelObservable<SelectedContract,SelectedContractObserver> {
        public Observable(SelectedContract selectedContract) {
            super(selectedContract);
        }

        @Override
        public void notifyModelUpdated(SelectedContractObserver observer, SelectedContract selectedContract) {
            observer.onSelectedContractUpdated(selectedContract);
        }
    }

    // fields

    private static final Ident32 ID = Ident32.zero();

    /**
     * Created lazily by getObservable, so read it only through that method.
     */
    private Observable _observable;

    // ResourceModel

    @Override
    public void save() {
        super.save();
        // Observers are notified only after super.save() has run, so they see the saved state.
        getObservable().postNotifyObservers(0);
    }

    @Override
    protected void onStateChanged(ResourceModelState state) {
        getObservable().notifyOnStateChanged(state);
    }

    // static

    public static SelectedContract create() {
        ResourceModelManager manager = App.getInstance().getResourceModelManager();
        return (SelectedContract) manager
                .createModel(ResourceId.SELECTED_CONTRACT, ID, new com.pelmeria.android.resources.contract.SelectedContract());
    }

    public static SelectedContract loadSynchronously() {
        ResourceModelManager manager = App.getInstance().getResourceModelManager();
        return (SelectedContract) manager
                .getModelSynchronously(ResourceId.SELECTED_CONTRACT, ID);
    }

    // public

    public void addObserver(SelectedContractObserver observer, boolean notifyCurrentValue) {
        getObservable().addObserver(observer, notifyCurrentValue);
    }

    public Contract.Observable getContract() {
        IdentByteArray selectedContractId = getSelectedContractId();
        // Returns null when no contract is selected, instead of loading with a null id.
        return selectedContractId != null ? Contract.load(selectedContractId) : null;
    }

    /**
     * Synchronized so that two threads calling this at the same time cannot each create a separate
     * Observable and split the observers between them.
     */
    public synchronized Observable getObservable() {
        if (_observable == null) {
            _observable = new Observable(this);
        }
        return _observable;
    }

    public IdentByteArray getSelectedContractId() {
        return getInstance().getSelectedContractId();
    }

    /**
     * Fetches the stored model again and registers the observer on that fetched instance, not on
     * this one, with an immediate callback for its current value. When nothing is stored, the
     * observer is not registered at all.
     */
    public void load(SelectedContractObserver observer) {
        ResourceModelManager manager = App.getInstance().getResourceModelManager();
        // This reads type 113, the same type that create and loadSynchronously use.
        SelectedContract selectedContract = (SelectedContract) manager.getModelSynchronously(ResourceId.SELECTED_CONTRACT, ID);
        if (selectedContract != null) {
            selectedContract.addObserver(observer, true);
        }
    }

    public void removeObserver(SelectedContractObserver observer) {
        getObservable().removeObserver(observer);
    }

    public void setSelectedContractId(IdentByteArray selectedContractId) {
        getInstance().setSelectedContractId(selectedContractId);
    }
}
