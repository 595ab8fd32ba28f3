/*
 * Wraps the reel quantity entries for one stock id and lets views observe them. load fetches the
 * model for a stock id from the app's resource model manager and returns its lazily created
 * observable. State changes are forwarded there and reach observers either as the updated model or
 * as the id with response and error codes.
 */
package com.pelmeria.sonepar.ca.model;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.model.ModelObservable;
import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.ifxcore.model.ResourceModelObservable;
import com.pelmeria.android.ifxcore.model.ResourceModelState;
import com.pelmeria.sonepar.ca.resources.ReelQuantityEntry;
import com.pelmeria.sonepar.ca.resources.SOCAResourceId;

import java.util.List;

public class ReelQuantity extends ResourceModel<com.pelmeria.sonepar.ca.resources.ReelQuantity>
        implements ModelObservable<ReelQuantityObserver> {

    /**
     * Built on the first getObservable call and reused after that.
     */
    private Observable _observable;

    @Override
    public void addObserver(ReelQuantityObserver observer, boolean isSticky) {
        getObservable().addObserver(observer, isSticky);
    }

    @Override
    public void removeObserver(ReelQuantityObserver observer) {
        getObservable().removeObserver(observer);
    }

    @Override
    protected void onStateChanged(ResourceModelState state) {
        // Each state change goes to the observable, which decides which observer callback to call.
        getObservable().notifyOnStateChanged(state);
    }

    public static Observable load(Ident32 stockId) {
        // The cast relies on the manager returning a ReelQuantity for the REEL_QUANTITY resource
        // id.
        ReelQuantity model = (ReelQuantity) App.getInstance().getResourceModelManager().getModel(SOCAResourceId.REEL_QUANTITY, stockId);
        return model.getObservable();
    }

    public List<ReelQuantityEntry> getReelQuantityEntries() {
        return getInstance().getReelQuantityEntries();
    }

    public  Observable getObservable() {
        if (_observable == null) {
            _observable = new  Observable(this);
        }
        return _observable;
    }

    public static class Observable extends ResourceModelObservable<ReelQuantity, ReelQuantityObserver> {

        public Observable(ReelQuantity model) {
            super(model);
        }

        @Override
        protected void notifyModelUnavailable(ReelQuantityObserver observer, Ident modelId, int responseCode, int errorCode) {
            // The cast matches the Ident32 stock id that load uses.
            observer.onReelQuantityUnavailable((Ident32) modelId, responseCode, errorCode);
        }

        @Override
        protected void notifyModelUpdated(ReelQuantityObserver observer, ReelQuantity model) {
            observer.onReelQuantityUpdated(model);
        }
    }
}
