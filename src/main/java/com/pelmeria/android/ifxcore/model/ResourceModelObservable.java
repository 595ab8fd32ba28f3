/*
 * Wraps one ResourceModel and turns its state changes into three message codes for typed
 * observers. notifyOnStateChanged maps a state to an updated or unavailable message and posts it,
 * and notifyOnProgressChanged posts a progress message. notifyObserver then reads the current
 * model and calls the matching protected hook, and each hook does nothing unless a subclass
 * overrides it. Every delegating getter reads _model directly, so the model must be set before
 * they are used.
 */
package com.pelmeria.android.ifxcore.model;

import com.pelmeria.android.ifxcore.identifier.Ident;

public abstract class ResourceModelObservable<M extends ResourceModel<?>, O>
    extends Observable<O> implements ModelObservable<O> {

  public ResourceModelObservable(M model) {
    super(null);
    _model = model;
  }

  /** If the model is available, return it, otherwise return {@code null}. */
  public M getModel() {
    // Returns null while the model is still loading or has failed; getUnsafeModel returns it in
    // any state.
    return _model.isAvailable() ? _model : null;
  }

  public M getUnsafeModel() {
    return _model;
  }

  public void setModel(M model) {
    _model = model;
  }

  // Model delegation
  public int getError() {
    return _model.getError();
  }

  public ResourceModelState getState() {
    return _model.getState();
  }

  public Ident getId() {
    return _model.getId();
  }

  public void addStateChangeListener(
      ResourceModelStateChangeListener listener, boolean notifyCurrent) {
    _model.addStateChangeListener(listener, notifyCurrent);
  }

  public void removeStateChangeListener(ResourceModelStateChangeListener listener) {
    _model.removeStateChangeListener(listener);
  }

  /** Notify if the model is either available or unavailable (not about progress changes). */
  public void notifyOnStateChanged(ResourceModelState state) {
    // The available check comes first, so a state that is both available and has an error posts
    // MESSAGE_UPDATED. A state that is only loading posts nothing.
    if (state.isAvailable()) {
      postNotifyObservers(MESSAGE_UPDATED, state);
    } else if (state.isUnavailable()) {
      postNotifyObservers(MESSAGE_UNAVAILABLE, state);
    }
  }

  /** Notify about progress changes. */
  public void notifyOnProgressChanged() {
    postNotifyObservers(MESSAGE_PROGRESS);
  }

  @Override
  public void addObserver(O observer) {
    super.addObserver(observer);
  }

  @Override
  public void addObserver(O observer, boolean notifyCurrent) {
    // With notifyCurrent, the new observer gets the current state at once by a direct
    // notifyObserver call on the caller's thread rather than a posted one.
    super.addObserver(observer);
    if (notifyCurrent) {
      ResourceModelState state = getState();
      if (state.isAvailable()) {
        notifyObserver(observer, MESSAGE_UPDATED, state);
      } else if (state.isUnavailable()) {
        notifyObserver(observer, MESSAGE_UNAVAILABLE, state);
      }
    }
  }

  @Override
  public void notifyObserver(O observer, int message, Object arg) {
    ResourceModelState state = (ResourceModelState) arg;
    // Progress messages are posted without a state, so a null arg falls back to the model's
    // current state.
    if (state == null) state = _model.getState();
    switch (message) {
      case MESSAGE_UPDATED:
        // The hook receives the current _model, which may have been replaced by setModel since the
        // message was posted.
        notifyModelUpdated(observer, _model);
        break;

      case MESSAGE_UNAVAILABLE:
        notifyModelUnavailable(observer, _model.getId(), state.getStateInt(), _model.getError());
        break;

      case MESSAGE_PROGRESS:
        notifyOnProgressChanged(
            observer,
            _model.getProgress(),
            _model.getLoadedBytes(),
            _model.getTotalBytes());
        break;

      default:
        throw new RuntimeException("Unsupported message: " + arg);
    }
  }

  /** Notify about the model becoming unavailable (error, canceled or deleted). */
  protected void notifyModelUnavailable(
      O observer, Ident id, int modelStateInt, int modelError) {
  }

  /** Notify about availability updates (but not progress changes). */
  protected void notifyModelUpdated(O observer, M model) {
  }

  /** Notify only about progress changes, not availability changes. */
  protected void notifyOnProgressChanged(O observer, float progress, int loadedBytes, int totalBytes) {
  }

  /**
   * Message codes passed through the base Observable and decoded in notifyObserver.
   */
  public static final int MESSAGE_UPDATED = 0;
  public static final int MESSAGE_UNAVAILABLE = 1;
  public static final int MESSAGE_PROGRESS = 2;

  private M _model;
}
