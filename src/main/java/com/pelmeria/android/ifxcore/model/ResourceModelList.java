package com.pelmeria.android.ifxcore.model;

import com.pelmeria.android.ifxcore.identifier.Ident;

import java.util.List;

/**
 * All models of one resource, loaded together; observers hear of every change of the list.
 */
public interface ResourceModelList<R extends ResourceModel<?>> extends ModelObservable<ResourceModelList.Observer> {

    /**
     * Gets the list that changed, so one observer can serve several lists.
     */
    interface Observer {
        void onModelListUpdated(ResourceModelList<?> list);
    }

    /**
     * The resource that every model in this list belongs to.
     */
    int getResourceId();

    List<R> getModels();

    boolean contains(Ident id);

    void deleteAll();

    void addObserver(Observer observer);

    boolean isLoaded();

    boolean isLoading();

    /**
     * The load error code of the last failed load, 0 after a successful one.
     */
    int getLoadError();
}
