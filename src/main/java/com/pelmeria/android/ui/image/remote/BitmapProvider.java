/*
 * Supplies a bitmap that the image controller fetches off the UI thread.
 */
package com.pelmeria.android.ui.image.remote;

import android.graphics.Bitmap;

public interface BitmapProvider {

    Bitmap getBitmap();
    boolean isBitmapReady();
}
