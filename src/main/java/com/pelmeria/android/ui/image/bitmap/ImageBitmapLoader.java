/*
 * Loads an image by id and size and turns its updates into bitmaps for a listener. load subscribes
 * to Image.load only when the id or the size changes, and it first unregisters from the previous
 * observable. Each image update starts a BitmapLoadTask on the serial executor. That task decodes
 * the bitmap and then calls notifyBitmapAvailable on the main thread.
 */
package com.pelmeria.android.ui.image.bitmap;

import android.os.AsyncTask;

import com.pelmeria.android.component.common.ImageSize;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.shop.image.Image;
import com.pelmeria.android.model.shop.image.ImageObserver;
import com.pelmeria.android.ui.image.remote.BitmapProvider;

import java.util.Objects;

public class ImageBitmapLoader extends AsyncBitmapProviderBase implements ImageObserver {
    private ImageSize _imageSize;
    private com.pelmeria.android.model.shop.image.Image.Observable _imageObservable;

    public ImageBitmapLoader(BitmapProviderListener bitmapProviderListener) {
        super(bitmapProviderListener);
    }

    /**
     * If the same id and size are requested again, the existing subscription is kept and nothing
     * is reloaded.
     */
    public void load(Ident32 imageId, ImageSize desiredImageSize) {
        if (needsReload(imageId, desiredImageSize)) {
            // Unregistering first stops updates from the old image from reaching the listener
            // after a new image is requested.
            if (_imageObservable != null) {
                _imageObservable.removeObserver(this);
            }

            _imageSize = desiredImageSize;
            _imageObservable = Image.load(imageId, _imageSize, this);
        }
    }

    /**
     * Compares with Objects.equals, so null ids or sizes compare without throwing. Example: same
     * id with a new size gives true, and the image is reloaded.
     */
    private boolean needsReload(Ident32 imageId, ImageSize desiredImageSize) {
        if (_imageObservable == null) {
            return true;
        }

        return !Objects.equals(_imageObservable.getId(), imageId) || !Objects.equals(_imageSize, desiredImageSize);
    }

    @Override
    public void onImageUpdated(Image image) {
        // Serial executor runs decodes one at a time in submission order, so the latest update is
        // delivered last.
        new BitmapLoadTask(this).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, new BitmapProvider[]{image});
    }

    /**
     * Does nothing, so when an image is unavailable the listener is never called.
     */
    @Override
    public void onImageUnavailable(Ident imageId, int width, int height) {

    }
}
