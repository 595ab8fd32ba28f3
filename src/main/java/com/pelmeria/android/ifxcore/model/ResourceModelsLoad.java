package com.pelmeria.android.ifxcore.model;

import java.util.List;

/**
 * A batch load of models, split into available, still loading and failed models.
 */
public interface ResourceModelsLoad<R extends ResourceModel<?>> {

    interface Observer {
        void onResourceModelsLoadUpdated(ResourceModelsLoad<?> load);
    }

    /**
     * All models of the load, whatever their state; the three lists below split them.
     */
    List<R> getModels();

    List<R> getAvailableModels();

    List<R> getUnavailableModelsLoading();

    List<R> getUnavailableModelsWithError();

    /**
     * The first batch can finish before the whole load; isDone covers all of it.
     */
    boolean isFirstBatchDone();

    boolean isDone();

    void awaitFirstBatchDone();

    void awaitDone();

    void addObserver(Observer observer);

    void removeObserver(Observer observer);
}
