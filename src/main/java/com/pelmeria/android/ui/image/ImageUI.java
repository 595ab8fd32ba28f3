/*
 * Image component contract: set the image from a resource, drawable or bitmap, read the drawable
 * back, and restyle.
 */
package com.pelmeria.android.ui.image;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ComponentUI;

@ProductId
public interface ImageUI extends ComponentUI {
    Drawable getImageDrawable();

    void setImageResourceId(int imageResourceId);

    void setImageDrawable(Drawable drawable);

    void setImageBitmap(Bitmap bitmap);

    void applyStyle(ImageStyle style);
}
