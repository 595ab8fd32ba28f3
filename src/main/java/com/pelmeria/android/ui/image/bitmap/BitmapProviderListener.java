/*
 * Callback that receives each bitmap once it has been produced.
 */
package com.pelmeria.android.ui.image.bitmap;

import android.graphics.Bitmap;

public interface BitmapProviderListener {
    void onBitmapAvailable(Bitmap bitmap);
}
