/*
 * Keeps the list of contract models loaded through the app's resource model manager and passes its
 * changes on to ContractListObserver instances. The constructor fetches the shared contract model
 * list and registers itself as that list's observer. Each list update goes through
 * onModelListUpdated to the Observable, which calls notifyObserver for each registered observer
 * with the current contracts.
 */
package com.pelmeria.android.model.user.contract;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.identifier.IdentByteArray;
import com.pelmeria.android.ifxcore.model.Observable;
import com.pelmeria.android.ifxcore.model.ResourceModelList;
import com.pelmeria.android.ifxcore.model.ResourceModelManager;
import com.pelmeria.android.model.entitylist.EntityList;
import com.pelmeria.android.model.entitylist.ResourceModelListEntityList;
import com.pelmeria.android.resources.ResourceId;

import java.util.List;

public class ContractList implements ResourceModelList.Observer, Observable.Notifier<ContractListObserver> {
    private Observable<ContractListObserver> _observable;
    private ResourceModelList<Contract> _contracts;

    public ContractList() {
        ResourceModelManager resourceModelManager = App.getInstance().getResourceModelManager();
        _observable = new Observable<ContractListObserver>(this);
        _contracts = resourceModelManager.getAllModels(ResourceId.CONTRACT);
        // Without this registration onModelListUpdated would never fire, and observers would get
        // no updates.
        _contracts.addObserver(this);
    }

    // Observable.Notifier

    @Override
    public void notifyObserver(ContractListObserver observer, int what, Object arg) {
        observer.onContractsUpdated(getContracts());
    }

    // ResourceModelList.Observer

    @Override
    public void onModelListUpdated(ResourceModelList<?> list) {
        // notifyObserver ignores the what code 0 and always sends the full current list.
        _observable.notifyObservers(0);
    }

    // public

    public void addObserver(ContractListObserver observer, boolean notifyCurrentValue) {
        _observable.addObserver(observer);

        List<Contract> contracts = _contracts.getModels();
        // The immediate callback is skipped until the list is loaded, so a new observer never sees
        // an unloaded list; it gets the data later through onModelListUpdated.
        if (notifyCurrentValue && _contracts.isLoaded()) {
            observer.onContractsUpdated(contracts);
        }
    }

    public void deleteAll() {
        _contracts.deleteAll();
    }

    /**
     * Searches the list linearly by id and returns null when no contract matches; contractId must
     * not be null because equals is called on it.
     */
    public Contract getContract(IdentByteArray contractId) {
        for (Contract contract : getContracts()) {
            if (contractId.equals(contract.getId())) {
                return contract;
            }
        }
        
        return null;
    }

    public EntityList<Contract> getContractList() {
        return new ResourceModelListEntityList<Contract>(_contracts);
    }

    public List<Contract> getContracts() {
        return _contracts.getModels();
    }

    public void removeObserver(ContractListObserver observer) {
        _observable.removeObserver(observer);
    }
}
