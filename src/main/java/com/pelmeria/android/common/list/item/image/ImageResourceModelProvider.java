/*
 * Supplies an image for an Image model identified by an Ident32, at the requested size. Each
 * observable passes itself to Image.load as the ImageObserver and turns every image update into a
 * drawable through loadBitmap. A repeated update therefore replaces the stored drawable and
 * notifies observers again.
 */
package com.pelmeria.android.common.list.item.image;

import android.content.Context;

import com.pelmeria.android.component.common.ImageSize;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.shop.image.Image;
import com.pelmeria.android.model.shop.image.ImageObserver;

public class ImageResourceModelProvider extends ImageProviderBase {

    private final Context _context;
    private final Ident32 _imageId;

    public ImageResourceModelProvider(Context context, Ident32 imageId) {
        _imageId = imageId;
        _context = context;
    }

    @Override
    public String toString() {
        return _imageId.toString();
    }

    @Override
    protected DrawableObservable createDrawableObservable(ImageSize imageSize) {
        return new ImageResourceBitmapObservable(_context, _imageId, imageSize);
    }

    private static class ImageResourceBitmapObservable extends DrawableObservableBase implements ImageObserver {

        private ImageResourceBitmapObservable(Context context, Ident32 imageId, ImageSize imageSize) {
            super(context);
            Image.load(imageId, imageSize, this);
        }

        @Override
        public void onImageUpdated(Image image) {
            loadBitmap(image);
        }

        /**
         * Failure is ignored here, so observers keep the last drawable they got, or none if no
         * drawable has arrived.
         */
        @Override
        public void onImageUnavailable(Ident ident, int errorCode, int errorDetail) {
        }
    }
}
