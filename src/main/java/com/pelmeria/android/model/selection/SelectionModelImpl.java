/*
 * Keeps one entity's selected flag and tells registered listeners when it changes. setSelected
 * with two arguments is the only place the flag changes. The one-argument form and toggleSelection
 * both go through it with notification on, and a call that leaves the state unchanged tells
 * nobody.
 */
package com.pelmeria.android.model.selection;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Selection state of one entity. In SINGLE choice mode toggling selects (like a radio button);
 * in MULTIPLE choice mode it flips the state.
 */
public class SelectionModelImpl<T> implements SelectionModel<T> {

    private final T _object;

    private final ChoiceMode _choiceMode;

    private boolean _selected;

    /**
     * The copy-on-write list lets a listener add or remove listeners during a notification without
     * a ConcurrentModificationException. The loop sees the list as it was when the loop began.
     */
    private final List<SelectionChangedListener<T>> _listeners = new CopyOnWriteArrayList<>();

    public SelectionModelImpl(T object, ChoiceMode choiceMode) {
        _object = object;
        _choiceMode = choiceMode;
    }

    @Override
    public T getObject() {
        return _object;
    }

    @Override
    public boolean isSelected() {
        return _selected;
    }

    @Override
    public void setSelected(boolean selected) {
        setSelected(selected, true);
    }

    @Override
    public void setSelected(boolean selected, boolean notify) {
        // Setting the current state again fires nothing; with notify false, the flag changes
        // silently.
        if (_selected != selected) {
            _selected = selected;
            if (notify) {
                for (SelectionChangedListener<T> listener : _listeners) {
                    listener.onSelectionChanged(this, selected);
                }
            }
        }
    }

    @Override
    public void toggleSelection() {
        // In SINGLE mode this is always true, so toggling a selected item keeps it selected. In
        // MULTIPLE mode it is the negation, so false becomes true and true becomes false.
        setSelected(_choiceMode == ChoiceMode.SINGLE || !_selected);
    }

    @Override
    public void addSelectionChangedListener(SelectionChangedListener<T> listener) {
        // The contains check uses equals, so adding an equal listener twice keeps one entry and it
        // is told once per change.
        if (!_listeners.contains(listener)) {
            _listeners.add(listener);
        }
    }

    @Override
    public void addSelectionChangedListener(SelectionChangedListener<T> listener, boolean notifyCurrentState) {
        addSelectionChangedListener(listener);
        if (notifyCurrentState) {
            // Called even if the listener was already registered, and it passes the current state
            // rather than a change.
            listener.onSelectionChanged(this, _selected);
        }
    }

    @Override
    public void removeSelectionChangedListener(SelectionChangedListener<T> listener) {
        _listeners.remove(listener);
    }

    @Override
    public String toString() {
        return "SelectionModel: selected=" + _selected + ", " + _object;
    }
}
