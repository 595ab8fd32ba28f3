/*
 * Wraps an information resource, whose content is a Page, as an observable model. It has no load
 * method of its own; InformationList obtains these models from the resource model manager. State
 * changes go through onStateChanged to one lazily created Observable. That Observable calls
 * InformationObserver with the updated model, or with the id, reason and error code when the model
 * is unavailable.
 */
package com.pelmeria.android.model.shop.information;

import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.ifxcore.model.ResourceModelObservable;
import com.pelmeria.android.ifxcore.model.ResourceModelState;
import com.pelmeria.android.resources.page.Page;

public class Information extends ResourceModel<com.pelmeria.android.resources.information.Information> {

    private Observable _observable;

    @Override
    protected void onStateChanged(ResourceModelState state) {

        getObservable().notifyOnStateChanged(state);
    }

    public void addObserver(InformationObserver observer, boolean initialNotification) {

        getObservable().addObserver(observer, initialNotification);
    }

    /**
     * The cast assumes the model's id is an Ident32. InformationList.getInformation compares
     * requested ids against this value.
     */
    public Ident32 getInformationId() {

        return (Ident32) getId();
    }

    /**
     * Built on first use and kept, so observers added and removed through this model and its state
     * changes share one instance.
     */
    public Observable getObservable() {

        if(_observable == null) {

            _observable = new Observable(this);
        }

        return _observable;
    }

    public Page getPage() {

        return getInstance().getPage();
    }

    public void removeObserver(InformationObserver observer) {

        getObservable().removeObserver(observer);
    }

    public static class Observable extends
            ResourceModelObservable<Information, InformationObserver> {

        public Observable(Information model) {

            super(model);
        }

        @Override
        public void notifyModelUpdated(InformationObserver observer, Information model) {

            observer.onInformationUpdated(model);
        }

        /**
         * Passes the id on as a plain Ident, without the Ident32 cast that the department and home
         * observables apply.
         */
        @Override
        public void notifyModelUnavailable(InformationObserver observer, Ident id, int reason, int errorCode) {

            observer.onInformationUnavailable(id, reason, errorCode);
        }

    }
}
