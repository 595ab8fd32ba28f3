/*
 * Keeps a live view of every currency model the resource model manager holds, and fans list
 * changes out to CurrencyListObserver instances. The constructor subscribes to the manager's
 * CURRENCY model list. Each list update calls notifyObservers with tag 0, and the observable calls
 * back notifyObserver for each observer with the current models. Lookup by id is a linear scan
 * over that same list.
 */
package com.pelmeria.android.model.shop.currency;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.model.Observable;
import com.pelmeria.android.ifxcore.model.ResourceModelList;
import com.pelmeria.android.ifxcore.model.ResourceModelManager;
import com.pelmeria.android.resources.ResourceId;

import java.util.List;

public class CurrencyList implements ResourceModelList.Observer, Observable.Notifier<CurrencyListObserver> {

    // /////////////////////////////////////////
    // Fields
    // /////////////////////////////////////////	
    private ResourceModelList<Currency> _currencies;
    /**
     * This object is its own notifier, so the observable calls notifyObserver here for each
     * registered observer.
     */
    private Observable<CurrencyListObserver> _observable;	

    // /////////////////////////////////////////
    // Construction
    // /////////////////////////////////////////
    public CurrencyList() {
        ResourceModelManager modelManager = App.getInstance().getResourceModelManager();
        // The observable is created before subscribing to the list, so onModelListUpdated never
        // finds a null field.
        _observable = new Observable<>(this);
        _currencies = modelManager.getAllModels(ResourceId.CURRENCY);
        _currencies.addObserver(this);
    }		

    // /////////////////////////////////////////
    // Observable.Notifier
    // /////////////////////////////////////////
    @Override
    public void notifyObserver(CurrencyListObserver observer, int tag, Object data) {
        // Tag and data are ignored. Each call passes the list as it stands at that moment.
        observer.onCurrencysUpdated(getCurrencies());
    }	

    // /////////////////////////////////////////
    // ResourceModelList.Observer
    // /////////////////////////////////////////	
    @Override
    public void onModelListUpdated(ResourceModelList<?> list) {
        // The tag is not read by notifyObserver; it is passed only because the observable's API
        // takes one.
        _observable.notifyObservers(0 /*tag*/);
    }
    
    // /////////////////////////////////////////
    // Public Interface
    // /////////////////////////////////////////	    
    public void addObserver(CurrencyListObserver observer, boolean notifyNow) {
        _observable.addObserver(observer);
        if (notifyNow) {
            // Only the newly added observer is notified, not the existing ones.
            _observable.notifyObserver(observer, 0 /*tag*/);
        }
    }	

    public List<Currency> getCurrencies() {
        return _currencies.getModels();
    }

    public Currency getCurrency(Ident32 currencyId) {
        List<Currency> models = getCurrencies();		
        Currency result = null;
        int count = models.size();		
        // Returns the first model whose id equals currencyId, or null if none matches. That
        // includes an empty list and a null currencyId, since equals(null) is false.
        for (int i=0; i<count; i++) {
            Currency model = models.get(i);
            if (model.getCurrencyId().equals(currencyId)) {
                result = model;
                break;
            }
        }		
        return result;
    }

    public void removeObserver(CurrencyListObserver observer) {
        _observable.removeObserver(observer);
    }	
}
