package com.pelmeria.android.model.shop.shopconfig;

import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.ifxcore.model.ResourceModelObservable;
import com.pelmeria.android.ifxcore.model.ResourceModelState;
import com.pelmeria.android.resources.shop.ShopConfiguration;

/**
 * A list with all the configurations for the different domains for a shop
 */
public class ShopConfigurationList extends ResourceModel<com.pelmeria.android.resources.shop.ShopConfigurationList> {

    /**
     * Represents an observable ShopConfigurationList
     */
    public static class Observable extends ResourceModelObservable<ShopConfigurationList, ShopConfigurationListObserver> {

        /**
         * Ctor
         * @param model the model this observable deals with
         */
        public Observable(ShopConfigurationList model) {
            super(model);
        }

        @Override
        protected void notifyModelUnavailable(ShopConfigurationListObserver observer, com.pelmeria.android.ifxcore.identifier.Ident id, int errorId, int errorResId) {
            // Reports the model's own id cast to Ident32, not the id passed in; a non-Ident32 id
            // would throw ClassCastException.
            observer.onShopConfigurationListUnavailable((Ident32)getId(), errorId, errorResId);
        }

        @Override
        public void notifyModelUpdated(ShopConfigurationListObserver observer, ShopConfigurationList model) {
            observer.onShopConfigurationListUpdated(model);
        }
    }

    /**
     * The optional Observable
     */
    private Observable _observable;

    @Override
    protected void onStateChanged(ResourceModelState state) {
        // Every state change of the list is forwarded to its observers; this also creates the
        // observable if it does not exist yet.
        getObservable().notifyOnStateChanged(state);
    }

    /**
     * Adds an observer
     * @param observer the observer
     * @param init whether to perform initial update, if model is available
     */
    public void addObserver(ShopConfigurationListObserver observer, boolean init) {
        // With init set, the observer is called right away only if the model is already available.
        getObservable().addObserver(observer, init);
    }

    /**
     * Gets the observable
     * @return the observable, never null
     */
    public Observable getObservable() {

        // lazy creation
        if (_observable == null) {
            // Created on first use and never reset; the method is unsynchronized, so two threads
            // calling it first at the same time could each create one.
            _observable = new Observable(this);
        }
        return _observable;
    }

    /**
     * Returns the configuration for a domain, if available
     * @param domainId the Ident of the domain
     * @return the config, or null if not found
     */
    public ShopConfiguration getShopConfiguration(int domainId) {

        // Returns the first configuration whose domain matches; later duplicates are ignored. Null
        // or no match yields null.
        final ShopConfiguration[] configs = getInstance().getShopConfigurations();
        if (configs != null) {
            for (ShopConfiguration config: configs) {
                if (config.getDomainId() == domainId) {
                    return config;
                }
            }
        }
        return null;
    }

    /**
     * Returns all the ShopConfigurations
     * @return an array with the configs, may be null
     */
    public ShopConfiguration[] getShopConfigurations() {
        // Passes the array on unchanged, so it can be null.
        return getInstance().getShopConfigurations();
    }

    /**
     * Removes an observer
     * @param observer the observer
     */
    public void removeObserver(ShopConfigurationListObserver observer) {
        getObservable().removeObserver(observer);
    }
}
