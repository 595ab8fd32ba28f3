/*
 * Wraps one delivery area resource, which gives its name and supply options, and notifies
 * DeliveryAreaObserver instances once it has loaded. State changes are only passed on when the
 * state is available, and then as a posted notification instead of a direct call. The static load
 * asks the resource model manager for the model under DELIVERY_AREA and returns its lazily created
 * observable.
 */
package com.pelmeria.android.model.shop.delivery;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.ifxcore.model.ResourceModelObservable;
import com.pelmeria.android.ifxcore.model.ResourceModelState;
import com.pelmeria.android.resources.ResourceId;
import com.pelmeria.android.resources.delivery.SupplyOption;

import java.util.List;

public class DeliveryArea extends ResourceModel<com.pelmeria.android.resources.delivery.DeliveryArea> {

    // /////////////////////////////////////////	
    // Fields
    // /////////////////////////////////////////
    private DeliveryArea.Observable _observable;

    // /////////////////////////////////////////
    // Construction
    // /////////////////////////////////////////		
    public DeliveryArea() {
    }

    // /////////////////////////////////////////
    // ResourceModel Implementation
    // /////////////////////////////////////////

    @Override
    protected void onStateChanged(ResourceModelState loadingState) {
        // Only the available state is passed on; loading and failure states reach no observer,
        // unlike ArticleDetail, which relays every state.
        if (loadingState.isAvailable()) {
            // post the notification so it is processed on the next cycle of the handler
            getObservable().postNotifyObservers(0); /*tag*/
        }        
    }	

    // /////////////////////////////////////////
    // Static Methods
    // /////////////////////////////////////////

    public static DeliveryArea.Observable load(Ident32 deliveryAreaId) {
        // The cast relies on the manager returning a DeliveryArea for DELIVERY_AREA ids.
        DeliveryArea model = (DeliveryArea)App.getInstance().getResourceModelManager().getModel(ResourceId.DELIVERY_AREA, deliveryAreaId);
        return model.getObservable();
    }
    
    // /////////////////////////////////////////	
    // Getters & Setters
    // /////////////////////////////////////////		

    public Observable getObservable() {
        // Created on first access and shared by all callers.
        if (_observable == null) {
            _observable = new Observable(this);
        }
        return _observable;
    }

    public void addObserver(DeliveryAreaObserver observer, boolean notifyNow) {
        // Whether the immediate notification fires is left to ResourceModelObservable.
        getObservable().addObserver(observer, notifyNow);
    }

    public void removeObserver(DeliveryAreaObserver observer) {
        getObservable().removeObserver(observer);
    }		
    
    public String getName() {
        return getInstance().getName();
    }

    public List<SupplyOption> getSupplyOptions() {
        // Returns the resource's own list, which is the input DefaultGroupedSupplyOptions.init
        // expects.
        return getInstance().getSupplyOptions();
    }


    // /////////////////////////////////////////
    // Inner Classes
    // /////////////////////////////////////////
    public static class Observable extends ResourceModelObservable<DeliveryArea, DeliveryAreaObserver> {
        public Observable(DeliveryArea owner) {
            super(owner);
        }

        @Override
        public void notifyModelUpdated(DeliveryAreaObserver observer, DeliveryArea model) {
            observer.onDeliveryAreaUpdated(model);
        }
    }
}
