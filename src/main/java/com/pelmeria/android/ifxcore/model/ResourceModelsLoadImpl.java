package com.pelmeria.android.ifxcore.model;

import com.pelmeria.android.ifxcore.identifier.Ident;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Tracks a batch load of models, splitting them into available, loading and failed lists and
 * letting threads wait for the first update or for completion.
 */
public class ResourceModelsLoadImpl<R extends ResourceModel<?>> implements ResourceModelsLoad<R> {

  /**
   * Observers are notified immediately when added, and subsequently after each call to
   * update().
   */
  public ResourceModelsLoadImpl(List<R> models) {
    _models = models;
    _firstBatchDoneCondition = new Object();
    _doneCondition = new Object();
    createLists();
    // With nothing loading at construction, both waits return at once and no update() is needed.
    if (_unavailableModelsLoading.isEmpty()) {
      // No models are loading, therefore the loading process is already done.
      _firstBatchDone = true;
      _done = true;
    }
    _observable = new Observable<Observer>((observer, arg, extra) -> observer.onResourceModelsLoadUpdated(this));
  }

  @Override
  public List<R> getModels() {
    return _models;
  }

  @Override
  public synchronized List<R> getAvailableModels() {
    return _availableModels;
  }

  @Override
  public synchronized List<R> getUnavailableModelsLoading() {
    return _unavailableModelsLoading;
  }

  @Override
  public synchronized List<R> getUnavailableModelsWithError() {
    return _unavailableModelsWithError;
  }

  @Override
  public boolean isFirstBatchDone() {
    synchronized (_firstBatchDoneCondition) {
      return _firstBatchDone;
    }
  }

  private void setFirstBatchDone() {
    synchronized (_firstBatchDoneCondition) {
      // Only the first transition wakes waiters; later calls are no-ops.
      if (!_firstBatchDone) {
        _firstBatchDone = true;
        _firstBatchDoneCondition.notifyAll();
      }
    }
  }

  @Override
  public boolean isDone() {
    synchronized (_doneCondition) {
      return _done;
    }
  }

  private void setDone() {
    synchronized (_doneCondition) {
      if (!_done) {
        _done = true;
        _doneCondition.notifyAll();
      }
    }
  }

  @Override
  public void awaitFirstBatchDone() {
    synchronized (_firstBatchDoneCondition) {
      // Interrupts are swallowed and waiting resumes, so this returns only once the flag is set.
      while (!_firstBatchDone) {
        try {
          _firstBatchDoneCondition.wait();
        } catch (InterruptedException e) {
          // Ignore
        }
      }
    }
  }

  @Override
  public void awaitDone() {
    synchronized (_doneCondition) {
      while (!_done) {
        try {
          _doneCondition.wait();
        } catch (InterruptedException e) {
          // Ignore
        }
      }
    }
  }

  /** Called when a model in the list has been updated. */
  public synchronized void update(R updated) {
    List<R> updatedModelsList = new ArrayList<>();
    updatedModelsList.add(updated);
    update(updatedModelsList);
  }

  /** Called when a batch of models in the list have been updated. */
  public synchronized void update(List<R> updated) {
    // Update the model list with the updated models.
    Map<Ident, R> updatedMap = new HashMap<>();
    for (R model : updated) {
      // If the batch holds duplicate ids, the last model with that id wins.
      updatedMap.put(model.getId(), model);
    }
    for (int i = 0; i < _models.size(); i++) {
      Ident key = _models.get(i).getId();
      // Models whose id is not in the batch stay untouched; updated models with ids not in the
      // list are ignored.
      if (updatedMap.containsKey(key)) {
        _models.set(i, updatedMap.get(key));
      }
    }

    // Update lists.
    createLists();

    // See if the first batch has been done.
    setFirstBatchDone();

    // See if the batch loading is done (for all models)
    if (_unavailableModelsLoading.isEmpty()) {
      // Done is set only once no model is still loading; models with errors do not block
      // completion.
      setDone();
    }

    // Notify listeners.
    _observable.postNotifyObservers(0);
  }

  @Override
  public void addObserver(Observer observer) {
    _observable.addObserver(observer);
    // Notify of most recent update.
    observer.onResourceModelsLoadUpdated(this);
  }

  @Override
  public void removeObserver(Observer observer) {
    _observable.removeObserver(observer);
  }

  /** Create new lists of the current models in the three categories. */
  private synchronized void createLists() {
    // Fresh lists are built each time, so lists handed out earlier keep their old contents.
    _availableModels = new ArrayList<R>();
    _unavailableModelsLoading = new ArrayList<R>();
    _unavailableModelsWithError = new ArrayList<R>();

    for (R model : _models) {
      if (model.isAvailable()) {
        _availableModels.add(model);
      } else if (model.isLoading()) {
        _unavailableModelsLoading.add(model);
      } else {
        _unavailableModelsWithError.add(model);
      }
    }
  }

  // Models in this list are replaced by update(), which also keeps the lists below in sync.
  private List<R> _models;

  // All models in the list in the three categories
  private List<R> _availableModels;
  private List<R> _unavailableModelsLoading;
  private List<R> _unavailableModelsWithError;

  // Observers to notify.
  private Observable<Observer> _observable;

  // The first batch was completed or not.
  private final Object _firstBatchDoneCondition;
  private boolean _firstBatchDone;

  // The entire load was completed or not.
  private final Object _doneCondition;
  private boolean _done;
}
