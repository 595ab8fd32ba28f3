/*
 * Lets callers set an image by resource, drawable or bitmap and read back the shown drawable,
 * whichever manager is in use.
 */
package com.pelmeria.android.ui.transitioningimage;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

interface ImageTransitionManager {
    Drawable getImageDrawable();

    void setImageResourceId(int resId);

    void setImageDrawable(Drawable drawable);

    void setImageBitmap(Bitmap bitmap);
}
