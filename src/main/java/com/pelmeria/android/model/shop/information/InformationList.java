/*
 * Holds the full list of information models from the resource model manager and republishes its
 * changes to InformationListObserver callbacks. It registers itself as an observer of the model
 * list, and every list update notifies all of its own observers. Each notification delivers the
 * current list of models rather than a set of changes. Lookups by id scan that same list.
 */
package com.pelmeria.android.model.shop.information;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.model.Observable;
import com.pelmeria.android.ifxcore.model.ResourceModelList;
import com.pelmeria.android.ifxcore.model.ResourceModelManager;
import com.pelmeria.android.resources.ResourceId;

import java.util.List;

public class InformationList implements ResourceModelList.Observer, Observable.Notifier<InformationListObserver> {

    private ResourceModelList<Information> _informations;

    private Observable<InformationListObserver> _observable;

    public InformationList() {

        ResourceModelManager rmanager = App.getInstance().getResourceModelManager();

        // Created before registering on the model list, so onModelListUpdated never meets a null
        // observable.
        _observable = new Observable(this);
        _informations = rmanager.getAllModels(ResourceId.INFORMATION);
        _informations.addObserver(this);
    }

    public void addObserver(InformationListObserver observer, boolean initialNotification) {

        _observable.addObserver(observer);

        if(initialNotification) {

            // Reason 0 is the only code used here or in onModelListUpdated; notifyObserver ignores
            // it and sends the whole list.
            _observable.notifyObserver(observer, 0);
        }
    }

    /**
     * Deletes all models of this list.
     */
    public void deleteAll() {

        _informations.deleteAll();
    }

    /**
     * Scans the list linearly and returns the first model with an equal id, or null when none
     * matches. A null informationId throws on equals.
     */
    public Information getInformation(Ident32 informationId) {

        Information wInformation = null;

        for(Information information: getInformations()) {

            if(informationId.equals(information.getInformationId())) {

                wInformation = information;
                break;
            }
        }

        return wInformation;
    }

    public List<Information> getInformations() {

        return _informations.getModels();
    }

    public void removeObserver(InformationListObserver observer) {

        _observable.removeObserver(observer);
    }

    @Override
    public void notifyObserver(InformationListObserver observer, int reason, Object argument) {

        observer.onInformationsUpdated(getInformations());
    }

    @Override
    public void onModelListUpdated(ResourceModelList<?> list) {

        _observable.notifyObservers(0);
    }

}
