/*
 * Declares an observable of drawables whose observers can be added quietly or be sent the current
 * drawable right away.
 */
package com.pelmeria.android.common.list.item.image;

import com.pelmeria.android.ifxcore.model.ModelObservable;

public interface DrawableObservable extends ModelObservable<DrawableObserver> {

    void addObserver(DrawableObserver observer);

    void addObserverAndNotify(DrawableObserver observer);
}
