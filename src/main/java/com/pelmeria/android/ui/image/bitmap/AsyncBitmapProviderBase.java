/*
 * Holds an optional listener and forwards bitmaps to it.
 */
package com.pelmeria.android.ui.image.bitmap;

import android.graphics.Bitmap;

public abstract class AsyncBitmapProviderBase {
    private final BitmapProviderListener _listener;

    public AsyncBitmapProviderBase(BitmapProviderListener listener) {
        _listener = listener;
    }

    /**
     * If no listener was given (null), the bitmap is silently dropped.
     */
    protected void notifyBitmapAvailable(Bitmap bitmap) {
        if (_listener != null) {
            _listener.onBitmapAvailable(bitmap);
        }
    }

}
