/*
 * Wraps a quote resource as a managed model that observers can watch. load gets or creates the
 * model for an id from the app's resource model manager, sets the id and returns its Observable,
 * on which callers register a QuoteObserver. When the resource state changes, onStateChanged
 * forwards it to the Observable, which calls back onQuoteUpdated or onQuoteUnavailable. The
 * getters delegate to the resource instance with no null check.
 */
package com.pelmeria.sonepar.ca.model.quote;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.identifier.IdentByteArray;
import com.pelmeria.android.ifxcore.model.ModelObservable;
import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.ifxcore.model.ResourceModelManager;
import com.pelmeria.android.ifxcore.model.ResourceModelObservable;
import com.pelmeria.android.ifxcore.model.ResourceModelState;
import com.pelmeria.sonepar.ca.resources.SOCAResourceId;

import java.util.Date;

public class Quote extends ResourceModel<com.pelmeria.sonepar.ca.resources.quote.Quote> implements ModelObservable<QuoteObserver> {

    /**
     * The manager's model for the QUOTE resource id is cast to Quote. The id is set whether the
     * model was just created or reused.
     */
    public static Observable load(IdentByteArray id) {

        // Get or create new model
        ResourceModelManager resourceModelManager = App.getInstance().getResourceModelManager();
        Quote model = (Quote) resourceModelManager.getModel(SOCAResourceId.QUOTE, id);
        model.setId(id);
        // Return model event source
        return model.getObservable();
    }

    /**
     * Created lazily on first use and then kept, so all observers of this model share one event
     * source.
     */
    private Observable _observable;

    public Observable getObservable() {
        if (_observable == null) {
            _observable = new Observable(this);
        }
        return _observable;
    }

    @Override
    public void addObserver(QuoteObserver obs, boolean immediateNotify) {
        getObservable().addObserver(obs, immediateNotify);
    }

    @Override
    public void removeObserver(QuoteObserver obs) {
        getObservable().removeObserver(obs);
    }

    @Override
    protected void onStateChanged(ResourceModelState state) {
        // Notify observers
        getObservable().notifyOnStateChanged(state);
    }

    public IdentByteArray getQuoteId() {
        return (IdentByteArray) getId();
    }

    public Date getExpirationDate() {
        return getInstance().getExpirationDate();
    }

    public String getNumber() {
        return getInstance().getNumber();
    }

    public String getPoNumber() {
        return getInstance().getPoNumber();
    }

    public QuoteState getQuoteState() {
        return getInstance().getQuoteState();
    }

    public static class Observable extends ResourceModelObservable<Quote, QuoteObserver> {

        public Observable(Quote model) {
            super(model);
        }

        @Override
        public void notifyModelUpdated(QuoteObserver obs, Quote model) {
            obs.onQuoteUpdated(model);
        }

        @Override
        protected void notifyModelUnavailable(QuoteObserver obs,
                                              Ident id,
                                              int reason, int retryTimerMillis) {

            // The id argument is not used; the id is read from the model itself as an
            // IdentByteArray.
            IdentByteArray quoteId = getQuoteId();
            obs.onQuoteUnavailable(quoteId, reason, retryTimerMillis);
        }

        public IdentByteArray getQuoteId() {
            return getUnsafeModel().getQuoteId();
        }
    }
}
