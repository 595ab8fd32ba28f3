/*
 * Passes state changes of one ResourceModel to its listeners, registering itself as the Notifier
 * so each delivery calls onStateChanged with the model and the state given as arg. The model
 * reference is guarded by this object's monitor. Reads copy it under the lock, and listeners are
 * called after the lock is released.
 */
package com.pelmeria.android.ifxcore.model;

public class ResourceModelStateChangeObservable
    extends Observable<ResourceModelStateChangeListener>
    implements Observable.Notifier<ResourceModelStateChangeListener> {

  public ResourceModelStateChangeObservable(ResourceModel<?> model) {
    super();
    setNotifier(this);
    _model = model;
  }

  public synchronized ResourceModel<?> getModel() {
    return _model;
  }

  public synchronized void setModel(ResourceModel<?> model) {
    _model = model;
  }

  /**
   * If notifyCurrent is set to true, the observer is immediately notified of the current model
   * state.
   */
  public void addObserver(ResourceModelStateChangeListener listener,
      boolean notifyCurrent) {
    super.addObserver(listener);
    if (notifyCurrent) {
      ResourceModel<?> model;
      ResourceModelState state;
      synchronized (this) {
        model = _model;
        state = _model.getState();
      }
      // The listener runs outside the synchronized block, so its code never holds this object's
      // monitor.
      listener.onStateChanged(model, state);
    }
  }

  @Override
  public void notifyObserver(ResourceModelStateChangeListener listener,
      int message, Object arg) {
    ResourceModel<?> model;
    synchronized (this) {
      model = _model;
    }
    // arg must be a ResourceModelState or null, otherwise the cast throws.
    listener.onStateChanged(model, (ResourceModelState) arg);
  }

  private ResourceModel<?> _model;
}
