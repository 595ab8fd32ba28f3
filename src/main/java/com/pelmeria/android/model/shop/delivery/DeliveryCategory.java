/*
 * Wraps one delivery category resource with a name and a delivery speed, and gives categories a
 * natural order: by speed first, then by name ignoring case. DefaultGroupedSupplyOptions relies on
 * that order when it sorts its list. Notifications are posted only once the state is available.
 * The static load methods fetch a single model by DELIVERY_CATEGORY id, or several at once, and
 * return their observables.
 */
package com.pelmeria.android.model.shop.delivery;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.ifxcore.model.ResourceModelsLoad;
import com.pelmeria.android.ifxcore.model.ResourceModelManager;
import com.pelmeria.android.ifxcore.model.ResourceModelObservable;
import com.pelmeria.android.ifxcore.model.ResourceModelState;
import com.pelmeria.android.resources.ResourceId;
import com.pelmeria.android.resources.delivery.DeliverySpeed;

import java.util.ArrayList;
import java.util.List;

public class DeliveryCategory extends ResourceModel<com.pelmeria.android.resources.delivery.DeliveryCategory>
                              implements Comparable<DeliveryCategory> {

    // /////////////////////////////////////////	
    // Fields
    // /////////////////////////////////////////
    private DeliveryCategory.Observable _observable;


    // /////////////////////////////////////////
    // Construction
    // /////////////////////////////////////////
    public DeliveryCategory() {
    }

    // /////////////////////////////////////////
    // Comparable<DeliveryCategory>
    // /////////////////////////////////////////   
    @Override
    public int compareTo(DeliveryCategory otherCategory) {

        // Both comparisons run every time, so the name comparison happens even when the speeds
        // already differ, and a null name throws NullPointerException.
        int result = getDeliverySpeed().compareTo(otherCategory.getDeliverySpeed());
        int result2 = getName().compareToIgnoreCase(otherCategory.getName());

        // Speed decides unless it is equal. With equal speeds, "Express" against "economy"
        // compares 'x' with 'c' after lower-casing, giving a positive result, so Express sorts
        // after economy.
        return result == 0 ? result2 : result;
    }

    // /////////////////////////////////////////
    // ResourceModel Implementation
    // /////////////////////////////////////////
    @Override
    protected void onStateChanged(ResourceModelState loadingState) {
        // Only the available state is passed on, and it is posted instead of delivered at once.
        if (loadingState.isAvailable()) {
            // post the notification so it is processed on the next cycle of the handler
            getObservable().postNotifyObservers(0); /*tag*/
        }        
    }	

    // /////////////////////////////////////////
    // Static Methods
    // /////////////////////////////////////////

    public static DeliveryCategory.Observable load(Ident32 deliveryCategoryId) {
        // The cast relies on the manager returning a DeliveryCategory for DELIVERY_CATEGORY ids.
        DeliveryCategory model = (DeliveryCategory)App.getInstance().getResourceModelManager().getModel(ResourceId.DELIVERY_CATEGORY, deliveryCategoryId);
        return model.getObservable();
    }

    public static void load(Ident32 deliveryCategoryId, DeliveryCategoryObserver observer) {
        DeliveryCategory.Observable observable = load(deliveryCategoryId);
        // Passing true asks for notification right away.
        observable.addObserver(observer, true /*notifyNow*/);            
    }

    public static List<DeliveryCategory.Observable> load(List<Ident32> categoryIds) {
        List<DeliveryCategory.Observable> observables = new ArrayList<>();                
        
        // A null or empty id list returns an empty list without contacting the manager.
        if (categoryIds != null && categoryIds.size() > 0) {                    
            // The ids are widened to a new List of Ident, which getModels takes, so the caller's
            // list is not handed over.
            ResourceModelManager resourceModelManager = App.getInstance().getResourceModelManager();
            
            // getModels is given a copy of the id list
            ResourceModelsLoad<DeliveryCategory> categories = resourceModelManager.getModels(ResourceId.DELIVERY_CATEGORY, new ArrayList<Ident>(categoryIds));

            // now just get the observables out of the DeliveryCategory resource models
            for (DeliveryCategory category : categories.getModels()) {
                // Observables are collected in the order getModels returns the models.
                observables.add(category.getObservable());
            }
        }
        return observables;                
    }

    // /////////////////////////////////////////	
    // Getters & Setters
    // /////////////////////////////////////////		

    public Observable getObservable() {
        // Created on first access and reused afterwards.
        if (_observable == null) {
            _observable = new Observable(this);
        }
        return _observable;
    }

    public void addObserver(DeliveryCategoryObserver observer, boolean notifyNow) {
        getObservable().addObserver(observer, notifyNow);
    }

    public void removeObserver(DeliveryCategoryObserver observer) {
        getObservable().removeObserver(observer);
    }		

    public Ident32 getCategoryId() {
        // Throws ClassCastException if the stored id is not an Ident32.
        return (Ident32)getId();
    }

    public String getName() {
        return getInstance().getName();
    }

    public DeliverySpeed getDeliverySpeed() {
        // Used by compareTo and by the speed filter in DefaultGroupedSupplyOptions.
        return getInstance().getDeliverySpeed();
    }


    // /////////////////////////////////////////
    // Inner Classes
    // /////////////////////////////////////////
    public static class Observable extends ResourceModelObservable<DeliveryCategory, DeliveryCategoryObserver> {
        public Observable(DeliveryCategory owner) {
            super(owner);
        }

        @Override
        public void notifyModelUpdated(DeliveryCategoryObserver observer, DeliveryCategory model) {
            // Only the update callback is mapped.
            observer.onDeliveryCategoryUpdated(model);
        }
    }

}
