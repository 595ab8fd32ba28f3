/*
 * Holds the latest drawable for an image and tells DrawableObserver instances when it changes.
 * Subclasses call loadBitmap, which builds the drawable at once if the bitmap is ready or else
 * hands the work to BitmapLoadTask. Either way the result reaches setDrawableAndNotify, which
 * stores it in the Notifier and posts a notification to the observers. Observers added later get
 * the stored drawable through addObserverAndNotify.
 */
package com.pelmeria.android.common.list.item.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.pelmeria.android.ifxcore.model.Observable;
import com.pelmeria.android.ui.image.remote.BitmapProvider;

public class DrawableObservableBase extends Observable<DrawableObserver> implements DrawableObservable {

    private final Context _context;
    private final Notifier _notifier;

    public DrawableObservableBase(Context context) {
        _context = context;
        _notifier = new Notifier();
        setNotifier(_notifier);
    }

    @Override
    public void addObserverAndNotify(DrawableObserver observer) {
        addObserver(observer, true);
    }

    @Override
    public void addObserver(DrawableObserver observer, boolean notifyImmediately) {
        addObserver(observer);
        // An immediate call happens only once a drawable is stored; an observer added before that
        // is reached later by the post in setDrawableAndNotify.
        if (notifyImmediately && _notifier.isAvailable()) {
            notifyObserver(observer, 0);
        }
    }

    public void setDrawableAndNotify(Drawable drawable) {
        // The drawable is stored before posting, so each observer that is notified, including ones
        // added afterwards, reads the new value.
        _notifier.setDrawable(drawable);
        postNotifyObservers();
    }

    /**
     * Loads the provider's bitmap, asynchronously unless it is already ready.
     */
    protected void loadBitmap(BitmapProvider bitmapProvider) {
        if (bitmapProvider.isBitmapReady()) {
            Bitmap bitmap = bitmapProvider.getBitmap();
            Drawable drawable = new BitmapDrawable(_context.getResources(), bitmap);
            setDrawableAndNotify(drawable);
        } else {
            new BitmapLoadTask(this).executeOnThreadPoolExecutor(_context, bitmapProvider);
        }
    }

    private static class Notifier implements Observable.Notifier<DrawableObserver> {

        private Drawable _drawable;

        @Override
        public void notifyObserver(DrawableObserver observer, int payload1, Object payload2) {
            if (_drawable != null) {
                observer.onDrawableUpdated(_drawable);
            }
        }

        public void setDrawable(Drawable drawable) {
            _drawable = drawable;
        }

        public boolean isAvailable() {
            return _drawable != null;
        }
    }
}
