package com.pelmeria.android.ifxcore.model;

/**
 * Snapshot of a model's state; the flags are independent, so a model can be loading and available
 * together.
 */
public class ResourceModelState {

  /** The model is available (data loaded). */
  public static final int STATE_FLAG_AVAILABLE = 0x01;
  /** The model is still loading data. */
  public static final int STATE_FLAG_LOADING = 0x02;
  /** The model has been deleted. */
  public static final int STATE_FLAG_DELETED = 0x04;
  /** Loading of the model was canceled. */
  public static final int STATE_FLAG_CANCELED = 0x08;
  /** The model has encountered an error, see its error field for more information. */
  public static final int STATE_FLAG_HAS_ERROR = 0x10;

  public ResourceModelState(boolean available, boolean loading, boolean deleted,
      boolean canceled, int error) {
    _available = available;
    _deleted = deleted;
    _canceled = canceled;
    _loading = loading;
    _error = error;
  }

  public boolean isAvailable() { return _available; }
  public boolean isDeleted() { return _deleted; }
  public boolean isCanceled() { return _canceled; }
  public boolean isLoading() { return _loading; }
  public int getError() { return _error; }
  /**
   * Any nonzero error code counts as an error.
   */
  public boolean hasError() { return _error != 0; }
  /** True if the model has an error, was canceled or was deleted. */
  public boolean isUnavailable() { return hasError() || _canceled || _deleted; }

  /** Return the state as a compact {@code int} of the STATE_FLAG_* bits. */
  public int getStateInt() {
    // Example: available plus error gives 0x01 | 0x10 = 0x11.
    int state = 0;
    if (_available) {
      state |= STATE_FLAG_AVAILABLE;
    }
    if (_loading) {
      state |= STATE_FLAG_LOADING;
    }
    if (_canceled) {
      state |= STATE_FLAG_CANCELED;
    }
    if (_deleted) {
      state |= STATE_FLAG_DELETED;
    }
    if (hasError()) {
      state |= STATE_FLAG_HAS_ERROR;
    }
    return state;
  }

  @Override
  public String toString() {
    return "State [available=" + _available + ", loading=" + _loading
      + ", canceled=" + _canceled + ", deleted=" + _deleted
      + ", error=" + _error + "]";
  }

  public boolean _available;
  public boolean _deleted;
  public boolean _canceled;
  public boolean _loading;
  public int _error;
}
