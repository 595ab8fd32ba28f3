package com.pelmeria.android.model.entitylist;

import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.ifxcore.model.ResourceModelObservable;

import java.util.ArrayList;
import java.util.List;

/**
 * Entity list of the models behind a list of model observables; like MutableEntityList it shows
 * the models that are available, once all of them have loaded or failed.
 */
public class ResourceModelEntityList<T extends ResourceModel<?>> extends MutableEntityList<T> {

    public ResourceModelEntityList() {
    }

    public void setEntitiesObservables(List<? extends ResourceModelObservable<? extends T, ?>> observables) {
        List<T> models = new ArrayList<>(observables.size());
        for (ResourceModelObservable<? extends T, ?> observable : observables) {
            // Takes each observable's model in list order; as in MutableEntityList, the list then
            // shows them once all have loaded or failed.
            models.add(observable.getUnsafeModel());
        }
        setEntities(models);
    }
}
