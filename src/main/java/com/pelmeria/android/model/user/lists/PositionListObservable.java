/*
 * Observable for a PositionList whose notifier always reports the whole list to each ListObserver,
 * whatever what code is used.
 */
package com.pelmeria.android.model.user.lists;

import com.pelmeria.android.ifxcore.model.Observable;

public class PositionListObservable extends Observable<ListObserver> {
    // fields

    private PositionList _positionList;

    // Constructors

    public PositionListObservable(PositionList positionList) {
        super(new Observable.Notifier<ListObserver>() {
            @Override
            public void notifyObserver(ListObserver observer, int what, Object arg) {
                observer.onListUpdated(positionList);
            }
        });

        _positionList = positionList;
    }

    // public

    public void addObserver(ListObserver observer, boolean notifyCurrentValue) {
        super.addObserver(observer);

        // The immediate callback is sent whenever it is requested, with no check that the list is
        // loaded.
        if (notifyCurrentValue) {
            observer.onListUpdated(_positionList);
        }
    }
}
