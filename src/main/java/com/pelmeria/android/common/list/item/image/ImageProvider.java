/*
 * Hands out a DrawableObservable for an image at the requested size.
 */
package com.pelmeria.android.common.list.item.image;

import com.pelmeria.android.component.common.ImageSize;

public interface ImageProvider {

    DrawableObservable loadImage(ImageSize imageSize);
}
