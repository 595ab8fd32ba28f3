package com.pelmeria.android.ifxcore.model;

/**
 * A model that observers of type O can follow.
 */
public interface ModelObservable<O> {
    /**
     * With notifyCurrent the observer is told the current state right away.
     */
    void addObserver(O observer, boolean notifyCurrent);

    /**
     * Undoes addObserver for the same observer.
     */
    void removeObserver(O observer);
}
