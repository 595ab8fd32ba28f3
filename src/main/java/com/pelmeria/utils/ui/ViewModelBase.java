/*
 * Tracks whether a view model changed since its last notification. Subclasses report old and new
 * property values through updateDirtyState. notifyIfDirty then clears the flag and calls the
 * single listener once for the whole batch of changes.
 */
package com.pelmeria.utils.ui;

import java.util.Objects;

public class ViewModelBase implements ViewModel {
    private ViewModelListener _listener;
    private boolean _isDirty;

    protected ViewModelBase() {
    }

    @Override
    public boolean isDirty() {
        return _isDirty;
    }

    @Override
    public void notifyIfDirty() {
        boolean newDirty;
        synchronized (this) {
            newDirty = _isDirty;
            _isDirty = false;
        }
        if (newDirty) {
            // The listener is copied to a local first, so a concurrent setViewModelListener(null)
            // cannot null it between the check and the call.
            ViewModelListener listener = _listener;
            if (listener != null)
                listener.onViewModelChanged(this);
        }
    }

    @Override
    public void setViewModelListener(ViewModelListener listener) {
        _listener = listener;
    }

    protected final void updateDirtyState(Object oldValue, Object newValue) {
        synchronized (this) {
            if (!_isDirty && !Objects.equals(oldValue, newValue)) {
                _isDirty = true;
            }
        }
    }
}
