/*
 * Models the home resource of the private domain, whose fields include top department ids and
 * paper catalog ids. The static load methods ask the core service's resource model manager for the
 * home keyed by the private domain id. A lazily created Observable relays state changes to
 * HomeObserver callbacks. The resource type is a type parameter, so subclasses can wrap more
 * specific home resources while reusing the same observer plumbing.
 */
package com.pelmeria.android.model.shop.home;

import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.ifxcore.model.ResourceModelManager;
import com.pelmeria.android.ifxcore.model.ResourceModelObservable;
import com.pelmeria.android.ifxcore.model.ResourceModelState;
import com.pelmeria.android.resources.ResourceId;
import com.pelmeria.android.resources.home.HomeFields;
import com.pelmeria.android.service.core.CoreService;

public class Home<T extends com.pelmeria.android.resources.home.Home> extends ResourceModel<T> {

    private Observable<? extends Home<T>> _observable;

    @Override
    protected void onStateChanged(ResourceModelState state) {

        getObservable().notifyOnStateChanged(state);
    }

    /**
     * Loads the home of the private domain.
     */
    public static Observable load() {

        ResourceModelManager rmanager = CoreService.getResourceModelManager();

        // The domain id is wrapped in an Ident32 so it can serve as the model key; every call for
        // the same domain asks the manager for the same key.
        int wDomainId = CoreService.getPrivateDomainId();

        Home wHome = (Home) rmanager.getModel(
                ResourceId.HOME,
                new Ident32(wDomainId)
        );

        return wHome.getObservable();
    }

    /**
     * Loads the home of the private domain and adds the observer with an initial notification.
     */
    public static Observable load(HomeObserver itemObserver) {

        Observable observable = Home.load();
        // The observer is registered with an initial notification, and the observable is returned
        // so the caller keeps a handle on it.
        observable.addObserver(itemObserver, true);

        return observable;
    }

    public void addObserver(HomeObserver itemObserver, boolean initialNotification) {

        getObservable().addObserver(itemObserver, initialNotification);
    }

    public HomeFields getFields() {

        return getInstance().getFields();
    }

    /**
     * Protected, unlike the getters of the other models; outside code reaches it through the
     * Observable returned by load. It is built once on first use.
     */
    protected Observable<? extends Home<T>> getObservable() {

        if(_observable == null) {

            _observable = new Observable(this);
        }

        return _observable;
    }

    public Ident32[] getTopDepartmentIds() {

        return getInstance().getTopDepartmentIds();
    }

    public Ident32[] getPaperCatalogIds() {

        return getInstance().getPaperCatalogIds();
    }

    /**
     * Bounded by any Home subtype, so one Observable class serves Home and its subclasses. Both
     * callbacks pass the model or its id on unchanged, apart from the Ident32 cast.
     */
    public static class Observable<V extends Home<? extends com.pelmeria.android.resources.home.Home>> extends
            ResourceModelObservable<V, HomeObserver> {

        public Observable(V model) {

            super(model);
        }

        @Override
        public void notifyModelUpdated(HomeObserver observer, V model) {

            observer.onHomeUpdated(model);
        }

        @Override
        protected void notifyModelUnavailable(HomeObserver observer, Ident id, int reason, int errorCode) {

            observer.onHomeUnavailable((Ident32) id, reason, errorCode);
        }
    }

}
