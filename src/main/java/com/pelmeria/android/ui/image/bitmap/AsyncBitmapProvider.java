/*
 * Contract for sources that report bitmaps to a listener asynchronously.
 */
package com.pelmeria.android.ui.image.bitmap;

public interface AsyncBitmapProvider {
    void setOnBitmapAvailableListener(BitmapProviderListener listener);
}
