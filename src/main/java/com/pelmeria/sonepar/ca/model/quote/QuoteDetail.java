/*
 * Wraps a quote detail resource as a managed model with a shared Observable that drives
 * QuoteDetailObserver callbacks. Both load methods get the model for an id from the app's resource
 * model manager. The variant taking a highlight value replaces any model that is not currently
 * loading with a newly created one. On each state change with an instance, positions are unwrapped
 * from their id wrappers into a cached list before observers are notified, so getPositions already
 * reflects that instance when callbacks run.
 */
package com.pelmeria.sonepar.ca.model.quote;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.identifier.IdentByteArray;
import com.pelmeria.android.ifxcore.model.ModelObservable;
import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.ifxcore.model.ResourceModelManager;
import com.pelmeria.android.ifxcore.model.ResourceModelObservable;
import com.pelmeria.android.ifxcore.model.ResourceModelState;
import com.pelmeria.android.resources.address.Address;
import com.pelmeria.sonepar.ca.resources.SOCAResourceId;
import com.pelmeria.sonepar.ca.resources.quote.QuotePosition;
import com.pelmeria.sonepar.ca.resources.quote.QuotePositionWithId;

import java.util.ArrayList;
import java.util.List;

public class QuoteDetail extends ResourceModel<com.pelmeria.sonepar.ca.resources.quote.QuoteDetail> implements ModelObservable<QuoteDetailObserver> {

    /**
     * Starts empty and is replaced wholesale by onStateChanged rather than updated in place.
     */
    private List<QuotePosition> _positions = new ArrayList<>();

    public static Observable load(IdentByteArray id, int highlight) {

        // Get / create new model
        ResourceModelManager resourceModelManager = App.getInstance().getResourceModelManager();
        QuoteDetail model = (QuoteDetail) resourceModelManager.getModel(SOCAResourceId.QUOTE_DETAIL, id, highlight);

        // A model that is loading is kept so its running load is not cancelled. Otherwise the load
        // is cancelled and the model deleted, so the second getModel call creates a new model for
        // the same id and highlight.
        if (!model.isLoading()) {

            // Cancel load
            model.cancelLoad();

            // Destroy
            resourceModelManager.deleteModel(model);

            // Get / create new model
            model = (QuoteDetail) resourceModelManager.getModel(SOCAResourceId.QUOTE_DETAIL, id, highlight);
        }

        model.setId(id);

        // Return model event source
        return model.getObservable();
    }

    /**
     * Unlike the highlight variant, this reuses whatever model the manager holds for the id
     * without resetting it.
     */
    public static Observable load(IdentByteArray id) {
        // Get / create new model
        ResourceModelManager resourceModelManager = App.getInstance().getResourceModelManager();
        QuoteDetail model = (QuoteDetail) resourceModelManager.getModel(SOCAResourceId.QUOTE_DETAIL, id);

        model.setId(id);

        // Return model event source
        return model.getObservable();
    }

    private Observable _observable;

    public Observable getObservable() {
        if (_observable == null) {
            _observable = new Observable(this);
        }
        return _observable;
    }

    @Override
    public void addObserver(QuoteDetailObserver obs, boolean immediateNotify) {
        getObservable().addObserver(obs, immediateNotify);
    }

    @Override
    public void removeObserver(QuoteDetailObserver obs) {
        getObservable().removeObserver(obs);
    }

    @Override
    protected void onStateChanged(ResourceModelState state) {
        com.pelmeria.sonepar.ca.resources.quote.QuoteDetail instance = getInstance();
        // With no instance yet, the cached positions stay as they were, which is empty on first
        // use.
        if (instance != null) {
            List<QuotePositionWithId> posWithIds = instance.getPositions();
            // Sized to the source, and each wrapper contributes its position in order, so three
            // wrappers yield three positions.
            List<QuotePosition> positions = new ArrayList<>(posWithIds.size());
            for (QuotePositionWithId posWithId : posWithIds) {
                positions.add(posWithId.getPosition());
            }
            // Assigned before the notification below so observers read the new positions.
            _positions = positions;
        }

        // Notify observers
        getObservable().notifyOnStateChanged(state);
    }

    /**
     * Returns the cached unwrapped list built in onStateChanged, not the instance's wrapper list.
     */
    public List<QuotePosition> getPositions() {
        return _positions;
    }

    public long getTotal() {
        return getInstance().getTotal();
    }

    public String getCreatedBy() {
        return getInstance().getCreatedBy();
    }

    public Address getAddress() {
        return getInstance().getAddress();
    }

    public Ident32 getStoreId() {
        return getInstance().getStoreId();
    }

    public IdentByteArray getQuoteId() {
        return (IdentByteArray) getId();
    }

    public static class Observable extends ResourceModelObservable<QuoteDetail, QuoteDetailObserver> {

        public Observable(QuoteDetail model) {
            super(model);
        }

        @Override
        public void notifyModelUpdated(QuoteDetailObserver obs, QuoteDetail model) {
            obs.onQuoteDetailUpdated(model);
        }

        @Override
        protected void notifyModelUnavailable(QuoteDetailObserver obs,
                                              Ident id,
                                              int reason, int retryTimerMillis) {

            // Reports the id held by the model; the id argument is not used.
            IdentByteArray quoteId = getQuoteDetailId();
            obs.onQuoteDetailUnavailable(quoteId, reason, retryTimerMillis);
        }

        public IdentByteArray getQuoteDetailId() {
            return getUnsafeModel().getQuoteId();
        }
    }
}
